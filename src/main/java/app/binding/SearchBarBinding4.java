/*
 * Binds a search bar laid out in a ConstraintLayout and exposes a leading icon, a text input and a
 * second image view. bind looks each up by id in that order. It either returns a binding with all
 * three set or throws naming the first id not found. The layout must be inflated by the caller
 * before bind is used.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed as EditText, so the view under its id must be an EditText or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  private SearchBarBinding4(@NonNull ConstraintLayout rootLayout, @NonNull ImageView searchIcon,
      @NonNull EditText searchInput, @NonNull ImageView clearButton) {
    this.rootLayout = rootLayout;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchBarBinding4 bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so the throw below can report exactly which of the three
    // views was absent.
    missingId: {
      id = 2131362276;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131364327;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      return new SearchBarBinding4((ConstraintLayout) rootView, searchIcon, searchInput,
          clearButton);
    }
    // Resolves the numeric id to its resource name for a readable message, then throws
    // NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
