/*
 * Binds a LinearLayout root holding a TouchableLayout container, a MapView and two data TextViews.
 * Only bind is offered, so the caller inflates the layout and passes in the root. bind resolves
 * the four children in order and throws with the name of the first id it does not find. No
 * lifecycle calls are forwarded to the MapView here; the binding only stores the reference.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.dralerex.truckloads.view.custom.TouchableLayout;

public final class MapTouchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TouchableLayout mapFragmentContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvFormMapAddressData;

  @NonNull
  public final TextView tvMilesAwayData;

  private MapTouchBinding(@NonNull LinearLayout rootView,
      @NonNull TouchableLayout mapFragmentContainer, @NonNull MapView mapView,
      @NonNull TextView tvFormMapAddressData, @NonNull TextView tvMilesAwayData) {
    this.rootView = rootView;
    this.mapFragmentContainer = mapFragmentContainer;
    this.mapView = mapView;
    this.tvFormMapAddressData = tvFormMapAddressData;
    this.tvMilesAwayData = tvMilesAwayData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTouchBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // findChildViewById searches all descendants below the root, so mapView is found even if it
    // sits inside mapFragmentContainer rather than directly under the root.
    missingId: {
      id = 2131363514;
      TouchableLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = 2131363516;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = 2131364853;
      TextView tvFormMapAddressData = ViewBindings.findChildViewById(rootView, id);
      if (tvFormMapAddressData == null) {
        break missingId;
      }

      id = 2131364854;
      TextView tvMilesAwayData = ViewBindings.findChildViewById(rootView, id);
      if (tvMilesAwayData == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, so a root of another class is reported by
      // ClassCastException only after all four lookups have succeeded.
      return new MapTouchBinding((LinearLayout) rootView, mapFragmentContainer, mapView,
          tvFormMapAddressData, tvMilesAwayData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
