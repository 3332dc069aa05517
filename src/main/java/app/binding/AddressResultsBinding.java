/*
 * Gives typed access to the results container, progress bar and error text of the address_results
 * layout. Callers either inflate the layout or bind a view tree they already hold. Inflating
 * builds the tree detached, adds it to the parent only when asked, and then binds it. Binding
 * looks up the three children in a fixed order and stops at the first one that is absent, throwing
 * with that view's resource name. Otherwise the root, which must be a LinearLayout, is kept and
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Address search results with their progress and error views.
 */
public final class AddressResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerSearchResults;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorText;

  private AddressResultsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerSearchResults, @NonNull ProgressBar progressBar, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.containerSearchResults = containerSearchResults;
    this.progressBar = progressBar;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so the parent only shapes
    // layout parameters and addView below does the attaching. With attachToParent true the parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.address_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.container_search_results;
      LinearLayout containerSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (containerSearchResults == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast requires the root to be a
      // LinearLayout, otherwise a ClassCastException is thrown before any binding is returned.
      return new AddressResultsBinding((LinearLayout) rootView, containerSearchResults, progressBar, errorText);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // progress_bar is absent the message names it and error_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
