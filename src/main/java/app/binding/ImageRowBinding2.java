/*
 * Binds a row with a ConstraintLayout root, an icon and a LinearLayout body; bind finds both
 * children by id and throws, naming the first missing one, if either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView icon;

  private ImageRowBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout body) {
    this.rootView = rootView;
    this.icon = icon;
    this.body = body;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding2 bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labelled block, it names the view
    // that was not found.
    int id;
    missingId: {
      id = 2131363600;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363601;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new ImageRowBinding2((ConstraintLayout) rootView, icon, body);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
