/*
 * Holds a single view as the binding root with no child lookups. bind rejects a null view with a
 * NullPointerException named "rootView" and otherwise wraps the view unchanged.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootViewBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  private RootViewBinding2(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RootViewBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootViewBinding2(rootView);
  }
}
