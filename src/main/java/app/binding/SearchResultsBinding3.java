/*
 * Turns the search_results3 layout into a typed holder of thirteen child views under a root
 * LinearLayout. These include an EditText with a clear icon, two RecyclerViews, three location
 * containers, and a set of text, icon and progress views. inflate hands the inflated root to bind,
 * which walks the ids in field order. bind either returns the complete binding or throws an
 * exception that names the first id it could not find. The binding only exposes views; it sets no
 * listeners or values.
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
 * Binds the views of layout search_results3.
 */
public final class SearchResultsBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout searchResultsContainer;

  /**
   * This is the first of two RecyclerViews and is bound from recycler_view; secondRecyclerView is
   * a separate view bound from second_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The current, any and home location containers are separate LinearLayouts, each resolved by its
   * own id and each required.
   */
  @NonNull
  public final LinearLayout currentLocationContainer;

  @NonNull
  public final LinearLayout anyLocationContainer;

  @NonNull
  public final LinearLayout homeLocationContainer;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView iconHomeLocationEdit;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final ImageView iconCurrentLocation;

  @NonNull
  public final ProgressBar locationProgressBar;

  @NonNull
  public final TextView descriptionCurrentLocation;

  private SearchResultsBinding3(@NonNull LinearLayout rootView, @NonNull EditText searchField, @NonNull ImageView clear, @NonNull LinearLayout searchResultsContainer, @NonNull RecyclerView recyclerView, @NonNull LinearLayout currentLocationContainer, @NonNull LinearLayout anyLocationContainer, @NonNull LinearLayout homeLocationContainer, @NonNull TextView secondaryText, @NonNull ImageView iconHomeLocationEdit, @NonNull RecyclerView secondRecyclerView, @NonNull ImageView iconCurrentLocation, @NonNull ProgressBar locationProgressBar, @NonNull TextView descriptionCurrentLocation) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.clear = clear;
    this.searchResultsContainer = searchResultsContainer;
    this.recyclerView = recyclerView;
    this.currentLocationContainer = currentLocationContainer;
    this.anyLocationContainer = anyLocationContainer;
    this.homeLocationContainer = homeLocationContainer;
    this.secondaryText = secondaryText;
    this.iconHomeLocationEdit = iconHomeLocationEdit;
    this.secondRecyclerView = secondRecyclerView;
    this.iconCurrentLocation = iconCurrentLocation;
    this.locationProgressBar = locationProgressBar;
    this.descriptionCurrentLocation = descriptionCurrentLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, so the root's XML layout_ attributes
    // produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.search_results3, parent, false);
    // Passing attachToParent true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Each lookup searches the root's descendants. A null result breaks straight to the throw, and
    // the views after it are not looked up.
    missingId: {
      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.search_results_container;
      LinearLayout searchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.current_location_container;
      LinearLayout currentLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationContainer == null) {
        break missingId;
      }

      id = R.id.any_location_container;
      LinearLayout anyLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (anyLocationContainer == null) {
        break missingId;
      }

      id = R.id.home_location_container;
      LinearLayout homeLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationContainer == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.icon_home_location_edit;
      ImageView iconHomeLocationEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconHomeLocationEdit == null) {
        break missingId;
      }

      // This lookup is reached only after the nine views above have resolved; if this view is
      // missing, the message names second_recycler_view.
      id = R.id.second_recycler_view;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.icon_current_location;
      ImageView iconCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconCurrentLocation == null) {
        break missingId;
      }

      id = R.id.location_progress_bar;
      ProgressBar locationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationProgressBar == null) {
        break missingId;
      }

      id = R.id.description_current_location;
      TextView descriptionCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCurrentLocation == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new SearchResultsBinding3((LinearLayout) rootView, searchField, clear, searchResultsContainer, recyclerView, currentLocationContainer, anyLocationContainer, homeLocationContainer, secondaryText, iconHomeLocationEdit, secondRecyclerView, iconCurrentLocation, locationProgressBar, descriptionCurrentLocation);
    }
    // getResourceName gives a name of the form package:id/clear for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
