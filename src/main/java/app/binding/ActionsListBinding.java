/*
 * Wraps a layout whose root is a ConstraintLayout holding a RecyclerView, and exposes that list
 * and the root as typed fields. Callers either call inflate, which builds the layout and then
 * delegates to bind, or pass a view they already inflated straight to bind. Both paths end in the
 * private constructor, and only once the required child has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class ActionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout container;

  private ActionsListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.list = list;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from parent.
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558589, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsListBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block: a failed lookup breaks out with id still naming the missing view.
    // The code after the block turns that id into a resource name for the exception.
    missingId: {
      id = R.id.actions;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // container is the very same object as the root, exposed under its own name. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActionsListBinding((ConstraintLayout) rootView, list, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
