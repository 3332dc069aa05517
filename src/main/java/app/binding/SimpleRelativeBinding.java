/*
 * Wraps a RelativeLayout root that has no bound children. inflate creates the root from a layout
 * resource, and bind checks it for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SimpleRelativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SimpleRelativeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, and addView attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(2131559264, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRelativeBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView; casting null
    // would succeed and leave getRoot returning null.
    Objects.requireNonNull(rootView, "rootView");
    return new SimpleRelativeBinding((RelativeLayout) rootView);
  }
}
