/*
 * Binds eight TextViews of an included layout, kept as four title and value pairs, to an existing
 * root view. The class has no inflate method and stores the root as a plain View without casting
 * it. bind looks the eight ids up in the order pickup, delivery, stops, revenue, with title before
 * value in each pair. It builds the binding only when all eight are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout header_include.xml: the pick-up, delivery, stops and revenue
 * figures of a load card, each a title over its value.
 */
public final class HeaderIncludeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView pickupTitle;

    @NonNull
    public final TextView pickupValue;

    @NonNull
    public final TextView deliveryTitle;

    @NonNull
    public final TextView deliveryValue;

    @NonNull
    public final TextView stopsTitle;

    @NonNull
    public final TextView stopsValue;

    @NonNull
    public final TextView revenueTitle;

    @NonNull
    public final TextView revenueValue;

    /**
     * Parameters alternate title then value for each pair. All are TextView, so the compiler
     * cannot catch two swapped arguments here or in the call from bind.
     */
    private HeaderIncludeBinding(@NonNull View rootView,
            @NonNull TextView pickupTitle,
            @NonNull TextView pickupValue,
            @NonNull TextView deliveryTitle,
            @NonNull TextView deliveryValue,
            @NonNull TextView stopsTitle,
            @NonNull TextView stopsValue,
            @NonNull TextView revenueTitle,
            @NonNull TextView revenueValue) {
        this.rootView = rootView;
        this.pickupTitle = pickupTitle;
        this.pickupValue = pickupValue;
        this.deliveryTitle = deliveryTitle;
        this.deliveryValue = deliveryValue;
        this.stopsTitle = stopsTitle;
        this.stopsValue = stopsValue;
        this.revenueTitle = revenueTitle;
        this.revenueValue = revenueValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * rootView is not checked for null before the lookups, unlike in HeaderBinding.bind.
     */
    @NonNull
    public static HeaderIncludeBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it holds exactly the id that was not
        // found.
        int id;
        missingId: {
            id = R.id.pickup_title;
            TextView pickupTitle = ViewBindings.findChildViewById(rootView, id);
            if (pickupTitle == null) {
                break missingId;
            }

            id = R.id.pickup_value;
            TextView pickupValue = ViewBindings.findChildViewById(rootView, id);
            if (pickupValue == null) {
                break missingId;
            }

            // The delivery lookups run only after both pickup views were found, and each later
            // pair likewise depends on every earlier one being present.
            id = R.id.delivery_title;
            TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTitle == null) {
                break missingId;
            }

            id = R.id.delivery_value;
            TextView deliveryValue = ViewBindings.findChildViewById(rootView, id);
            if (deliveryValue == null) {
                break missingId;
            }

            id = R.id.stops_title;
            TextView stopsTitle = ViewBindings.findChildViewById(rootView, id);
            if (stopsTitle == null) {
                break missingId;
            }

            id = R.id.stops_value;
            TextView stopsValue = ViewBindings.findChildViewById(rootView, id);
            if (stopsValue == null) {
                break missingId;
            }

            id = R.id.revenue_title;
            TextView revenueTitle = ViewBindings.findChildViewById(rootView, id);
            if (revenueTitle == null) {
                break missingId;
            }

            id = R.id.revenue_value;
            TextView revenueValue = ViewBindings.findChildViewById(rootView, id);
            if (revenueValue == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views; the root is stored as given.
            return new HeaderIncludeBinding(rootView, pickupTitle, pickupValue, deliveryTitle, deliveryValue, stopsTitle, stopsValue, revenueTitle, revenueValue);
        }
        // For example, with revenue_title missing, revenue_value is never looked up and the
        // message ends in the resource name of revenue_title, in the form
        // package:id/revenue_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
