/*
 * Wraps a ConstraintLayout root that also serves as the container field, plus an icon ImageView
 * and a CustomFontTextView title found by id. bind throws a NullPointerException naming whichever
 * of those two views is missing first.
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

public final class IconTitleBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; being public, it lets callers reach the root under this
   * name without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomFontTextView titleText;

  private IconTitleBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView iconImage,
      @NonNull CustomFontTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTitleBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // The container is the root itself, taken by cast and not searched for, so it can never be
      // the missing view; a root that is not a ConstraintLayout fails here with ClassCastException
      // before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new IconTitleBinding2((ConstraintLayout) rootView, container, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
