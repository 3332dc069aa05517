/*
 * Binds a search bar whose LinearLayout root contains a header row, title and hint texts, an
 * editable search field, two more text views, a progress bar and a container layout. bind checks
 * all eight children in a fixed order and fails fast on the first missing one with a
 * NullPointerException carrying its resource name. Otherwise it returns an instance whose fields
 * stay fixed for its lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout headerRow;

  /**
   * Typed as the custom text view class, so the view found under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Parameter order here differs from the lookup order in bind, and the arguments at bind's return
   * are matched by position. Reordering either side means updating the other too.
   */
  private SearchBarBinding2(@NonNull LinearLayout rootView, @NonNull TextView clearText,
      @NonNull TextView countText, @NonNull LinearLayout headerRow,
      @NonNull CustomFontTextView hintText, @NonNull ProgressBar loadingBar,
      @NonNull ConstraintLayout searchContainer, @NonNull EditText searchInput,
      @NonNull CustomFontTextView titleText) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.countText = countText;
    this.headerRow = headerRow;
    this.hintText = hintText;
    this.loadingBar = loadingBar;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups go header row, title, container, hint, search field, the two texts, and the progress
    // bar last. A missing progress bar is therefore reported only when all earlier views are
    // present.
    missingId: {
      id = 2131362573;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = 2131362843;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362957;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = 2131363109;
      CustomFontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363213;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131363551;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = 2131363552;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365009;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the final check before construction.
      return new SearchBarBinding2((LinearLayout) rootView, clearText, countText, headerRow,
          hintText, loadingBar, searchContainer, searchInput, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
