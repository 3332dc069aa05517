/*
 * Binds an existing ConstraintLayout that contains a label and an image, found by id. There is no
 * inflate method, so the caller must supply a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TextImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontTextView label;

    @NonNull
    public final ImageView image;

    private TextImageBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView label,
                             @NonNull ImageView image) {
        this.rootView = rootView;
        this.label = label;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The label is checked first. If it is missing, the image lookup is skipped and the error
        // names the label's id.
        missingId: {
            id = 2131363299;
            CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131364566;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws, even after both children
            // were found.
            return new TextImageBinding((ConstraintLayout) rootView, label, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
