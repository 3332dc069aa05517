/*
 * Binds three icons and three non-scrolling lists under a ConstraintLayout root. inflate builds
 * the tree from triple_list_layout and passes its root to bind, which finds the six children in a
 * fixed order and either returns a full binding or throws naming the first missing id. The field
 * names describe uses that the ids do not, so the id pairings noted below are what tie each field
 * to the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

/**
 * Holds three icons and three non-scrolling lists.
 */
public final class TripleListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to id first_icon; addScheduledDeduction takes second_icon and addScheduledPay takes
     * third_icon.
     */
    @NonNull
    public final ImageView addLoadRate;

    @NonNull
    public final ImageView addScheduledDeduction;

    @NonNull
    public final ImageView addScheduledPay;

    /**
     * Bound to id first_list; secondList and thirdList take second_list and third_list.
     */
    @NonNull
    public final NonScrollRecyclerView firstList;

    @NonNull
    public final NonScrollRecyclerView secondList;

    @NonNull
    public final NonScrollRecyclerView thirdList;

    /**
     * Private, so instances exist only after all six lookups in bind succeed.
     */
    private TripleListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addLoadRate,
            @NonNull ImageView addScheduledDeduction, @NonNull ImageView addScheduledPay,
            @NonNull NonScrollRecyclerView firstList, @NonNull NonScrollRecyclerView secondList,
            @NonNull NonScrollRecyclerView thirdList) {
        this.rootView = rootView;
        this.addLoadRate = addLoadRate;
        this.addScheduledDeduction = addScheduledDeduction;
        this.addScheduledPay = addScheduledPay;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot stays false so the returned view is the layout's root for bind; with
     * attachToParent true the root is added to parent, which must be non-null.
     */
    @NonNull
    public static TripleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.triple_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The three icons are looked up before the three lists. Example: with second_list missing,
     * four lookups succeed and the message names second_list.
     */
    @NonNull
    public static TripleListBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.first_icon;
            ImageView addLoadRate = ViewBindings.findChildViewById(rootView, id);
            if (addLoadRate == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView addScheduledDeduction = ViewBindings.findChildViewById(rootView, id);
            if (addScheduledDeduction == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView addScheduledPay = ViewBindings.findChildViewById(rootView, id);
            if (addScheduledPay == null) {
                break missingId;
            }

            id = R.id.first_list;
            NonScrollRecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.second_list;
            NonScrollRecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = R.id.third_list;
            NonScrollRecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
            if (thirdList == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; a root of another type throws
            // ClassCastException here.
            return new TripleListBinding((ConstraintLayout) rootView, addLoadRate, addScheduledDeduction,
                    addScheduledPay, firstList, secondList, thirdList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
