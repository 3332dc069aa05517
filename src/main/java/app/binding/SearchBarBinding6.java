/*
 * Turns the search_bar6 layout into a typed holder of its root LinearLayout and seven child views:
 * four TextViews, a LinearLayout container, an EditText and a ProgressBar. inflate delegates to
 * bind, which looks up each child by id in declaration order. bind either returns the finished
 * binding or throws an exception that names the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout search_bar6.
 */
public final class SearchBarBinding6 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressBar validateProgress;

  @NonNull
  public final TextView error;

  private SearchBarBinding6(@NonNull LinearLayout rootView, @NonNull TextView hintText, @NonNull TextView countText, @NonNull LinearLayout searchContainer, @NonNull EditText input, @NonNull TextView hint, @NonNull ProgressBar validateProgress, @NonNull TextView error) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.countText = countText;
    this.searchContainer = searchContainer;
    this.input = input;
    this.hint = hint;
    this.validateProgress = validateProgress;
    this.error = error;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding6 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params. Attaching is left to the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_bar6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding6 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, so input or hint may sit
    // inside searchContainer or any other child. A break here skips the remaining lookups.
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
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

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.validate_progress;
      ProgressBar validateProgress = ViewBindings.findChildViewById(rootView, id);
      if (validateProgress == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      return new SearchBarBinding6((LinearLayout) rootView, hintText, countText, searchContainer, input, hint, validateProgress, error);
    }
    // getResourceName turns the numeric id into a name of the form package:id/count_text for the
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
