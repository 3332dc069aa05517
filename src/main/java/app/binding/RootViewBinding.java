/*
 * Wraps a single root view with no child lookups, so getRoot is the binding's only content.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RootViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RootViewBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this explicit test rejects a null root at bind time
    // rather than later in getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RootViewBinding(rootView);
  }
}
