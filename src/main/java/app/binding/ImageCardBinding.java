/*
 * Binds a ConstraintLayout root to an ImageView and two CustomFontTextView children, and exposes
 * the root a second time as eldView. bind is the only way to get an instance, and it needs a view
 * tree that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ImageCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView eld;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to it instead of
   * looking up a child.
   */
  public final ConstraintLayout eldView;

  public final CustomFontTextView primaryCard;

  public final CustomFontTextView secondaryCard;

  private ImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eld,
      @NonNull ConstraintLayout eldView, @NonNull CustomFontTextView primaryCard,
      @NonNull CustomFontTextView secondaryCard) {
    this.rootView = rootView;
    this.eld = eld;
    this.eldView = eldView;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363487;
      ImageView eld = ViewBindings.findChildViewById(rootView, id);
      if (eld == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself serves as eldView. This step
      // cannot reach the error path, but a root of the wrong type throws ClassCastException before
      // the remaining children are searched.
      ConstraintLayout eldView = (ConstraintLayout) rootView;

      id = 2131364171;
      CustomFontTextView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = 2131364174;
      CustomFontTextView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as eldView.
      return new ImageCardBinding((ConstraintLayout) rootView, eld, eldView, primaryCard,
          secondaryCard);
    }
    // Only the three child lookups can lead here, and id names whichever of them returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
