/*
 * Gives typed access to a LinearLayout panel holding two text headers, a TouchableLayout, a
 * MapView and a text view named mapViewEmpty. bind resolves the five children by id, stops at the
 * first absent one and reports it by resource name in a NullPointerException. When all five are
 * found, it builds the instance through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.TouchableLayout;

public final class MapPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final TouchableLayout touchArea;

  @NonNull
  public final CustomFontTextView mapViewEmpty;

  /**
   * MapView from the Google Maps SDK expects its host to forward lifecycle calls such as onCreate
   * and onResume. This class does none of that and only holds the reference.
   */
  @NonNull
  public final MapView mapViewFacility;

  private MapPanelBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView title,
      @NonNull CustomFontTextView subtitle, @NonNull TouchableLayout touchArea,
      @NonNull CustomFontTextView mapViewEmpty, @NonNull MapView mapViewFacility) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.touchArea = touchArea;
    this.mapViewEmpty = mapViewEmpty;
    this.mapViewFacility = mapViewFacility;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The five ids are checked in field order. Because id is overwritten just before each lookup,
   * the value left after a break always belongs to the view that came back null.
   */
  @NonNull
  public static MapPanelBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = 2131363478;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363481;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363514;
      TouchableLayout touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = 2131363515;
      CustomFontTextView mapViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mapViewEmpty == null) {
        break missingId;
      }

      id = 2131363516;
      MapView mapViewFacility = ViewBindings.findChildViewById(rootView, id);
      if (mapViewFacility == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five children were found.
      return new MapPanelBinding((LinearLayout) rootView, title, subtitle, touchArea, mapViewEmpty,
          mapViewFacility);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
