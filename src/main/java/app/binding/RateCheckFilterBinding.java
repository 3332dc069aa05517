/*
 * Binds an included filter bar with a rate interval button, an equipment button and a sort button,
 * plus a status text, a detail text and an icon. bind checks only that the root is non-null. The
 * constructor resolves each view once with findViewById on the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_filter.xml: its root and the views the screen sets.
 */
public final class RateCheckFilterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout rateIntervalButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout equipmentButton;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout sortButton;

    @NonNull
    public final ImageView iconView;

    /**
     * findViewById searches the root and all its descendants, so these views need not be direct
     * children of the include root.
     */
    private RateCheckFilterBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rateIntervalButton = rootView.findViewById(R.id.rate_interval_button);
        this.statusText = rootView.findViewById(R.id.status_text);
        this.equipmentButton = rootView.findViewById(R.id.equipment_button);
        this.detailText = rootView.findViewById(R.id.detail_text);
        this.sortButton = rootView.findViewById(R.id.sort_button);
        this.iconView = rootView.findViewById(R.id.icon_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckFilterBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView", before
        // any lookup runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckFilterBinding(rootView);
    }
}
