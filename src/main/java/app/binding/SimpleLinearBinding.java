/*
 * Wraps a LinearLayout root that has no child views to bind; bind only checks the view for null
 * and casts it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SimpleLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SimpleLinearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLinearBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView here, because casting
    // null would succeed and let getRoot return null.
    Objects.requireNonNull(rootView, "rootView");
    return new SimpleLinearBinding((LinearLayout) rootView);
  }
}
