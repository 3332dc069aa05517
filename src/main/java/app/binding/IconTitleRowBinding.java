/*
 * Binds an existing ConstraintLayout row and exposes its icon, a nested LinearLayout and a title
 * as typed fields. bind searches for each by id in that order and returns a binding only when all
 * three are found. Otherwise it throws with the resource name of the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class IconTitleRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed LinearLayout, so the view found under its id must be a LinearLayout or the assignment in
   * bind fails with a cast error.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  private IconTitleRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull LinearLayout detailsLayout, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconTitleRowBinding bind(@NonNull View rootView) {
    int id;
    // The icon and title ids come from the R class, while the middle one is a literal. All three
    // pass through the same check, and the first miss ends the search.
    missingId: {
      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364330;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Construction only happens once all three views are non-null, which is what makes the
      // NonNull annotations hold.
      return new IconTitleRowBinding((ConstraintLayout) rootView, iconImage, detailsLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
