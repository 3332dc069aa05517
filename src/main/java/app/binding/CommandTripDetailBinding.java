/*
 * Binds the command_trip_detail layout: dividers above and below a location row with icon, type,
 * location, distance and info texts, plus an included dock section under a LinearLayout root.
 * inflate creates the tree detached, attaches it on request and forwards it to bind, which can
 * also take a tree inflated elsewhere. bind resolves the views in order and finds the dock include
 * as a plain view, which it then wraps in its own DockInfoBinding. The first view not found stops
 * binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout command_trip_detail.
 */
public final class CommandTripDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying the top_divider id satisfies this lookup.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView locationInfo;

  /**
   * Holds a nested binding for the include with id dock_info rather than the raw view, giving
   * typed access to that section's own children.
   */
  @NonNull
  public final DockInfoBinding dockInfo;

  /**
   * Like the top divider, typed as plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Called only from bind once every view and the nested dock binding exist, so no field is ever
   * null.
   */
  private CommandTripDetailBinding(@NonNull LinearLayout rootView, @NonNull View topDivider, @NonNull ImageView locationIcon, @NonNull TextView locationType, @NonNull TextView tvLocation, @NonNull TextView tvDistance, @NonNull TextView locationInfo, @NonNull DockInfoBinding dockInfo, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.locationIcon = locationIcon;
    this.locationType = locationType;
    this.tvLocation = tvLocation;
    this.tvDistance = tvDistance;
    this.locationInfo = locationInfo;
    this.dockInfo = dockInfo;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommandTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater gives the root no parent-derived layout parameters and
    // leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommandTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that it can shape layout parameters; attaching, if
    // requested, is done by addView. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.command_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommandTripDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_type;
      TextView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.location_info;
      TextView locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.dock_info;
      // The include is first found as a plain View, so a missing include is reported by name
      // through the same path as the other views.
      View dockInfoView = ViewBindings.findChildViewById(rootView, id);
      if (dockInfoView == null) {
        break missingId;
      }
      // Runs while id still holds dock_info. An exception thrown inside DockInfoBinding.bind
      // propagates as it is and does not go through the missing-id message below.
      DockInfoBinding dockInfo = DockInfoBinding.bind(dockInfoView);

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the nested bind succeed. The cast requires a
      // LinearLayout root.
      return new CommandTripDetailBinding((LinearLayout) rootView, topDivider, locationIcon, locationType, tvLocation, tvDistance, locationInfo, dockInfo, bottomDivider);
    }
    // Example: if bottom_divider is absent, every earlier view, including the dock binding, was
    // already built, but the message names bottom_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
