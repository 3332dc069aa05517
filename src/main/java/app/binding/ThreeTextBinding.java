/*
 * Binds the three text children of a layout with a ConstraintLayout root. inflate creates the tree
 * from three_text_layout and passes its root to bind, which finds content, detail and title in
 * that order and either returns the binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * This layout contains three text views inside: title, content and detail.
 */
public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView title;

    /**
     * Private; instances come only from bind.
     */
    private ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
            @NonNull TextView detail, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.detail = detail;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attach; with a null parent the root's layout_ attributes get
     * no params from inflation.
     */
    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so bind receives the layout's root; a true attachToParent adds it
     * afterwards and needs a non-null parent.
     */
    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.three_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with detail missing, content resolves, id holds detail at the exit and the message
     * names it. The root must be a ConstraintLayout for the cast.
     */
    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ThreeTextBinding((ConstraintLayout) rootView, content, detail, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
