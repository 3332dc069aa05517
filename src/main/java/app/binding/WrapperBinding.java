/*
 * Binds a LinearLayout whose single tracked child is an included section. That section is bound in
 * turn through RatingSectionBinding, so its own views are reachable through content.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingSectionBinding content;

  private WrapperBinding(@NonNull LinearLayout rootView, @NonNull RatingSectionBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperBinding bind(@NonNull View rootView) {
    // The included layout is bound through its own binding class.
    int id;
    missingId: {
      id = 2131364260;
      // Taken as a plain View because only RatingSectionBinding.bind needs its concrete type.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs only after the child has been found. Any failure inside this call comes from it
      // directly, not from this method's error path.
      RatingSectionBinding binding_content = RatingSectionBinding.bind(content);

      return new WrapperBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
