/*
 * Wraps a LinearLayout form row that holds an icon, a title, a hint text and an editable field,
 * and exposes the root a second time as formLayout. bind resolves the four children by id in order
 * and throws naming the first one missing. It builds the instance only when all four are present.
 * The caller supplies an already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class InputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * This is the same object as rootView, so changes made through formLayout also show through
   * getRoot.
   */
  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final EditText inputField;

  private InputBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull CustomFontTextView titleText, @NonNull LinearLayout formLayout,
      @NonNull CustomFontTextView hintText, @NonNull EditText inputField) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.formLayout = formLayout;
    this.hintText = hintText;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362276;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362843;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Taken from the root directly rather than looked up, because findChildViewById searches
      // only below the root and would never return the root itself. No null check is needed, but a
      // root that is not a LinearLayout fails this cast with ClassCastException before hintText is
      // looked up.
      LinearLayout formLayout = (LinearLayout) rootView;

      id = 2131363109;
      CustomFontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363213;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new InputBinding((LinearLayout) rootView, icon, titleText, formLayout, hintText,
          inputField);
    }
    // Only the four looked-up children can be named here, because the formLayout step never sets
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
