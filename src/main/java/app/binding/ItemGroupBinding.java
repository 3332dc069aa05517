/*
 * Binds a LinearLayout holding five ItemView rows and exposes each row twice: once by position and
 * once under a menu name. bind finds the five rows in ascending id order and throws on the first
 * one that is absent. The constructor then fills the positional fields, and fills the named fields
 * from the same objects. There is no inflate method, so the caller supplies an inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.tools.ItemView;

/**
 * A view binding class that provides direct access to all views with an ID in its layout.
 */
public final class ItemGroupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ItemView firstItem;

    @NonNull
    public final ItemView secondItem;

    @NonNull
    public final ItemView thirdItem;

    @NonNull
    public final ItemView fourthItem;

    @NonNull
    public final ItemView fifthItem;
    /**
     * The five named fields are aliases rather than extra views: each points to the same ItemView
     * as one positional field, so state set through either name shows through both.
     */
    @NonNull
    public final ItemView settings;
    @NonNull
    public final ItemView feedback;
    @NonNull
    public final ItemView eld;
    @NonNull
    public final ItemView myConnectedBrokers;
    @NonNull
    public final ItemView favoriteBrokerShipper;

    /**
     * Takes only the five rows and derives the named aliases inside, so callers cannot make the
     * aliases disagree with the positional fields.
     */
    private ItemGroupBinding(@NonNull LinearLayout root, @NonNull ItemView firstItem,
                              @NonNull ItemView secondItem, @NonNull ItemView thirdItem,
                              @NonNull ItemView fourthItem, @NonNull ItemView fifthItem) {
        this.root = root;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        // The menu rows under the names the drawer uses: the five items are, in the order of
        // their ids, eld, favoriteBrokerShipper, feedback, myConnectedBrokers and settings.
        this.settings = fifthItem;
        this.feedback = thirdItem;
        this.eld = firstItem;
        this.myConnectedBrokers = fourthItem;
        this.favoriteBrokerShipper = secondItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static @NonNull ItemGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run from firstItem to fifthItem; if the second and fourth rows are both
            // absent, the exception names the second row's id and the fourth is never checked.
            id = 2131362337;
            ItemView firstItem = ViewBindings.findChildViewById(rootView, 2131362337);
            if (firstItem == null) {
                break missingId;
            }

            id = 2131362934;
            ItemView secondItem = ViewBindings.findChildViewById(rootView, 2131362934);
            if (secondItem == null) {
                break missingId;
            }

            id = 2131362946;
            ItemView thirdItem = ViewBindings.findChildViewById(rootView, 2131362946);
            if (thirdItem == null) {
                break missingId;
            }

            id = 2131363735;
            ItemView fourthItem = ViewBindings.findChildViewById(rootView, 2131363735);
            if (fourthItem == null) {
                break missingId;
            }

            id = 2131364378;
            ItemView fifthItem = ViewBindings.findChildViewById(rootView, 2131364378);
            if (fifthItem == null) {
                break missingId;
            }

            // Only the five positional rows are passed. The root cast throws ClassCastException
            // for a root that is not a LinearLayout.
            return new ItemGroupBinding((LinearLayout) rootView, firstItem, secondItem, thirdItem,
                    fourthItem, fifthItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
