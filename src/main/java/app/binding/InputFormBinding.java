/*
 * Binds an inflated view with a LinearLayout root to its icon, two custom-font text views, an
 * inner ConstraintLayout and an EditText. bind finds these children by id in that order and
 * throws, naming the first one absent; when all five exist it returns the binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView title;

  /**
   * Found among the root's descendants, so it is a nested layout and not the LinearLayout root
   * itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final EditText input;

  private InputFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull CustomFontTextView title, @NonNull ConstraintLayout container,
      @NonNull CustomFontTextView subtitle, @NonNull EditText input) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    // id is reset before each lookup so that, after a break, the throw reports the view that was
    // just found missing.
    missingId: {
      id = 2131362276;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362843;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362957;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363109;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363213;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a root of another type throws
      // ClassCastException even when every child is present.
      return new InputFormBinding((LinearLayout) rootView, icon, title, container, subtitle, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
