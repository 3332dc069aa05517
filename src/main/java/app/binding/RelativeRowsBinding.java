/*
 * Binds a LinearLayout containing nineteen identified children: six RelativeLayout rows, seven
 * TextViews and six plain divider Views, each exposed as a final field. bind is the single entry
 * point. It searches for the children one by one in ascending id order, stops at the first absent
 * one and throws with that view's resource name; otherwise it passes all nineteen to the private
 * constructor together with the cast root. Because the constructor is private and bind calls it
 * only after every check passes, none of the public fields is ever null. The caller supplies an
 * already-inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that provides direct access to all views with an ID in its layout.
 */
public final class RelativeRowsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RelativeLayout firstRow;

    @NonNull
    public final RelativeLayout secondRow;

    @NonNull
    public final RelativeLayout thirdRow;

    @NonNull
    public final RelativeLayout fourthRow;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    /**
     * Fields are declared in id order, so fifthRow comes after the six labels rather than next to
     * fourthRow.
     */
    @NonNull
    public final RelativeLayout fifthRow;

    /**
     * The divider fields are typed as plain View, so only View methods such as setVisibility are
     * available without a cast.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final RelativeLayout seventhRow;

    @NonNull
    public final View bottomDivider;

    /**
     * Parameters follow the same id order as the lookups in bind, so adding a view means changing
     * the field, this list, the assignments and the call in bind together. Arguments are
     * positional, and swapping two of the same type would compile without error.
     */
    private RelativeRowsBinding(@NonNull LinearLayout root, @NonNull RelativeLayout firstRow,
                                 @NonNull RelativeLayout secondRow, @NonNull RelativeLayout thirdRow,
                                 @NonNull RelativeLayout fourthRow, @NonNull TextView labelOne,
                                 @NonNull TextView labelTwo, @NonNull TextView labelThree,
                                 @NonNull TextView labelFour, @NonNull TextView labelFive,
                                 @NonNull TextView labelSix, @NonNull RelativeLayout fifthRow,
                                 @NonNull View dividerOne, @NonNull View dividerTwo,
                                 @NonNull View dividerThree, @NonNull View dividerFour,
                                 @NonNull View dividerFive, @NonNull TextView noteText,
                                 @NonNull RelativeLayout seventhRow, @NonNull View bottomDivider) {
        this.root = root;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.fifthRow = fifthRow;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.noteText = noteText;
        this.seventhRow = seventhRow;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static @NonNull RelativeRowsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step stores the id before its lookup, so after a break id names the failing
            // view. Example: if labelThree is absent, id is 2131363982 at the break; firstRow
            // through labelTwo were found, and the lookups from labelFour on never run.
            id = 2131363967;
            RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, 2131363967);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131363968;
            RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, 2131363968);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131363969;
            RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, 2131363969);
            if (thirdRow == null) {
                break missingId;
            }

            id = 2131363970;
            RelativeLayout fourthRow = ViewBindings.findChildViewById(rootView, 2131363970);
            if (fourthRow == null) {
                break missingId;
            }

            id = 2131363980;
            // The generic lookup result is cast to the declared type on assignment, so a view at
            // this id that is not a TextView throws ClassCastException here, before the null
            // check.
            TextView labelOne = ViewBindings.findChildViewById(rootView, 2131363980);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363981;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, 2131363981);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363982;
            TextView labelThree = ViewBindings.findChildViewById(rootView, 2131363982);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131363983;
            TextView labelFour = ViewBindings.findChildViewById(rootView, 2131363983);
            if (labelFour == null) {
                break missingId;
            }

            id = 2131363984;
            TextView labelFive = ViewBindings.findChildViewById(rootView, 2131363984);
            if (labelFive == null) {
                break missingId;
            }

            id = 2131363985;
            TextView labelSix = ViewBindings.findChildViewById(rootView, 2131363985);
            if (labelSix == null) {
                break missingId;
            }

            id = 2131363987;
            RelativeLayout fifthRow = ViewBindings.findChildViewById(rootView, 2131363987);
            if (fifthRow == null) {
                break missingId;
            }

            id = 2131363988;
            // The dividers are requested as View, so any view found at these ids is accepted; only
            // its absence fails the check.
            View dividerOne = ViewBindings.findChildViewById(rootView, 2131363988);
            if (dividerOne == null) {
                break missingId;
            }

            id = 2131363989;
            View dividerTwo = ViewBindings.findChildViewById(rootView, 2131363989);
            if (dividerTwo == null) {
                break missingId;
            }

            id = 2131363990;
            View dividerThree = ViewBindings.findChildViewById(rootView, 2131363990);
            if (dividerThree == null) {
                break missingId;
            }

            id = 2131363991;
            View dividerFour = ViewBindings.findChildViewById(rootView, 2131363991);
            if (dividerFour == null) {
                break missingId;
            }

            id = 2131363992;
            View dividerFive = ViewBindings.findChildViewById(rootView, 2131363992);
            if (dividerFive == null) {
                break missingId;
            }

            id = 2131363993;
            TextView noteText = ViewBindings.findChildViewById(rootView, 2131363993);
            if (noteText == null) {
                break missingId;
            }

            id = 2131363994;
            RelativeLayout seventhRow = ViewBindings.findChildViewById(rootView, 2131363994);
            if (seventhRow == null) {
                break missingId;
            }

            id = 2131364375;
            View bottomDivider = ViewBindings.findChildViewById(rootView, 2131364375);
            if (bottomDivider == null) {
                break missingId;
            }

            // Arguments must match the constructor's positional order. The root cast throws
            // ClassCastException when rootView is not a LinearLayout.
            return new RelativeRowsBinding((LinearLayout) rootView, firstRow, secondRow, thirdRow,
                    fourthRow, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, fifthRow,
                    dividerOne, dividerTwo, dividerThree, dividerFour, dividerFive, noteText, seventhRow,
                    bottomDivider);
        }
        // Only the first missing view is reported; if several are absent, fixing one may reveal
        // the next on the following run. getResourceName itself throws Resources.NotFoundException
        // for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
