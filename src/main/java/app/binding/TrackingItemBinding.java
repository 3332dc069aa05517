/*
 * Binds the tracking_item layout: a LinearLayout root with an icon, a time_line view, and four
 * texts for title, date, address and location issue. inflate creates the tree and calls bind. bind
 * checks all six children in a fixed order and builds the binding only when every one is present;
 * the first missing id ends the search and is named in the thrown exception.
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
 * Binds the views of layout tracking_item.
 */
public final class TrackingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * A plain View, so any view type under time_line is accepted; only its presence is checked.
   */
  @NonNull
  public final View timeLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trackingDate;

  @NonNull
  public final TextView trackingAddress;

  @NonNull
  public final TextView locationIssue;

  private TrackingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull View timeLine, @NonNull TextView title, @NonNull TextView trackingDate, @NonNull TextView trackingAddress, @NonNull TextView locationIssue) {
    this.rootView = rootView;
    this.icon = icon;
    this.timeLine = timeLine;
    this.title = title;
    this.trackingDate = trackingDate;
    this.trackingAddress = trackingAddress;
    this.locationIssue = locationIssue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates with no parent, so the root's layout_ attributes from the XML are not
   * turned into layout params at inflation.
   */
  @NonNull
  public static TrackingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tracking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Order matters only for reporting: with icon present and time_line absent, the break leaves
    // id at R.id.time_line and the four text lookups are skipped.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time_line;
      View timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      // title is looked up under this root only, so the same id in other layouts does not clash.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tracking_date;
      TextView trackingDate = ViewBindings.findChildViewById(rootView, id);
      if (trackingDate == null) {
        break missingId;
      }

      id = R.id.tracking_address;
      TextView trackingAddress = ViewBindings.findChildViewById(rootView, id);
      if (trackingAddress == null) {
        break missingId;
      }

      id = R.id.location_issue;
      TextView locationIssue = ViewBindings.findChildViewById(rootView, id);
      if (locationIssue == null) {
        break missingId;
      }

      return new TrackingItemBinding((LinearLayout) rootView, icon, timeLine, title, trackingDate, trackingAddress, locationIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
