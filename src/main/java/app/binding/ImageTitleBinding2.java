/*
 * Binds an image and a CustomFontTextView title inside a ConstraintLayout root, exposing the root
 * both through getRoot and as contentLayout. Callers supply an inflated view to bind, which throws
 * a NullPointerException naming the first ID it cannot find.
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

public final class ImageTitleBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Same object as rootLayout; no separate lookup backs it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  private ImageTitleBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Checks run in the order image, root cast, title, and the first failure decides which exception
   * the caller sees.
   */
  @NonNull
  public static ImageTitleBinding2 bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = 2131362239;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Casting here, between the two lookups, means a non-ConstraintLayout root throws
      // ClassCastException before the title is searched for.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ImageTitleBinding2((ConstraintLayout) rootView, iconImage, contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
