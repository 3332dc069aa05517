/*
 * Wraps a LinearLayout root together with an ImageView and a NonScrollRecyclerView found beneath
 * it by resource id. bind checks the two children in turn. It returns a binding only when both
 * exist, and otherwise throws with the resource name of the first one that was missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class ImageListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final NonScrollRecyclerView list;

  private ImageListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull NonScrollRecyclerView list) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListBinding2 bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131364800;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // If the icon was found but this lookup returns null, id still holds 2131364801 at the
      // break, so the exception names that resource rather than the icon's.
      id = 2131364801;
      NonScrollRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ImageListBinding2((LinearLayout) rootView, icon, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
