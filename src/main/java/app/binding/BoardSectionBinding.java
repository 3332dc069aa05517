/*
 * Wraps a task row that has already been inflated, exposing its task text and close icon next to
 * the root. There is no inflate method, so a caller must already hold the view tree and pass it to
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout board_section.xml: the novice task row.
 */
public final class BoardSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView taskText;

    @NonNull
    public final ImageView closeIcon;

    private BoardSectionBinding(@NonNull View rootView, @NonNull TextView taskText, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.taskText = taskText;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BoardSectionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // findViewById also checks the root itself and returns null when no view has the id. Both
        // results are stored as found, with none of the named-id exceptions that the inflating
        // bindings throw.
        return new BoardSectionBinding(rootView, rootView.findViewById(R.id.task_text), rootView.findViewById(R.id.close_icon));
    }
}
