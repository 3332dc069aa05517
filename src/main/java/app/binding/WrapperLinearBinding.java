/*
 * Binds a LinearLayout root that holds one inner LinearLayout child, exposed as content. A missing
 * child ends in a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WrapperLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private WrapperLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperLinearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362544;
      // The child is looked up beneath the root and cast to LinearLayout on assignment. If it is
      // absent, the break leads to the code below, which reports its resource name.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, and it is a separate view from the content child
      // found above.
      return new WrapperLinearBinding((LinearLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
