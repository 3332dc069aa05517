/*
 * Holds typed references to the nine named children of a card row whose root is a
 * ConstraintLayout. Only bind creates instances: it looks every child up under an already inflated
 * root in a fixed order and either returns a binding with all nine set or throws, so no partly
 * filled binding can exist. No inflate method exists here, so callers inflate the row themselves
 * and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CardRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final CustomFontTextView label;

    @NonNull
    public final CustomFontTextView value;

    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final CustomFontTextView subtitle;

    /**
     * Bound by the shared id title, so it is whichever view with that id the lookup finds under
     * this row.
     */
    @NonNull
    public final CustomFontTextView caption;

    private CardRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull ImageView icon, @NonNull LinearLayout row, @NonNull CustomFontTextView label,
            @NonNull CustomFontTextView value, @NonNull View divider, @NonNull View separator,
            @NonNull CustomFontTextView subtitle, @NonNull CustomFontTextView caption) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.row = row;
        this.label = label;
        this.value = value;
        this.divider = divider;
        this.separator = separator;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup returns null when no descendant has the id, and that null jumps past the return.
     * On success the root is cast to ConstraintLayout, so a root of another type throws
     * ClassCastException. Example: with cardRowValue absent, the first four lookups succeed, id
     * still holds cardRowValue at the exit, and the message names it.
     */
    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.cardRowRoot;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.cardRowIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.cardRowContent;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = R.id.cardRowTitle;
            CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.cardRowValue;
            CustomFontTextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.cardRowDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.cardRowSeparator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.cardRowSubtitle;
            CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            return new CardRowBinding((ConstraintLayout) rootView, container, icon, row, label,
                    value, divider, separator, subtitle, caption);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the XML id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
