/*
 * Binds an inflated card view to its two icons, an EditText and a hint text view. bind checks
 * startIcon, endIcon, input and hint in that order and throws a NullPointerException naming the
 * first one absent. Otherwise it casts the root to CardView and returns the binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView hint;

  private SearchCardBinding(@NonNull CardView rootView, @NonNull ImageView startIcon,
      @NonNull ImageView endIcon, @NonNull EditText input, @NonNull TextView hint) {
    this.rootView = rootView;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.input = input;
    this.hint = hint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    // Lookup order decides which view is reported when several are missing: startIcon is checked
    // first and hint last.
    missingId: {
      id = 2131362118;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = 2131362757;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131364653;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException, but only after all four lookups
      // pass.
      return new SearchCardBinding((CardView) rootView, startIcon, endIcon, input, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
