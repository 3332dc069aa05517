/*
 * Wraps an already-inflated info layout whose root is a ConstraintLayout, giving typed handles to
 * its status text views and two row containers. Callers go through bind, which looks up fifteen
 * required children in a fixed order, stops at the first absent one and throws with its resource
 * name. Only when all fifteen are found does bind call the private constructor. The constructor
 * then pulls six more views (deadhead, the two dates, load age, total miles and the info button)
 * through the root's own findViewById, outside bind's required-view check. There is no inflate
 * method here, so the layout has to be inflated elsewhere and passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import android.widget.ImageView;
import com.dralerex.truckloads.R;

/**
 * Every field is final and set once in the constructor, so a binding never changes which views it
 * points at after creation.
 */
public final class ContentInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontTextView itemAdded;

    @NonNull
    public final CustomFontTextView itemCollected;

    @NonNull
    public final CustomFontTextView itemDelivered;

    @NonNull
    public final CustomFontTextView itemGivenUp;

    @NonNull
    public final CustomFontTextView itemPickedUp;

    @NonNull
    public final CustomFontTextView itemPurchased;

    @NonNull
    public final CustomFontTextView itemReported;

    /**
     * Unlike its sibling item fields, itemSold is typed as a plain TextView, so CustomFontTextView
     * methods need a cast to be used on it.
     */
    @NonNull
    public final TextView itemSold;

    @NonNull
    public final CustomFontTextView itemUpdated;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final CustomFontTextView txtCancelled;

    @NonNull
    public final CustomFontTextView txtCompleted;

    @NonNull
    public final CustomFontTextView txtDeleted;

    @NonNull
    public final CustomFontTextView txtLostReason;

    /**
     * This field and the five after it are filled in the constructor rather than checked in bind;
     * findViewById returns null when no view in the tree carries the ID.
     */
    @NonNull
    public final TextView deadhead;

    @NonNull
    public final TextView dropOffDate;

    @NonNull
    public final TextView loadAge;

    @NonNull
    public final TextView pickupDate;

    @NonNull
    public final TextView totalMiles;

    @NonNull
    public final ImageView infoButton;

    /**
     * Private so that bind is the only way in, which guarantees the fifteen checked arguments were
     * all found before any field is assigned.
     */
    private ContentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView itemAdded,
            @NonNull CustomFontTextView itemCollected, @NonNull CustomFontTextView itemDelivered,
            @NonNull CustomFontTextView itemGivenUp, @NonNull CustomFontTextView itemPickedUp,
            @NonNull CustomFontTextView itemPurchased, @NonNull CustomFontTextView itemReported,
            @NonNull TextView itemSold, @NonNull CustomFontTextView itemUpdated, @NonNull LinearLayout rowOne,
            @NonNull LinearLayout rowTwo, @NonNull CustomFontTextView txtCancelled,
            @NonNull CustomFontTextView txtCompleted, @NonNull CustomFontTextView txtDeleted,
            @NonNull CustomFontTextView txtLostReason) {
        this.rootView = rootView;
        this.itemAdded = itemAdded;
        this.itemCollected = itemCollected;
        this.itemDelivered = itemDelivered;
        this.itemGivenUp = itemGivenUp;
        this.itemPickedUp = itemPickedUp;
        this.itemPurchased = itemPurchased;
        this.itemReported = itemReported;
        this.itemSold = itemSold;
        this.itemUpdated = itemUpdated;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.txtCancelled = txtCancelled;
        this.txtCompleted = txtCompleted;
        this.txtDeleted = txtDeleted;
        this.txtLostReason = txtLostReason;
        // View.findViewById searches the root itself as well as its whole subtree, whereas bind's
        // lookups start from the root's children.
        this.deadhead = rootView.findViewById(R.id.deadhead);
        this.dropOffDate = rootView.findViewById(R.id.drop_off_date);
        this.loadAge = rootView.findViewById(R.id.load_age);
        this.pickupDate = rootView.findViewById(R.id.pickup_date);
        this.totalMiles = rootView.findViewById(R.id.total_miles);
        this.infoButton = rootView.findViewById(R.id.info_button);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view object that was passed to bind, cast to ConstraintLayout, not a
        // copy.
        return rootView;
    }

    @NonNull
    public static ContentInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks out to the throw below with id still holding the
        // ID just tried. Only running off the end through the return means success.
        missingId: {
            id = 2131362493;
            // findChildViewById searches beneath rootView and returns null when nothing matches.
            // Its result is cast to the declared type, so a view of the wrong class fails with a
            // ClassCastException rather than the missing-view message.
            CustomFontTextView itemAdded = ViewBindings.findChildViewById(rootView, id);
            if (itemAdded == null) {
                break missingId;
            }

            id = 2131362494;
            CustomFontTextView itemCollected = ViewBindings.findChildViewById(rootView, id);
            if (itemCollected == null) {
                break missingId;
            }

            id = 2131362506;
            CustomFontTextView itemDelivered = ViewBindings.findChildViewById(rootView, id);
            if (itemDelivered == null) {
                break missingId;
            }

            id = 2131362507;
            CustomFontTextView itemGivenUp = ViewBindings.findChildViewById(rootView, id);
            if (itemGivenUp == null) {
                break missingId;
            }

            id = 2131362571;
            CustomFontTextView itemPickedUp = ViewBindings.findChildViewById(rootView, id);
            if (itemPickedUp == null) {
                break missingId;
            }

            id = 2131362572;
            CustomFontTextView itemPurchased = ViewBindings.findChildViewById(rootView, id);
            if (itemPurchased == null) {
                break missingId;
            }

            id = 2131362699;
            CustomFontTextView itemReported = ViewBindings.findChildViewById(rootView, id);
            if (itemReported == null) {
                break missingId;
            }

            id = 2131362700;
            TextView itemSold = ViewBindings.findChildViewById(rootView, id);
            if (itemSold == null) {
                break missingId;
            }

            id = 2131362701;
            CustomFontTextView itemUpdated = ViewBindings.findChildViewById(rootView, id);
            if (itemUpdated == null) {
                break missingId;
            }

            id = 2131363050;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = 2131363059;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = 2131363944;
            CustomFontTextView txtCancelled = ViewBindings.findChildViewById(rootView, id);
            if (txtCancelled == null) {
                break missingId;
            }

            id = 2131363949;
            CustomFontTextView txtCompleted = ViewBindings.findChildViewById(rootView, id);
            if (txtCompleted == null) {
                break missingId;
            }

            id = 2131363996;
            CustomFontTextView txtDeleted = ViewBindings.findChildViewById(rootView, id);
            if (txtDeleted == null) {
                break missingId;
            }

            id = 2131363997;
            CustomFontTextView txtLostReason = ViewBindings.findChildViewById(rootView, id);
            if (txtLostReason == null) {
                break missingId;
            }

            // The cast requires the bound root to be a ConstraintLayout. Any other root type
            // throws ClassCastException here, even though every child lookup succeeded.
            return new ContentInfoBinding((ConstraintLayout) rootView, itemAdded, itemCollected, itemDelivered,
                    itemGivenUp, itemPickedUp, itemPurchased, itemReported, itemSold, itemUpdated, rowOne, rowTwo,
                    txtCancelled, txtCompleted, txtDeleted, txtLostReason);
        }
        // getResourceName turns the stored numeric ID into its package:type/entry name. For
        // example, if the first two lookups succeed and the third returns null, id still holds the
        // itemDelivered ID and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
