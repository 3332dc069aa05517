/*
 * Binds a small ConstraintLayout whose root also serves as contentLayout and holds an image and a
 * title text. The class offers only bind; it requires both children and reports the first missing
 * one by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitleImageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  private TitleImageBinding2(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitleImageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362239;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast comes after the image lookup, so a missing image is reported before a root of
      // another class would throw ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This id comes from the R.id.title constant, not a literal; it is still stored in id first
      // so the error path can name it.
      id = R.id.title;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout and the first argument are the same root reference.
      return new TitleImageBinding2((ConstraintLayout) rootView, iconImage, contentLayout,
          titleText);
    }
    // Looks up the resource name of whichever of the two ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
