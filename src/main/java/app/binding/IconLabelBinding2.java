/*
 * Binds a LinearLayout root that contains an icon and a title, exposing the root under two names.
 * There is only a bind factory here, so the layout must be inflated elsewhere. bind checks both
 * children and throws, naming the first missing id, if either lookup fails.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class IconLabelBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private IconLabelBinding2(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconLabelBinding2 bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // without any id being checked.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    // Breaking out leaves id set to whichever of the two lookups failed, and that id is used for
    // the error message.
    missingId: {
      id = 2131364235;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new IconLabelBinding2((LinearLayout) rootView, contentLayout, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
