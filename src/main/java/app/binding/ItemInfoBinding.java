/*
 * Gives typed access to a ConstraintLayout row that holds two mirrored panels, each a LinearLayout
 * with an icon and a text label, plus one extra image. bind searches the supplied root for the
 * seven children in order: left panel first, then the right panel, then badgeIcon. Only when every
 * lookup succeeds does it pass them, with the root, to the private constructor. A failed lookup
 * ends the search and throws with the name of that view's ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInfoBinding implements ViewBinding {
    /**
     * Same object as the source passed to bind, typed as ConstraintLayout for getRoot.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final android.widget.LinearLayout leftPanel;
    @NonNull public final ImageView leftIcon;
    @NonNull public final TextView leftLabel;
    @NonNull public final android.widget.LinearLayout rightPanel;
    @NonNull public final ImageView rightIcon;
    @NonNull public final TextView rightLabel;
    @NonNull public final ImageView badgeIcon;

    private ItemInfoBinding(@NonNull ConstraintLayout rootView,
                            @NonNull android.widget.LinearLayout leftPanel, @NonNull ImageView leftIcon,
                            @NonNull TextView leftLabel, @NonNull android.widget.LinearLayout rightPanel,
                            @NonNull ImageView rightIcon, @NonNull TextView rightLabel, @NonNull ImageView badgeIcon) {
        this.rootView = rootView;
        this.leftPanel = leftPanel;
        this.leftIcon = leftIcon;
        this.leftLabel = leftLabel;
        this.rightPanel = rightPanel;
        this.rightIcon = rightIcon;
        this.rightLabel = rightLabel;
        this.badgeIcon = badgeIcon;
    }

    @NonNull
    public static ItemInfoBinding bind(@NonNull View source) {
        // Each later ID is written into id before its lookup, so the value left here when the
        // nesting falls through is exactly the lookup that returned null.
        int id = 2131362573;
        // With explicit casts, a view found under this ID but of another type throws
        // ClassCastException instead of being reported as missing.
        android.widget.LinearLayout leftPanel = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
        if (leftPanel != null) {
            id = 2131362711;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(source, id);
            if (leftIcon != null) {
                id = 2131362728;
                TextView leftLabel = (TextView) ViewBindings.findChildViewById(source, id);
                if (leftLabel != null) {
                    id = 2131363477;
                    android.widget.LinearLayout rightPanel = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
                    if (rightPanel != null) {
                        id = 2131363946;
                        ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(source, id);
                        if (rightIcon != null) {
                            id = 2131363948;
                            TextView rightLabel = (TextView) ViewBindings.findChildViewById(source, id);
                            if (rightLabel != null) {
                                id = 2131364567;
                                ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(source, id);
                                if (badgeIcon != null) {
                                    // The root is cast last, after all child lookups, so a root of
                                    // the wrong type is only detected once every child exists.
                                    return new ItemInfoBinding((ConstraintLayout) source, leftPanel, leftIcon,
                                            leftLabel, rightPanel, rightIcon, rightLabel, badgeIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        // Example: if rightIcon is absent, leftPanel, leftIcon, leftLabel and rightPanel were
        // found, id still holds the rightIcon ID, and the exception text ends with that ID's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
