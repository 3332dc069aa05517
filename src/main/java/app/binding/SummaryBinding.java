/*
 * Binds a summary card whose root is a ConstraintLayout to ten typed members: four images, three
 * CustomFontTextView labels, two TextView details, and the root itself exposed a second time as
 * cardContainer. bind casts the root first, then finds the nine children in order. Only when all
 * of them are found does it construct the binding, passing the root twice. The first missing child
 * ends the search and causes an exception naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class SummaryBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * Not looked up by ID: it is the same object as rootView, so changes made through either field
     * affect the one root view.
     */
    @NonNull public final ConstraintLayout cardContainer;
    @NonNull public final ImageView iconOne;
    @NonNull public final ImageView iconTwo;
    @NonNull public final ImageView iconThree;
    @NonNull public final ImageView iconFour;
    @NonNull public final CustomFontTextView labelOne;
    @NonNull public final CustomFontTextView labelTwo;
    @NonNull public final TextView detailOne;
    @NonNull public final TextView detailTwo;
    @NonNull public final CustomFontTextView footerText;

    private SummaryBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ConstraintLayout cardContainer, @NonNull ImageView iconOne,
                           @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
                           @NonNull ImageView iconFour, @NonNull CustomFontTextView labelOne,
                           @NonNull CustomFontTextView labelTwo, @NonNull TextView detailOne,
                           @NonNull TextView detailTwo, @NonNull CustomFontTextView footerText) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.footerText = footerText;
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View source) {
        // The root is cast before any lookup, so a root of the wrong type throws
        // ClassCastException at once, before any child is checked.
        ConstraintLayout root = (ConstraintLayout) source;
        int id = 2131362283;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(source, id);
        if (iconOne != null) {
            id = 2131363180;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(source, id);
            if (iconTwo != null) {
                id = 2131363181;
                ImageView iconThree = (ImageView) ViewBindings.findChildViewById(source, id);
                if (iconThree != null) {
                    id = 2131363183;
                    ImageView iconFour = (ImageView) ViewBindings.findChildViewById(source, id);
                    if (iconFour != null) {
                        id = 2131363595;
                        // The cast requires the layout to use CustomFontTextView for this ID; a
                        // plain TextView here fails the cast rather than being reported as
                        // missing.
                        CustomFontTextView labelOne = (CustomFontTextView) ViewBindings.findChildViewById(source, id);
                        if (labelOne != null) {
                            id = 2131363596;
                            CustomFontTextView labelTwo = (CustomFontTextView) ViewBindings.findChildViewById(source, id);
                            if (labelTwo != null) {
                                id = 2131363597;
                                // detailOne and detailTwo are cast only to TextView, so any
                                // TextView subclass in the layout satisfies them.
                                TextView detailOne = (TextView) ViewBindings.findChildViewById(source, id);
                                if (detailOne != null) {
                                    id = 2131363598;
                                    TextView detailTwo = (TextView) ViewBindings.findChildViewById(source, id);
                                    if (detailTwo != null) {
                                        id = 2131364971;
                                        CustomFontTextView footerText = (CustomFontTextView) ViewBindings.findChildViewById(source, id);
                                        if (footerText != null) {
                                            // root is passed for both rootView and cardContainer,
                                            // which is why the constructor takes one more argument
                                            // than there are lookups.
                                            return new SummaryBinding(root, root, iconOne, iconTwo, iconThree, iconFour,
                                                    labelOne, labelTwo, detailOne, detailTwo, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        // Example: if detailTwo is absent, the eight views before it were found, id holds the
        // detailTwo ID, and none of the found views are kept.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
