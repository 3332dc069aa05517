/*
 * Binds an existing LinearLayout row to typed references: three views that must be present and a
 * fourth, tierIcon, that may be absent. The class only wraps a view tree the caller already built.
 * bind checks the required views in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueText;

  // Tier rows also read the tier icon.
  @Nullable
  public final ImageView tierIcon;

  private IconRowBinding4(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView valueText, @Nullable ImageView tierIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.valueText = valueText;
    this.tierIcon = tierIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding4 bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = 2131362587;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364115;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364116;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // This lookup has no null check, so it can never break out of the block. A layout without
      // the tier icon still binds, with tierIcon left null, and the error path can only name one
      // of the first three ids.
      id = com.dralerex.truckloads.R.id.tier_icon;
      ImageView tierIcon = ViewBindings.findChildViewById(rootView, id);

      // tierIcon is passed through exactly as found, possibly null, while the other three are
      // known to be non-null by this point.
      return new IconRowBinding4((LinearLayout) rootView, titleText, iconView, valueText, tierIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
