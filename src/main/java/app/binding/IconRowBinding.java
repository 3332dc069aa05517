/*
 * Binds a LinearLayout-rooted view holding a button-like text, an image, a divider and a message
 * text, and exposes the root a second time as container. bind finds the four children by ID in
 * order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView emptyBtn;

  /**
   * This is the same object that getRoot returns; it is taken from the root by a cast, not looked
   * up by ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView emptyImage;

  /**
   * Kept as a plain View, so a view of any class may carry this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomFontTextView emptyText;

  private IconRowBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView emptyBtn,
      @NonNull LinearLayout container, @NonNull ImageView emptyImage, @NonNull View divider,
      @NonNull CustomFontTextView emptyText) {
    this.rootView = rootView;
    this.emptyBtn = emptyBtn;
    this.container = container;
    this.emptyImage = emptyImage;
    this.divider = divider;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362800;
      CustomFontTextView emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a LinearLayout fails
      // with ClassCastException even if a later ID would also be missing.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131362806;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = 2131362809;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362819;
      CustomFontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new IconRowBinding((LinearLayout) rootView, emptyBtn, container, emptyImage, divider, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
