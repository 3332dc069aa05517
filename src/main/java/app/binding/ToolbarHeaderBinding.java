/*
 * Inflates or binds a ConstraintLayout header and keeps a final, typed reference to each of its
 * ten children. These are an androidx Toolbar, a LinearLayout row, an inner ConstraintLayout and
 * seven TextViews. inflate creates the header from a fixed layout id and hands it to bind. bind
 * resolves the ten children under the root, then either builds the instance or throws a
 * NullPointerException naming the first id it could not find. Only the private constructor writes
 * the fields, so after bind returns they keep pointing at the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Unlike rootView, this is a child found by its own id, so it is a separate view inside the
     * root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    /**
     * Typed as androidx.appcompat.widget.Toolbar, not the platform Toolbar. The lookup in bind
     * fails with ClassCastException if the layout uses the other class.
     */
    @NonNull
    public final Toolbar toolbar;

    private ToolbarHeaderBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull TextView footerText,
                                 @NonNull TextView labelOne,
                                 @NonNull TextView labelTwo,
                                 @NonNull TextView labelThree,
                                 @NonNull TextView labelFour,
                                 @NonNull LinearLayout infoRow,
                                 @NonNull TextView valueOne,
                                 @NonNull TextView valueTwo,
                                 @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.infoRow = infoRow;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent without attaching, then calls addView when attachToParent is true,
     * which needs a non-null parent. bind always runs on the new view.
     */
    @NonNull
    public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558730, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups follow ascending id order, which differs from the field order. If several
        // children are missing, the error names whichever comes first here.
        missingId: {
            id = 2131362177;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131362321;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131362324;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131362351;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // This numeric id is the same one InfoItemBinding uses for its divider. Here the view
            // found must be a LinearLayout.
            id = 2131362573;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = 2131362629;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = 2131363554;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = 2131364028;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131364725;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131364778;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments are passed in constructor order, not lookup order. rootView must be a
            // ConstraintLayout, or the cast throws.
            return new ToolbarHeaderBinding((ConstraintLayout) rootView, contentLayout, footerText,
                    labelOne, labelTwo, labelThree, labelFour, infoRow, valueOne, valueTwo,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
