/*
 * Binds an existing ConstraintLayout row made of a divider View, two ImageViews and a
 * CustomFontTextView. bind finds each child under the root by id in a fixed order and throws a
 * NullPointerException naming the first missing id. Otherwise it builds the instance, whose public
 * fields then stay fixed to those views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class InfoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so bind accepts a view of any class at that id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final CustomFontTextView infoText;

    @NonNull
    public final ImageView closeIcon;

    private InfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                            @NonNull ImageView infoIcon, @NonNull CustomFontTextView infoText,
                            @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.divider = divider;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362573;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Looked up through the R.id.info constant rather than a number. A view there that is
            // not an ImageView fails with ClassCastException instead of the missing-view error.
            id = R.id.info;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = 2131363299;
            CustomFontTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = 2131364566;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException; it runs
            // only after all four children were found.
            return new InfoItemBinding((ConstraintLayout) rootView, divider, infoIcon, infoText,
                    closeIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
