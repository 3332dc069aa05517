/*
 * Wraps a FrameLayout root with no required children, exposing it both through getRoot and as
 * container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WrapperBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private WrapperBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperBinding2 bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup here: the cast throws ClassCastException if the view is not a
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new WrapperBinding2((FrameLayout) rootView, container);
  }
}
