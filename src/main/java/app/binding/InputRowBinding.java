/*
 * Binds an input row: a ConstraintLayout root holding a LinearLayout container, a label and an
 * editable field. bind finds the three children in order and returns a binding, or throws with the
 * name of the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class InputRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerRow;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView inputLabel;

  private InputRowBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout containerRow,
      @NonNull EditText inputField, @NonNull TextView inputLabel) {
    this.rootView = rootView;
    this.containerRow = containerRow;
    this.inputField = inputField;
    this.inputLabel = inputLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The label is looked up before the field, so if both are absent the label's id is the one
    // reported.
    missingId: {
      id = R.id.container;
      LinearLayout containerRow = ViewBindings.findChildViewById(rootView, id);
      if (containerRow == null) {
        break missingId;
      }

      id = 2131363109;
      TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = 2131363213;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new InputRowBinding((ConstraintLayout) rootView, containerRow, inputField, inputLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
