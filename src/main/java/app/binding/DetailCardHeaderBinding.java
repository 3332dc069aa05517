/*
 * Wraps a header view that is already inflated and exposes its children as fields. It has no
 * inflate method, so an enclosing binding finds this view and passes it to bind. bind checks only
 * rootView itself, and then the constructor resolves every child by id beneath it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dralerex.truckloads.R;

/**
 * Binding of the included layout detail_card_header.xml: the dock card of a trip stop: rating, address, dock times and amenities.
 */
public final class DetailCardHeaderBinding implements ViewBinding {
    /**
     * This is the view passed to bind. It is typed as a plain View and never cast, so the header
     * root may be any view class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout rankAmenityLayout;

    @NonNull
    public final ImageView dockArrow;

    @NonNull
    public final TextView rankValue;

    @NonNull
    public final TextView dockAddress;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView amenityEmptyText;

    @NonNull
    public final RecyclerView amenityList;

    /**
     * Each child is looked up once, here, and stored in a final field, so later changes to the
     * view tree do not change what these fields refer to.
     */
    private DetailCardHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rankAmenityLayout = rootView.findViewById(R.id.rank_amenity_layout);
        this.dockArrow = rootView.findViewById(R.id.dock_arrow);
        this.rankValue = rootView.findViewById(R.id.rank_value);
        this.dockAddress = rootView.findViewById(R.id.dock_address);
        this.label5 = rootView.findViewById(R.id.label5);
        this.label1 = rootView.findViewById(R.id.label1);
        this.label3 = rootView.findViewById(R.id.label3);
        this.amenityEmptyText = rootView.findViewById(R.id.amenity_empty_text);
        this.amenityList = rootView.findViewById(R.id.amenity_list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailCardHeaderBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the
        // constructor runs any lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DetailCardHeaderBinding(rootView);
    }
}
