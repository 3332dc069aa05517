/*
 * Wraps an already inflated menu layout and finds its ten ItemView rows once, so callers reach
 * each row through a public field. Only bind creates an instance; it rejects a null root and
 * passes it to the private constructor, which does every lookup. There is no inflate here, so the
 * root must come from a layout inflated elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.tools.ItemView;

/**
 * Binding of the included layout status_include.xml: the menu rows of the Me page (tools, brokers, settings).
 */
public final class StatusIncludeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ItemView settings;

    @NonNull
    public final ItemView feedback;

    @NonNull
    public final ItemView rateCheck;

    @NonNull
    public final ItemView capacityRatio;

    @NonNull
    public final ItemView capacityIndicator;

    @NonNull
    public final ItemView loadProfitCalculator;

    @NonNull
    public final ItemView fuelSurchargeCalculator;

    @NonNull
    public final ItemView loadAlerts;

    @NonNull
    public final ItemView myConnectedBrokers;

    @NonNull
    public final ItemView favoriteBrokerShipper;

    /**
     * Each row is found with findViewById on the root, which also matches the root itself. Unlike
     * the bindings below that throw on a missing view, no lookup here is checked.
     */
    private StatusIncludeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.settings = rootView.findViewById(R.id.settings);
        this.feedback = rootView.findViewById(R.id.feedback);
        this.rateCheck = rootView.findViewById(R.id.rate_check);
        this.capacityRatio = rootView.findViewById(R.id.capacity_ratio);
        this.capacityIndicator = rootView.findViewById(R.id.capacity_indicator);
        this.loadProfitCalculator = rootView.findViewById(R.id.load_profit_calculator);
        this.fuelSurchargeCalculator = rootView.findViewById(R.id.fuel_surcharge_calculator);
        this.loadAlerts = rootView.findViewById(R.id.load_alerts);
        // These two rows use ids with an fl_ prefix that differ from their field names, so search
        // the layout for fl_connected_brokers and fl_favorite_broker.
        this.myConnectedBrokers = rootView.findViewById(R.id.fl_connected_brokers);
        this.favoriteBrokerShipper = rootView.findViewById(R.id.fl_favorite_broker);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusIncludeBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, before the constructor starts its
        // lookups.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new StatusIncludeBinding(rootView);
    }
}
