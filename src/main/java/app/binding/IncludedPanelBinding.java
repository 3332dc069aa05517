/*
 * Binds a LinearLayout root to a content layout, a label TextView and a nested included panel,
 * which is wrapped in its own ProgressBinding. inflate creates the tree from a layout resource and
 * calls bind. bind looks up the two plain children, then finds the included view and delegates it
 * to ProgressBinding.bind before building the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelView;

  /**
   * Holds the nested binding rather than the included view, so that view's children are reached
   * through this object.
   */
  @NonNull
  public final ProgressBinding includedPanel;

  private IncludedPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelView,
      @NonNull ProgressBinding includedPanel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
    this.includedPanel = includedPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the inflater is told not to attach and
    // addView is called on parent afterwards.
    View root = inflater.inflate(2131558945, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedPanelBinding bind(@NonNull View rootView) {
    // A missing required child fails with the name of its resource id.
    int id;
    missingId: {
      id = 2131362423;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364300;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = 2131364427;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Runs only after the included view was found. Any exception thrown by this nested bind
      // propagates unchanged and is not turned into this method's missing-view message.
      ProgressBinding binding_includedPanel = ProgressBinding.bind(includedPanel);

      return new IncludedPanelBinding((LinearLayout) rootView, contentLayout, labelView,
          binding_includedPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
