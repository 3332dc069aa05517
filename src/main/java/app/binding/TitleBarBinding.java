/*
 * Binds a title bar whose root is a LinearLayout, exposing that root twice (as the private root
 * and as body) along with a ConstraintLayout container and a title text view. bind looks up the
 * container by a numeric ID and the title by R.id.title, and throws naming whichever required view
 * was not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitleBarBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ConstraintLayout container;
    @NonNull public final LinearLayout body;
    @NonNull public final CustomFontTextView titleText;

    private TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
                            @NonNull LinearLayout body, @NonNull CustomFontTextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.body = body;
        this.titleText = titleText;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View source) {
        int id = 2131362010;
        ConstraintLayout container = ViewBindings.findChildViewById(source, id);
        if (container != null) {
            // The root is cast only after the container is found, and body and rootView end up as
            // the same object.
            LinearLayout body = (LinearLayout) source;
            CustomFontTextView titleText = ViewBindings.findChildViewById(source, R.id.title);
            if (titleText != null) {
                return new TitleBarBinding(body, container, body, titleText);
            }
            // Set only on the path where the title lookup failed, so the exception names the title
            // rather than the container; if the container is missing, id keeps its first value.
            id = R.id.title;
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
