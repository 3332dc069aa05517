/*
 * Gathers the child views of an included chat header layout into public final fields, so the
 * screen can set text and click handlers on them directly. There is no inflate method: the caller
 * passes the root of an already-inflated include to bind. bind resolves each view in turn with
 * ViewBindings.findChildViewById and builds the binding only when all eight are present. The first
 * missing view stops the search, and the NullPointerException thrown names that view's resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout item.xml: the chat room's header with the back and call buttons,
 * the load's broker, route, pickup time and price, and the link to the load's details.
 */
public final class ItemBinding implements ViewBinding {
    /**
     * Kept as a plain View and never cast, so bind accepts an include root of any layout class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView call;

    @NonNull
    public final TextView company;

    @NonNull
    public final TextView brokerName;

    @NonNull
    public final TextView route;

    @NonNull
    public final TextView pickupTime;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView viewDetail;

    private ItemBinding(@NonNull View rootView, @NonNull ImageView back, @NonNull ImageView call,
            @NonNull TextView company, @NonNull TextView brokerName, @NonNull TextView route,
            @NonNull TextView pickupTime, @NonNull TextView price, @NonNull TextView viewDetail) {
        this.rootView = rootView;
        this.back = back;
        this.call = call;
        this.company = company;
        this.brokerName = brokerName;
        this.route = route;
        this.pickupTime = pickupTime;
        this.price = price;
        this.viewDetail = viewDetail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it still names the view that was
        // missing; the labelled block lets every failure share the single throw at its end.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.call;
            ImageView call = ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }
            id = R.id.company;
            TextView company = ViewBindings.findChildViewById(rootView, id);
            if (company == null) {
                break missingId;
            }
            id = R.id.broker_name;
            TextView brokerName = ViewBindings.findChildViewById(rootView, id);
            if (brokerName == null) {
                break missingId;
            }
            id = R.id.route;
            TextView route = ViewBindings.findChildViewById(rootView, id);
            if (route == null) {
                break missingId;
            }
            id = R.id.pickup_time;
            TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
            if (pickupTime == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            id = R.id.view_detail;
            TextView viewDetail = ViewBindings.findChildViewById(rootView, id);
            if (viewDetail == null) {
                break missingId;
            }
            // Only reachable after eight successful lookups, so none of the new binding's fields
            // is null.
            return new ItemBinding(rootView, back, call, company, brokerName, route, pickupTime,
                    price, viewDetail);
        }
        // getResourceName turns the numeric id into its resource name, so a missing price view
        // produces a message ending in "id/price" rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
