/*
 * Binds the fragment_add_load_id layout. inflate builds the view tree and passes its root to bind,
 * which finds five required child views in order and stores them, together with the root, in final
 * fields. The first missing view aborts binding with an exception that names its id, and nothing
 * partial is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_add_load_id.
 */
public final class FragmentAddLoadIdBinding implements ViewBinding {
  /**
   * The value comes from the view passed to bind and is cast there, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView saveTop;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView clear;

  private FragmentAddLoadIdBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView saveTop, @NonNull LinearLayout searchContainer, @NonNull EditText input, @NonNull ImageView clear) {
    this.rootView = rootView;
    this.back = back;
    this.saveTop = saveTop;
    this.searchContainer = searchContainer;
    this.input = input;
    this.clear = clear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLoadIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLoadIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params during inflation, while false keeps the
    // returned view as the inflated root so that bind receives it. If attachToParent is true and
    // parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_load_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLoadIdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // The order of the lookups decides which id is reported when several views are missing. Only
    // the first absent one in this sequence, starting with back, appears in the message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.save_top;
      TextView saveTop = ViewBindings.findChildViewById(rootView, id);
      if (saveTop == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every value passed here is non-null.
      return new FragmentAddLoadIdBinding((LinearLayout) rootView, back, saveTop, searchContainer, input, clear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
