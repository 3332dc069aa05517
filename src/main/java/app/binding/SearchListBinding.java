/*
 * Turns the search_list layout into a typed holder of seventeen child views under a root
 * LinearLayout. One of them, search_bar, is an included layout wrapped in its own
 * SearchRetryBinding. inflate delegates to bind, which resolves the children by id in the order
 * the fields are declared and hands the included layout to SearchRetryBinding.bind. The binding is
 * constructed only after every lookup succeeds; any missing view stops the walk and raises a
 * NullPointerException that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout search_list.
 */
public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final TextView searchTrigger;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView historyLabel;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout nearYouContainer;

  @NonNull
  public final TextView docksNearYou;

  @NonNull
  public final LinearLayout emptyNearby;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * This is a nested binding for the included search_bar layout rather than a raw view, so its
   * retry button is reached as searchBar.retryButton.
   */
  @NonNull
  public final SearchRetryBinding searchBar;

  @NonNull
  public final RecyclerView resultList;

  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull EditText searchField, @NonNull TextView searchTrigger, @NonNull ImageView clearButton, @NonNull TextView historyLabel, @NonNull TextView sortLabel, @NonNull ProgressBar progressBar, @NonNull ProgressBar loadingIndicator, @NonNull LinearLayout nearYouContainer, @NonNull TextView docksNearYou, @NonNull LinearLayout emptyNearby, @NonNull LinearLayout errorLayout, @NonNull LinearLayout filterLayout, @NonNull SearchRetryBinding searchBar, @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.back = back;
    this.backButton = backButton;
    this.titleText = titleText;
    this.searchField = searchField;
    this.searchTrigger = searchTrigger;
    this.clearButton = clearButton;
    this.historyLabel = historyLabel;
    this.sortLabel = sortLabel;
    this.progressBar = progressBar;
    this.loadingIndicator = loadingIndicator;
    this.nearYouContainer = nearYouContainer;
    this.docksNearYou = docksNearYou;
    this.emptyNearby = emptyNearby;
    this.errorLayout = errorLayout;
    this.filterLayout = filterLayout;
    this.searchBar = searchBar;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root stays detached, and its
    // XML layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot stays false and attaching happens
    // explicitly below. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // The lookups run in field order. Each failure breaks out with id still set to the view just
    // searched, so only the first missing view is reported and later ones are not checked.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_trigger;
      TextView searchTrigger = ViewBindings.findChildViewById(rootView, id);
      if (searchTrigger == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.history_label;
      TextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.sort_label;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.near_you_container;
      LinearLayout nearYouContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearYouContainer == null) {
        break missingId;
      }

      id = R.id.docks_near_you;
      TextView docksNearYou = ViewBindings.findChildViewById(rootView, id);
      if (docksNearYou == null) {
        break missingId;
      }

      id = R.id.empty_nearby;
      LinearLayout emptyNearby = ViewBindings.findChildViewById(rootView, id);
      if (emptyNearby == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // The include is first found as a plain View, because the views inside it are resolved
      // separately by the nested binding.
      View searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }
      // SearchRetryBinding.bind throws its own NullPointerException if retry_button is absent.
      // That message names retry_button rather than search_bar, and result_list is not reached.
      SearchRetryBinding searchBar = SearchRetryBinding.bind(searchBarView);

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new SearchListBinding((LinearLayout) rootView, back, backButton, titleText, searchField, searchTrigger, clearButton, historyLabel, sortLabel, progressBar, loadingIndicator, nearYouContainer, docksNearYou, emptyNearby, errorLayout, filterLayout, searchBar, resultList);
    }
    // For example, if every view up to filter_layout resolves but search_bar does not, id is
    // R.id.search_bar and the message ends with a name of the form package:id/search_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
