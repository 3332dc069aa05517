/*
 * Binds a header panel whose root is a ConstraintLayout. bind finds three required children by ID,
 * in order, and wraps them with the root, or throws naming the first one missing. The innerLayout
 * field is the root view itself, so it and getRoot refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class HeaderPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView labelText;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final CustomFontTextView valueText;

  @NonNull
  public final LinearLayout contentLayout;

  private HeaderPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView labelText, @NonNull ConstraintLayout innerLayout,
      @NonNull CustomFontTextView valueText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.innerLayout = innerLayout;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131361974;
      CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Not looked up: the root is cast and reused, so no ID can be missing here and id keeps its
      // previous value. A root that is not a ConstraintLayout fails here with ClassCastException,
      // once labelText has been found.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = 2131362170;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Uses the app's R constant rather than a bare number; the lookup and the failure path are
      // the same as for the other IDs.
      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new HeaderPanelBinding((ConstraintLayout) rootView, labelText, innerLayout, valueText,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
