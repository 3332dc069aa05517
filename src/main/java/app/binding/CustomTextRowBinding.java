/*
 * Wraps an already-inflated row whose root is a ConstraintLayout and exposes its seven child views
 * as final fields, so callers do not repeat view lookups. The only way to get an instance is bind,
 * which looks up each child in a fixed order and passes them all to the private constructor. A
 * missing child aborts with an exception naming the first absent id, so a live binding never holds
 * a null view. There is no inflate method here, so the layout must be inflated elsewhere before
 * bind is called.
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

/**
 * A view binding class that provides direct access to all views with an ID in its layout.
 */
public final class CustomTextRowBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot, which returns it typed as a ConstraintLayout
     * rather than a plain View.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final CustomFontTextView primaryLabel;

    @NonNull
    public final CustomFontTextView secondaryLabel;

    @NonNull
    public final CustomFontTextView tertiaryLabel;

    /**
     * Private, so every instance comes from bind, and only after each argument has passed its null
     * check.
     */
    private CustomTextRowBinding(@NonNull ConstraintLayout root, @NonNull ImageView leadingIcon,
                                  @NonNull View divider, @NonNull ImageView trailingIcon,
                                  @NonNull ImageView badgeIcon, @NonNull CustomFontTextView primaryLabel,
                                  @NonNull CustomFontTextView secondaryLabel,
                                  @NonNull CustomFontTextView tertiaryLabel) {
        this.root = root;
        this.leadingIcon = leadingIcon;
        this.divider = divider;
        this.trailingIcon = trailingIcon;
        this.badgeIcon = badgeIcon;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull CustomTextRowBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup and breaks out of the labelled block on null,
        // so after the break id still holds the id that failed. Example: if the divider is absent,
        // id is 2131362573 when the block exits, the leading icon has already been found, and the
        // remaining lookups never run.
        missingId: {
            id = 2131361961;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, 2131361961);
            if (leadingIcon == null) {
                break missingId;
            }

            id = 2131362573;
            View divider = ViewBindings.findChildViewById(rootView, 2131362573);
            if (divider == null) {
                break missingId;
            }

            id = 2131362621;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, 2131362621);
            if (trailingIcon == null) {
                break missingId;
            }

            // Uses the named R.id.icon constant rather than a literal; IconTitleItemBinding looks
            // up the same constant for its icon.
            id = R.id.icon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (badgeIcon == null) {
                break missingId;
            }

            id = 2131363299;
            CustomFontTextView primaryLabel = ViewBindings.findChildViewById(rootView, 2131363299);
            if (primaryLabel == null) {
                break missingId;
            }

            id = 2131364986;
            CustomFontTextView secondaryLabel = ViewBindings.findChildViewById(rootView, 2131364986);
            if (secondaryLabel == null) {
                break missingId;
            }

            id = 2131365012;
            CustomFontTextView tertiaryLabel = ViewBindings.findChildViewById(rootView, 2131365012);
            if (tertiaryLabel == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all seven children were found.
            return new CustomTextRowBinding((ConstraintLayout) rootView, leadingIcon, divider, trailingIcon,
                    badgeIcon, primaryLabel, secondaryLabel, tertiaryLabel);
        }
        // getResourceName turns the saved id back into its package:type/entry name for the
        // message; for an id these resources do not know, it throws Resources.NotFoundException
        // instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
