/*
 * Binds an already inflated ConstraintLayout search bar made of a leading ImageView, an EditText
 * and a second ImageView. bind looks them up in that order and throws on the first one that is
 * absent; there is no inflate method here.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView clearIcon;

  private SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull EditText input, @NonNull ImageView clearIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
    this.clearIcon = clearIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout; other root types throw ClassCastException at
   * construction, after the three lookups succeed.
   */
  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362276;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364327;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // clearIcon is required like the others, so a layout that hides it must keep it in the tree
      // rather than remove it.
      id = 2131364329;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      return new SearchBarBinding((ConstraintLayout) rootView, icon, input, clearIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
