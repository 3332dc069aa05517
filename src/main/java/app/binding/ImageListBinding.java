/*
 * Binds a LinearLayout root holding an image, an inner LinearLayout and a NonScrollRecyclerView.
 * bind checks the three children in that order and builds the holder once all exist. Otherwise it
 * throws NullPointerException naming the first id that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final NonScrollRecyclerView recycler;

  /**
   * Private. Instances come only from bind, so every field is non-null.
   */
  private ImageListBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView image,
      @NonNull LinearLayout listContainer, @NonNull NonScrollRecyclerView recycler) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.listContainer = listContainer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131363570;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363579;
      // listContainer and the root are both LinearLayouts but are separate views. The root is
      // reached through getRoot, this one through its own id.
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131364579;
      // The custom recycler type is enforced by the assignment. A plain RecyclerView under this id
      // throws ClassCastException.
      NonScrollRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ImageListBinding((LinearLayout) rootView, image, listContainer, recycler);
    }
    // id is the last value assigned before the break, so it names exactly the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
