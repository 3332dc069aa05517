/*
 * Binds a LinearLayout row made of an icon, two custom-font text views and one optional image.
 * bind requires the first three views and throws a NullPointerException naming the first missing
 * ID. It looks up the optional image without any check, so a layout lacking that image still
 * binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView subtitleText;

  /** Only item_driver_rate has it; null in adapter_zone_state. */
  public final ImageView loadRateMore;

  private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull CustomFontTextView titleText, @NonNull CustomFontTextView subtitleText,
      ImageView loadRateMore) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadRateMore = loadRateMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * id is updated only for the required lookups, so the error path can never report the optional
   * view.
   */
  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363437;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363829;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364153;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The result is stored as-is with no null check and no @NonNull on its field, so callers
      // must test loadRateMore before using it.
      ImageView loadRateMore = ViewBindings.findChildViewById(rootView, R.id.load_rate_more);

      return new IconLabelBinding((LinearLayout) rootView, icon, titleText, subtitleText,
          loadRateMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
