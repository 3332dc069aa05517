/*
 * Binds the fragment_search_address layout, whose LinearLayout root holds two included layouts
 * that are exposed as nested bindings instead of raw views. bind finds each included root by id
 * and passes it to that layout's own bind, so the outer binding exists only after both inner
 * bindings are built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_search_address.
 */
public final class FragmentSearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddressInputBinding input;

  @NonNull
  public final AddressResultsBinding searchResults;

  private FragmentSearchAddressBinding(@NonNull LinearLayout rootView, @NonNull AddressInputBinding input, @NonNull AddressResultsBinding searchResults) {
    this.rootView = rootView;
    this.input = input;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.input;
      // The included root is found as a plain View and handed to AddressInputBinding.bind. An
      // exception from that call propagates straight out rather than through the missing-id
      // report.
      View inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }
      AddressInputBinding input = AddressInputBinding.bind(inputView);

      id = R.id.search_results;
      // This lookup runs only after AddressInputBinding.bind has returned, so a failure inside the
      // first nested bind hides whether search_results is present.
      View searchResultsView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsView == null) {
        break missingId;
      }
      AddressResultsBinding searchResults = AddressResultsBinding.bind(searchResultsView);

      return new FragmentSearchAddressBinding((LinearLayout) rootView, input, searchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
