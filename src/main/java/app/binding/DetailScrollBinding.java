/*
 * Wraps an already inflated scrolling detail screen, resolving thirty child views by id into final
 * public fields in one pass and storing the root as a thirty-first. bind is the only way in. It
 * looks each view up in a fixed order, leaves at the first absent one to throw with that id's
 * resource name, and otherwise passes every view to the private constructor. The root, a
 * SynchronizedScrollView, is both what getRoot returns and the scrollContent field. There is no
 * inflate method here, so the layout must be inflated before bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.common.sync.SynchronizedScrollView;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Immutable after construction, because the constructor is private and every field is final; if
 * the view tree is replaced, a new binding must be made from the new root.
 */
public final class DetailScrollBinding implements ViewBinding {
    @NonNull
    private final SynchronizedScrollView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final LinearLayout sectionFour;

    @NonNull
    public final LinearLayout sectionFive;

    @NonNull
    public final LinearLayout sectionSix;

    @NonNull
    public final LinearLayout sectionSeven;

    @NonNull
    public final CustomFontTextView headerText;

    @NonNull
    public final RecyclerView listOne;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final RecyclerView listThree;

    @NonNull
    public final RecyclerView listFour;

    @NonNull
    public final RecyclerView listFive;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView listSix;

    @NonNull
    public final RecyclerView listSeven;

    @NonNull
    public final TextView summaryText;

    /**
     * Not found by id: bind casts the root to SynchronizedScrollView and stores it here, so this
     * field and getRoot() refer to the same view.
     */
    @NonNull
    public final SynchronizedScrollView scrollContent;

    @NonNull
    public final CustomFontTextView valueOne;

    @NonNull
    public final CustomFontTextView valueTwo;

    @NonNull
    public final CustomFontTextView valueThree;

    @NonNull
    public final CustomFontTextView valueFour;

    @NonNull
    public final RelativeLayout infoPanel;

    @NonNull
    public final CustomFontTextView valueFive;

    @NonNull
    public final LinearLayout detailPanel;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final CustomFontTextView valueSix;

    @NonNull
    public final CustomFontTextView valueSeven;

