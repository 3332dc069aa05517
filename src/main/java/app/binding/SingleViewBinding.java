/*
 * Wraps an existing view without looking up any children, so getRoot returns exactly the view
 * passed to bind, which only checks that the view is not null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout that consists of a single root view.
 */
public final class SingleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SingleViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup would otherwise reject a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleViewBinding((View) rootView);
  }
}
