/*
 * Binds a FrameLayout-rooted search screen: back and clear buttons, a title, a filter row, an
 * included search bar, a results container with its RecyclerView, a ProgressBar and a
 * TLSearchField. bind looks up the nine ids in a fixed order, stops at the first missing one and
 * throws with its resource name. The search bar is the only child kept as a nested binding rather
 * than a raw view: its root is found like the others, then handed to IconLabelBinding3.bind. All
 * references are set once through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.TLSearchField;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Holds the nested binding built from the search bar's root, not the root view itself.
   */
  @NonNull
  public final IconLabelBinding3 searchBar;

  @NonNull
  public final ConstraintLayout resultsContainer;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TLSearchField searchField;

  private SearchListBinding2(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView clearButton, @NonNull CustomFontTextView titleText,
      @NonNull LinearLayout filterLayout, @NonNull IconLabelBinding3 searchBar,
      @NonNull ConstraintLayout resultsContainer, @NonNull RecyclerView resultsList,
      @NonNull ProgressBar loadingIndicator, @NonNull TLSearchField searchField) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.titleText = titleText;
    this.filterLayout = filterLayout;
    this.searchBar = searchBar;
    this.resultsContainer = resultsContainer;
    this.resultsList = resultsList;
    this.loadingIndicator = loadingIndicator;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362283;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362806;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131362810;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362815;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = 2131362847;
      // Found as a plain View because it is only passed on to IconLabelBinding3.bind, never stored
      // directly.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // This nested bind runs as soon as the bar is found, ahead of the four remaining lookups, so
      // anything it throws surfaces before those ids are checked.
      IconLabelBinding3 bindingSearchBar = IconLabelBinding3.bind(searchBar);

      id = 2131363086;
      ConstraintLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = 2131363457;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = 2131364051;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = 2131364324;
      TLSearchField searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeed; the root cast requires a FrameLayout.
      return new SearchListBinding2((FrameLayout) rootView, backButton, clearButton, titleText,
          filterLayout, bindingSearchBar, resultsContainer, resultsList, loadingIndicator,
          searchField);
    }
    // If, for example, the results list is absent, id still holds the seventh value here and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
