/*
 * Wraps an already inflated list section: a title, an add text view, a RecyclerView for items and
 * a footer LinearLayout under a ConstraintLayout root. Only bind is offered, so callers inflate
 * the layout themselves. bind looks up the four children in order, stops at the first absent one
 * to report its resource name, and otherwise returns a set of references that never change.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class ListSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final LinearLayout footerPanel;

    @NonNull
    public final TextView titleText;

    private ListSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addButton, @NonNull RecyclerView itemList, @NonNull LinearLayout footerPanel, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.itemList = itemList;
        this.footerPanel = footerPanel;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // Two of the four ids come from R and two are numeric, but all are checked the same
            // way. If the add view is missing, id equals R.id.add when the block is left.
            id = R.id.add;
            TextView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = 2131362605;
            // Only the RecyclerView is fetched; no adapter or layout manager is set here, so
            // callers attach those through itemList.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131362808;
            LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout top view and runs only after all four
            // children are found.
            return new ListSectionBinding((ConstraintLayout) rootView, addButton, itemList, footerPanel, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
