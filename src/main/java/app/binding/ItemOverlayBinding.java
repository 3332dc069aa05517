/*
 * Binds a layout with a ConstraintLayout root and four required children: a FrameLayout, a
 * LinearLayout, a status TextView and an icon ImageView. inflate builds the view tree from its
 * layout resource and passes the inflated root to bind. bind looks up each child by id and returns
 * the binding only when all four exist; otherwise it throws with the resource name of the missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout llItemOverlay;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView iconImage;

  private ItemOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout llItemOverlay, @NonNull TextView statusText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.llItemOverlay = llItemOverlay;
    this.statusText = statusText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // needs; the parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(2131558718, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // Stops at the first null result and leaves id set to that view's id. For example, if
    // frameContainer and llItemOverlay exist but statusText does not, iconImage is never searched
    // and the third id is reported.
    missingId: {
      id = 2131363741;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131364778;
      LinearLayout llItemOverlay = ViewBindings.findChildViewById(rootView, id);
      if (llItemOverlay == null) {
        break missingId;
      }

      id = 2131364783;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ItemOverlayBinding((ConstraintLayout) rootView, frameContainer, llItemOverlay, statusText,
          iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
