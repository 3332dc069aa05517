/*
 * Binds a card layout's views to typed fields. bind looks up seven required child views under the
 * root, stops at the first absent one and throws with its resource name. Along the way it wraps
 * one of those views in a nested TextPairBinding. The constructor then fetches three more views
 * straight from the root with findViewById, outside bind's checks. getRoot returns the root passed
 * to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dralerex.truckloads.R;

public final class DetailCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView labelPrimary;

    @NonNull
    public final LinearLayout rowEnd;

    @NonNull
    public final LinearLayout rowStart;

    /**
     * Binding over an included sub-layout rather than a single view; the views inside it are
     * reached through its own fields.
     */
    @NonNull
    public final TextPairBinding headerPart;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelSecondary;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout backhaulContainer;

    @NonNull
    public final TextView backhaulRadiusText;

    @NonNull
    public final TextView unlockButton;

    /**
     * The backhaul and unlock views are not parameters: they are read from rootView here. bind
     * never checks them, so each field holds whatever findViewById returns for its id.
     */
    private DetailCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelPrimary,
            @NonNull LinearLayout rowEnd, @NonNull LinearLayout rowStart,
            @NonNull TextPairBinding headerPart, @NonNull View divider,
            @NonNull TextView labelSecondary, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.labelPrimary = labelPrimary;
        this.rowEnd = rowEnd;
        this.rowStart = rowStart;
        this.headerPart = headerPart;
        this.divider = divider;
        this.labelSecondary = labelSecondary;
        this.valueText = valueText;
        this.backhaulContainer = rootView.findViewById(R.id.backhaul_container);
        this.backhaulRadiusText = rootView.findViewById(R.id.backhaul_radius_text);
        this.unlockButton = rootView.findViewById(R.id.unlock_button);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each break skips the return and reaches the throw with id naming the first view not
        // found.
        missingId: {
            id = 2131362015;
            View headerPart = ViewBindings.findChildViewById(rootView, id);
            if (headerPart == null) {
                break missingId;
            }

            // The nested binding is built as soon as its root view is found, so anything
            // TextPairBinding.bind throws ends bind before the lookups below run.
            TextPairBinding viewBinding = TextPairBinding.bind(headerPart);

            id = 2131362573;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363367;
            LinearLayout rowStart = ViewBindings.findChildViewById(rootView, id);
            if (rowStart == null) {
                break missingId;
            }

            id = 2131364867;
            TextView labelPrimary = ViewBindings.findChildViewById(rootView, id);
            if (labelPrimary == null) {
                break missingId;
            }

            id = 2131364868;
            TextView labelSecondary = ViewBindings.findChildViewById(rootView, id);
            if (labelSecondary == null) {
                break missingId;
            }

            id = 2131364973;
            LinearLayout rowEnd = ViewBindings.findChildViewById(rootView, id);
            if (rowEnd == null) {
                break missingId;
            }

            id = 2131364979;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeded, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException rather than as a missing view.
            return new DetailCardBinding((ConstraintLayout) rootView, labelPrimary, rowEnd,
                    rowStart, viewBinding, divider, labelSecondary, valueText);
        }
        // Resolves the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
