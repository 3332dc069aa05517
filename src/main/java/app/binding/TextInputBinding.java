/*
 * Binds a layout whose root is itself a TextInputLayout wrapping one EditText. bind looks up the
 * EditText by id and throws with the name of that id if it is absent. Otherwise it returns a
 * binding in which textInputLayout and getRoot() give the same root object.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final EditText edtCpf;

  @NonNull
  public final TextInputLayout textInputLayout;

  private TextInputBinding(@NonNull TextInputLayout rootView, @NonNull EditText edtCpf,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.edtCpf = edtCpf;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    missingId: {
      id = 2131363213;
      EditText edtCpf = ViewBindings.findChildViewById(rootView, id);
      if (edtCpf == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast, so textInputLayout and rootView always refer to
      // one object, and a root of any other class throws ClassCastException here.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new TextInputBinding((TextInputLayout) rootView, edtCpf, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