    /**
     * Parameters are positional and many share a type, so the argument order in bind's return must
     * match this list exactly. Swapping two LinearLayouts or two RecyclerViews would still compile
     * but would put the wrong views in the fields.
     */
    private DetailScrollBinding(@NonNull SynchronizedScrollView rootView, @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive, @NonNull LinearLayout sectionSix, @NonNull LinearLayout sectionSeven, @NonNull CustomFontTextView headerText, @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo, @NonNull RecyclerView listThree, @NonNull RecyclerView listFour, @NonNull RecyclerView listFive, @NonNull TextView footerText, @NonNull RecyclerView listSix, @NonNull RecyclerView listSeven, @NonNull TextView summaryText, @NonNull SynchronizedScrollView scrollContent, @NonNull CustomFontTextView valueOne, @NonNull CustomFontTextView valueTwo, @NonNull CustomFontTextView valueThree, @NonNull CustomFontTextView valueFour, @NonNull RelativeLayout infoPanel, @NonNull CustomFontTextView valueFive, @NonNull LinearLayout detailPanel, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull CustomFontTextView valueSix, @NonNull CustomFontTextView valueSeven) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.headerText = headerText;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.listFive = listFive;
        this.footerText = footerText;
        this.listSix = listSix;
        this.listSeven = listSeven;
        this.summaryText = summaryText;
        this.scrollContent = scrollContent;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.infoPanel = infoPanel;
        this.valueFive = valueFive;
        this.detailPanel = detailPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
    }

    /**
     * Returns the SynchronizedScrollView type rather than View, so callers can use that class's
     * own methods without a cast.
     */
    @Override
    @NonNull
    public SynchronizedScrollView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the top of the layout and a SynchronizedScrollView. Each lookup must both
     * find a view and get one assignable to the local's declared type; a found view of the wrong
     * type throws ClassCastException on assignment instead of the missing-view
     * NullPointerException.
     */
    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // Order decides which failure is reported: when several views are absent, only the
            // first in this sequence reaches the message. If titleText and iconImage exist but
            // 2131362365 does not, id is left at 2131362365.
            id = 2131361931;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362009;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Each of the seven section lookups needs a LinearLayout or a subclass; another layout
            // type under one of these ids fails on assignment, not through break.
            id = 2131362365;
            LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = 2131362366;
            LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            id = 2131362367;
            LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = 2131362368;
            LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
            if (sectionFour == null) {
                break missingId;
            }

            id = 2131362369;
            LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
            if (sectionFive == null) {
                break missingId;
            }

            id = 2131362375;
            LinearLayout sectionSix = ViewBindings.findChildViewById(rootView, id);
            if (sectionSix == null) {
                break missingId;
            }

            id = 2131362379;
            LinearLayout sectionSeven = ViewBindings.findChildViewById(rootView, id);
            if (sectionSeven == null) {
                break missingId;
            }

            // headerText and the value fields are typed as CustomFontTextView, so a view under
            // these ids that is not a CustomFontTextView fails the cast even though its id is
            // found.
            id = 2131362936;
            CustomFontTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // Only the RecyclerViews themselves are taken here; bind attaches no adapter or layout
            // manager, so callers must set those through these fields.
            id = 2131362937;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = 2131362938;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = 2131362939;
            RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
            if (listThree == null) {
                break missingId;
            }

            id = 2131362943;
            RecyclerView listFour = ViewBindings.findChildViewById(rootView, id);
            if (listFour == null) {
                break missingId;
            }

            id = 2131362945;
            RecyclerView listFive = ViewBindings.findChildViewById(rootView, id);
            if (listFive == null) {
                break missingId;
            }

            id = 2131363585;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131363956;
            RecyclerView listSix = ViewBindings.findChildViewById(rootView, id);
            if (listSix == null) {
                break missingId;
            }

            id = 2131363957;
            RecyclerView listSeven = ViewBindings.findChildViewById(rootView, id);
            if (listSeven == null) {
                break missingId;
            }

            id = 2131364022;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // The root cast sits between lookups. A root of the wrong type throws
            // ClassCastException only after the first nineteen lookups succeed; if one of those
            // fails first, the missing-view exception is thrown instead.
            SynchronizedScrollView scrollContent = (SynchronizedScrollView) rootView;

            // Eleven lookups remain after the cast. id is overwritten before each one, so the
            // message below always names the view whose lookup failed.
            id = 2131364416;
            CustomFontTextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = 2131364529;
            CustomFontTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = 2131364530;
            CustomFontTextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = 2131364531;
            CustomFontTextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            id = 2131364544;
            RelativeLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            id = 2131364546;
            CustomFontTextView valueFive = ViewBindings.findChildViewById(rootView, id);
            if (valueFive == null) {
                break missingId;
            }

            id = 2131364549;
            LinearLayout detailPanel = ViewBindings.findChildViewById(rootView, id);
            if (detailPanel == null) {
                break missingId;
            }

            id = 2131364550;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131364623;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131364991;
            CustomFontTextView valueSix = ViewBindings.findChildViewById(rootView, id);
            if (valueSix == null) {
                break missingId;
            }

            id = 2131364992;
            CustomFontTextView valueSeven = ViewBindings.findChildViewById(rootView, id);
            if (valueSeven == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The root is cast a second time
            // here, which cannot fail once the cast into scrollContent has succeeded.
            return new DetailScrollBinding((SynchronizedScrollView) rootView, titleText, iconImage, sectionOne,
                    sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix, sectionSeven, headerText,
                    listOne, listTwo, listThree, listFour, listFive, footerText, listSix, listSeven, summaryText,
                    scrollContent, valueOne, valueTwo, valueThree, valueFour, infoPanel, valueFive, detailPanel,
                    labelOne, labelTwo, valueSix, valueSeven);
        }
        // Reached only through break, so id holds the first view id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
