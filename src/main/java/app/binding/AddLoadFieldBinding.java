/*
 * Wraps a view tree whose root is a LinearLayout and exposes its one required child, an
 * AddLoadField, as a typed field. inflate builds the tree and hands it to bind, which looks the
 * child up by id and either returns a binding or throws an error naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.AddLoadField;

public final class AddLoadFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddLoadField addLoadField;

  private AddLoadFieldBinding(@NonNull LinearLayout rootView, @NonNull AddLoadField addLoadField) {
    this.rootView = rootView;
    this.addLoadField = addLoadField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLoadFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, and only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(2131558735, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLoadFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131363861;
      AddLoadField addLoadField = ViewBindings.findChildViewById(rootView, id);
      if (addLoadField == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AddLoadFieldBinding((LinearLayout) rootView, addLoadField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
