/*
 * Binds a ConstraintLayout root to four required children: two text views and two AddLoadField
 * views. inflate builds the tree from a layout resource, optionally adds it to a parent, and
 * passes the root to bind. bind looks each child up by id in a fixed order, then returns a binding
 * holding them all or throws naming the first id it did not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.AddLoadField;

public final class AddLoadBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView termDel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final AddLoadField termMode;

  @NonNull
  public final AddLoadField termRate;

  private AddLoadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView termDel,
      @NonNull TextView secondLabel, @NonNull AddLoadField termMode,
      @NonNull AddLoadField termRate) {
    this.rootView = rootView;
    this.termDel = termDel;
    this.secondLabel = secondLabel;
    this.termMode = termMode;
    this.termRate = termRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params without attaching. The
    // addView below then does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558448, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLoadBinding bind(@NonNull View rootView) {
    // A missing required child fails with the name of its resource id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id holding the one that failed. For
      // example, if termDel is found but secondLabel is absent, the message names the second id.
      id = 2131364614;
      TextView termDel = ViewBindings.findChildViewById(rootView, id);
      if (termDel == null) {
        break missingId;
      }

      id = 2131364615;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131364616;
      AddLoadField termMode = ViewBindings.findChildViewById(rootView, id);
      if (termMode == null) {
        break missingId;
      }

      id = 2131364617;
      AddLoadField termRate = ViewBindings.findChildViewById(rootView, id);
      if (termRate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other class throws
      // ClassCastException here.
      return new AddLoadBinding((ConstraintLayout) rootView, termDel, secondLabel, termMode,
          termRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
