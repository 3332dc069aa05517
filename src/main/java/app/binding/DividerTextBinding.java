/*
 * Binds a divider-and-text layout whose root is a ConstraintLayout, exposing the divider view and
 * a custom-font text view. bind finds both children in turn and builds the holder. A missing child
 * throws NullPointerException with that child's resource name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class DividerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomFontTextView text;

  private DividerTextBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull CustomFontTextView text) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root doubles as the public container field. Casting it first means a wrong root type
      // fails before any child is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362573;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363816;
      // The target type is the custom text view, so a plain TextView under this id fails the
      // implicit cast with ClassCastException.
      CustomFontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DividerTextBinding((ConstraintLayout) rootView, container, divider, text);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
