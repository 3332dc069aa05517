/*
 * Binds a ConstraintLayout-rooted form that holds four TextViews and one EditText. It is reached
 * either through inflate, which inflates a fixed layout and then calls bind, or through bind on a
 * view the caller already has. bind resolves the five ids in order and either returns a binding
 * holding all of them or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView errorText;

  private FormFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameLabel,
      @NonNull TextView emailLabel, @NonNull TextView phoneLabel, @NonNull EditText inputField,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.phoneLabel = phoneLabel;
    this.inputField = inputField;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the root is added by
    // hand below when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(2131558602, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters for the error: if the three labels are found but the EditText is absent, id is
    // left at the fourth value and that view's name is reported, even if errorText is also
    // missing.
    missingId: {
      id = 2131362034;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = 2131362522;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = 2131362849;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = 2131364117;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131364161;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new FormFieldsBinding((ConstraintLayout) rootView, nameLabel, emailLabel, phoneLabel,
          inputField, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
