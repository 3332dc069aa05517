/*
 * Holds typed references to the facility panel of a trip stop: a rating and amenity container, a
 * rating value, an address with an arrow icon, three labels, and an amenity list with its
 * empty-state text. The inflate methods create the dock_info layout and pass its root to bind,
 * which also accepts a root that is already inflated. bind looks up all nine children in
 * declaration order and throws on the first missing one, so a layout that drops any of them cannot
 * be bound. Filling the views, such as setting the list adapter or choosing between the list and
 * its empty text, is done by callers.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Facility panel of a trip stop: rating, address, times and amenities.
 */
public final class DockInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container found under id rank_amenity_layout. Its children, rankValue and the amenity views,
   * are looked up from the root, not from this container.
   */
  @NonNull
  public final LinearLayout rankAmenityLayout;

  @NonNull
  public final TextView rankValue;

  @NonNull
  public final TextView dockAddress;

  @NonNull
  public final ImageView dockArrow;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label5;

  /**
   * The empty text and the list are both required, so the layout must contain both even when only
   * one is visible at a time.
   */
  @NonNull
  public final TextView amenityEmptyText;

  @NonNull
  public final RecyclerView amenityList;

  private DockInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rankAmenityLayout, @NonNull TextView rankValue, @NonNull TextView dockAddress, @NonNull ImageView dockArrow, @NonNull TextView label1, @NonNull TextView label3, @NonNull TextView label5, @NonNull TextView amenityEmptyText, @NonNull RecyclerView amenityList) {
    this.rootView = rootView;
    this.rankAmenityLayout = rankAmenityLayout;
    this.rankValue = rankValue;
    this.dockAddress = dockAddress;
    this.dockArrow = dockArrow;
    this.label1 = label1;
    this.label3 = label3;
    this.label5 = label5;
    this.amenityEmptyText = amenityEmptyText;
    this.amenityList = amenityList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true, addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dock_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DockInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.rank_amenity_layout;
      // findChildViewById searches the whole tree under rootView, so a view nested inside another
      // child is still found.
      LinearLayout rankAmenityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankAmenityLayout == null) {
        break missingId;
      }

      id = R.id.rank_value;
      TextView rankValue = ViewBindings.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.dock_address;
      TextView dockAddress = ViewBindings.findChildViewById(rootView, id);
      if (dockAddress == null) {
        break missingId;
      }

      id = R.id.dock_arrow;
      ImageView dockArrow = ViewBindings.findChildViewById(rootView, id);
      if (dockArrow == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.amenity_empty_text;
      TextView amenityEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (amenityEmptyText == null) {
        break missingId;
      }

      id = R.id.amenity_list;
      // The assignment casts the generic result to RecyclerView. A view of another class under id
      // amenity_list throws ClassCastException here.
      RecyclerView amenityList = ViewBindings.findChildViewById(rootView, id);
      if (amenityList == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root must be a LinearLayout or this cast throws.
      return new DockInfoBinding((LinearLayout) rootView, rankAmenityLayout, rankValue, dockAddress, dockArrow, label1, label3, label5, amenityEmptyText, amenityList);
    }
    // id holds the first failed lookup. For example, if label3 is absent, label1 was already found
    // and the message ends in id/label3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
