/*
 * Binds a LinearLayout root to four required children: two CustomFontTextView labels, a
 * ConstraintLayout container and an EditText. bind resolves them in order and either returns a
 * filled binding or throws, naming the first ID missing.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class LabelEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomFontTextView firstLabel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView secondLabel;

  @NonNull
  public final EditText input;

  private LabelEditBinding(@NonNull LinearLayout root, @NonNull CustomFontTextView firstLabel,
      @NonNull ConstraintLayout container, @NonNull CustomFontTextView secondLabel,
      @NonNull EditText input) {
    this.root = root;
    this.firstLabel = firstLabel;
    this.container = container;
    this.secondLabel = secondLabel;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LabelEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fieldEditText;
      // The view at R.id.fieldEditText is stored as a CustomFontTextView label. The assignment
      // casts it, so any other widget class there throws ClassCastException.
      CustomFontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.requiredField;
      CustomFontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.standardEditText;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout.
      return new LabelEditBinding((LinearLayout) rootView, firstLabel, container, secondLabel,
          input);
    }
    // id holds the failed lookup. For example, it is R.id.requiredField if the label and container
    // were found but that view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
