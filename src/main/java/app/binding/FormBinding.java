/*
 * Binds a form layout with a LinearLayout root that holds labels, two text inputs, a toolbar and
 * one included button row. inflate creates the layout and passes its root to bind. bind looks up
 * the nine required views in order and builds the instance only when none is missing; the first
 * missing ID is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final EditText inputTwo;

  /**
   * Wraps the included row's container, which was found by ID and passed to ButtonRowBinding.bind;
   * the row's inner views are reached through this binding.
   */
  @NonNull
  public final ButtonRowBinding row;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final Toolbar toolbar;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
      @NonNull EditText inputOne, @NonNull TextView labelTwo, @NonNull EditText inputTwo,
      @NonNull ButtonRowBinding row, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.inputOne = inputOne;
    this.labelTwo = labelTwo;
    this.inputTwo = inputTwo;
    this.row = row;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the root still gets layout params from parent, then adds it
   * only when attachToParent is true. parent must therefore be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558804, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Two IDs come from the R constants content and title and the rest are numeric literals.
      // Either way, the value left in id is what the error message reports.
      id = R.id.content;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131362769;
      EditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = 2131362778;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131362955;
      EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = 2131363085;
      View row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it checks is checked ahead
      // of labelThree, labelFour, labelFive and toolbar.
      ButtonRowBinding binding_row = ButtonRowBinding.bind(row);

      id = 2131363619;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131364539;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.title;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all nine views were found.
      return new FormBinding((LinearLayout) rootView, labelOne, inputOne, labelTwo, inputTwo,
          binding_row, labelThree, labelFour, labelFive, toolbar);
    }
    // Each failing check breaks out immediately with id unchanged, so the ID named here is the
    // first one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
