/*
 * Binds a ConstraintLayout-rooted card by looking up six child views by resource ID and pairing
 * them with the root, which also serves as the contentLayout field. A lookup that returns null
 * breaks out of the labeled block, and bind throws with the failing ID's resource name. Otherwise
 * the private constructor stores every view in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind fills both from one cast.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Declared as View, so whatever widget has this ID is accepted without a narrower cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView thumbImage;

  private ItemCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView headerIcon,
      @NonNull View dividerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView nameText, @NonNull TextView descText, @NonNull ImageView thumbImage,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.headerIcon = headerIcon;
    this.nameText = nameText;
    this.descText = descText;
    this.priceText = priceText;
    this.thumbImage = thumbImage;
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362016;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = 2131362573;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so this step cannot break out. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131364604;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364605;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131364606;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131364607;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // contentLayout is passed twice, once as the root and once for the field of that name.
      return new ItemCardBinding2(contentLayout, headerIcon, dividerView,
          contentLayout, nameText, descText, thumbImage, priceText);
    }
    // id still holds the failing lookup's ID when control arrives here from a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
