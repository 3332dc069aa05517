/*
 * Gives typed, final references to a row whose root is a LinearLayout holding a badge image, a
 * label in the custom font text view and two logo images. bind resolves the four children by id in
 * field order and throws naming the first absent id. The root itself doubles as containerRow, so
 * getRoot and containerRow return the same object.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout containerRow;

  @NonNull
  public final CustomFontTextView label;

  @NonNull
  public final ImageView leftLogoView;

  @NonNull
  public final ImageView rightLogoView;

  private ImageRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull LinearLayout containerRow, @NonNull CustomFontTextView label,
      @NonNull ImageView leftLogoView, @NonNull ImageView rightLogoView) {
    this.rootView = rootView;
    this.badge = badge;
    this.containerRow = containerRow;
    this.label = label;
    this.leftLogoView = leftLogoView;
    this.rightLogoView = rightLogoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast happens after badge is found, so a root that is not a LinearLayout passes the
      // badge check and then fails with a ClassCastException rather than the missing-view
      // exception.
      LinearLayout containerRow = (LinearLayout) rootView;

      id = R.id.label;
      CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.leftLogoView;
      ImageView leftLogoView = ViewBindings.findChildViewById(rootView, id);
      if (leftLogoView == null) {
        break missingId;
      }

      id = R.id.rightLogoView;
      ImageView rightLogoView = ViewBindings.findChildViewById(rootView, id);
      if (rightLogoView == null) {
        break missingId;
      }

      return new ImageRowBinding((LinearLayout) rootView, badge, containerRow, label, leftLogoView,
          rightLogoView);
    }
    // id still holds whichever lookup failed, e.g. label if badge was found but label was not, so
    // the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
