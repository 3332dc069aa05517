/*
 * Gives typed access to the views of one card layout rooted in a ConstraintLayout. inflate builds
 * the view tree unattached, optionally adds it to the parent, and hands it to bind. bind looks up
 * each required child by id in a fixed order, stops at the first one that is absent and throws
 * with that view's resource name; otherwise it passes every found view to the private constructor.
 * The constructor also fills four more fields by plain findViewById on the root, outside bind's
 * checks. Once built, the binding's fields do not change and point at the live views of that one
 * tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dralerex.truckloads.R;

public final class DetailCardBinding7 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout detailRow;

  /**
   * Holds the nested binding built from the included view, not the view itself, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final DetailCardHeaderBinding header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout labelRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  /**
   * topDivider, bottomDivider, tvDistance and locationType are not constructor parameters; the
   * constructor finds them on the root with findViewById, so bind's missing-view check does not
   * cover them.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView locationType;

  private DetailCardBinding7(@NonNull ConstraintLayout rootView, @NonNull LinearLayout detailRow,
      @NonNull DetailCardHeaderBinding header, @NonNull ImageView icon,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull LinearLayout labelRow, @NonNull TextView valueText, @NonNull TextView unitText) {
    this.root = rootView;
    this.detailRow = detailRow;
    this.header = header;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.labelRow = labelRow;
    this.valueText = valueText;
    this.unitText = unitText;
    this.topDivider = rootView.findViewById(R.id.top_divider);
    this.bottomDivider = rootView.findViewById(R.id.bottom_divider);
    this.tvDistance = rootView.findViewById(R.id.tv_distance);
    this.locationType = rootView.findViewById(R.id.location_type);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailCardBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the card's own root instead of parent, which
    // is the view bind expects; parent still supplies layout params for that root.
    View root = inflater.inflate(2131558966, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding7 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves id at the lookup that just failed, so the code after this block reports
    // that view. For example, if the detail row is found but the header is not, id still holds the
    // header's id when the exception is built.
    missingId: {
      id = 2131362081;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = 2131362593;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is turned into its own binding before the lookups below continue, and only
      // that binding is kept.
      DetailCardHeaderBinding binding_header = DetailCardHeaderBinding.bind(header);

      id = 2131363477;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363478;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131363484;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131364796;
      LinearLayout labelRow = ViewBindings.findChildViewById(rootView, id);
      if (labelRow == null) {
        break missingId;
      }

      id = 2131364901;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364923;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view message.
      return new DetailCardBinding7((ConstraintLayout) rootView, detailRow, binding_header, icon,
          primaryText, secondaryText, labelRow, valueText, unitText);
    }
    // This runs only after a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
