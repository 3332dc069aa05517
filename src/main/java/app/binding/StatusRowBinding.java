/*
 * Builds a typed wrapper around a ConstraintLayout-rooted row. The row contains an included
 * sub-layout, which is wrapped in its own ProgressOverlayBinding, plus a container and three text
 * views. inflate creates the view hierarchy from a layout resource and hands it to bind. bind
 * checks each required child in order and either assembles the binding or throws, naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatusRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds a nested binding rather than a view. Its root is the child that bind finds under the
   * include's id.
   */
  @NonNull
  public final ProgressOverlayBinding statusInclude;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final AppCompatTextView valueText;

  private StatusRowBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressOverlayBinding statusInclude, @NonNull ConstraintLayout container,
      @NonNull TextView labelA, @NonNull TextView labelB, @NonNull AppCompatTextView valueText) {
    this.root = root;
    this.statusInclude = statusInclude;
    this.container = container;
    this.labelA = labelA;
    this.labelB = labelB;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The view is then added only once, by the explicit addView below
    // when requested.
    View root = inflater.inflate(2131559085, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the row has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static StatusRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    missingId: {
      id = 2131363622;
      View statusInclude = ViewBindings.findChildViewById(rootView, id);
      if (statusInclude == null) {
        break missingId;
      }
      // Wrapping happens as soon as the include's view is found, before the remaining checks. If a
      // later child is missing, this nested binding is dropped along with the throw.
      ProgressOverlayBinding binding_statusInclude = ProgressOverlayBinding.bind(statusInclude);

      id = 2131363623;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363627;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = 2131363628;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = 2131363652;
      // Typed as AppCompatTextView, so the view at this id must be that class or a subclass, or
      // the assignment throws ClassCastException.
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new StatusRowBinding((ConstraintLayout) rootView, binding_statusInclude, container,
          labelA, labelB, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
