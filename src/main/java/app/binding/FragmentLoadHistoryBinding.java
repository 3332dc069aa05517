/*
 * Binds the fragment_load_history layout: a content container, a search EditText, two image views,
 * a SwipeRefreshLayout from the app's own view package, a RecyclerView, and an included layout
 * wrapped in its own EmptyLineBinding. Construction goes through bind, which is reached directly
 * or from either inflate overload. bind checks the children one at a time and stops at the first
 * missing id. The nested binding is created inside bind, so a caller gets the outer and inner
 * bindings together or neither.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Binds the views of layout fragment_load_history.
 */
public final class FragmentLoadHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView driverLoadFilter;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView loads;

  /**
   * Binding built from the view found under empty_layout, rather than a plain view reference.
   */
  @NonNull
  public final EmptyLineBinding emptyLayout;

  private FragmentLoadHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull EditText searchField, @NonNull ImageView clear, @NonNull ImageView driverLoadFilter, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView loads, @NonNull EmptyLineBinding emptyLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.searchField = searchField;
    this.clear = clear;
    this.driverLoadFilter = driverLoadFilter;
    this.swipeRefresh = swipeRefresh;
    this.loads = loads;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for adding the
    // returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root, which bind
    // needs; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_load_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      id = R.id.driver_load_filter;
      ImageView driverLoadFilter = ViewBindings.findChildViewById(rootView, id);
      if (driverLoadFilter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.loads;
      RecyclerView loads = ViewBindings.findChildViewById(rootView, id);
      if (loads == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Found as a plain View because only its id is known here. EmptyLineBinding.bind then
      // resolves its contents, and any exception it throws escapes this method directly instead of
      // reaching the missing-id report below.
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      EmptyLineBinding emptyLayout = EmptyLineBinding.bind(emptyLayoutView);

      // Throws ClassCastException if the inflated root is not a LinearLayout, since getRoot is
      // typed to it.
      return new FragmentLoadHistoryBinding((LinearLayout) rootView, contentLayout, searchField, clear, driverLoadFilter, swipeRefresh, loads, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
