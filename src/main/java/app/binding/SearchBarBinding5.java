/*
 * Binds a search bar laid out in a LinearLayout: five text labels, an EditText for input and a
 * search icon, each required. bind looks them up by ID in field order. It returns a binding
 * holding all seven, or throws with the resource name of the first one not found. The private
 * constructor keeps bind as the only way to create an instance.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  /**
   * The only editable view in the binding; typed EditText so callers can read and change its text
   * directly.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final ImageView searchIcon;

  private SearchBarBinding5(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull EditText inputField, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.inputField = inputField;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Seven lookups run in sequence: labelOne, labelTwo, inputField, labelThree, labelFour,
   * labelFive, searchIcon. If, say, labelOne through labelThree exist but labelFour is missing,
   * the block is left at the fifth lookup with id holding labelFour's ID, and searchIcon is never
   * searched.
   */
  @NonNull
  public static SearchBarBinding5 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131364140;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364147;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131364148;
      // An EditText is also a TextView, but the cast on this assignment requires the view to be an
      // EditText or one of its subclasses.
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131364155;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131364157;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131364159;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131364160;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root must be a LinearLayout for the
      // cast to succeed.
      return new SearchBarBinding5((LinearLayout) rootView, labelOne, labelTwo, inputField,
          labelThree, labelFour, labelFive, searchIcon);
    }
    // Builds the message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
