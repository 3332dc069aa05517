/*
 * Wraps a LinearLayout whose only bound child is an ImageView; inflate creates the layout and bind
 * looks the image up, failing at once if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOnlyBinding implements ViewBinding {
  @NonNull private final LinearLayout root;

  @NonNull public final ImageView imageView;

  private ImageOnlyBinding(@NonNull LinearLayout root, @NonNull ImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** Inflater for {@link ImageOnlyBinding}. */
  @NonNull
  public static ImageOnlyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131558965, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds linear layout to {@link ImageOnlyBinding}. */
  @NonNull
  public static ImageOnlyBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed: the id is checked right away and its
    // resource name goes into the NullPointerException message.
    int id = 2131361924;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the image was found; the root is cast to LinearLayout and stored for
    // getRoot.
    return new ImageOnlyBinding((LinearLayout) rootView, imageView);
  }
}
