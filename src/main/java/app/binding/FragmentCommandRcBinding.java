/*
 * Gives typed access to the rc layout's image, status text, progress bar, list, and its empty and
 * error containers. inflate builds the layout and hands the root to bind, and bind can also be
 * called on a root built elsewhere. bind looks up the six children in order and constructs the
 * binding only when all of them are found. Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds the views of layout fragment_command_rc.
 */
public final class FragmentCommandRcBinding implements ViewBinding {
  /**
   * Private so callers go through getRoot, which returns it already typed as LinearLayout with no
   * cast needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyContactLayout;

  @NonNull
  public final LinearLayout errorLayout;

  private FragmentCommandRcBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView statusText, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyContactLayout, @NonNull LinearLayout errorLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyContactLayout = emptyContactLayout;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandRcBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attach set to false, and the explicit addView runs afterwards. A null
   * parent is therefore acceptable only while attachToParent is false.
   */
  @NonNull
  public static FragmentCommandRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandRcBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // A break leaves id set to the lookup that failed; the return inside the block is the only
    // normal exit.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // recycler_view is only checked once image_view, status_text and progress_bar have been
      // found, so an earlier gap hides whether this one exists.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_contact_layout;
      LinearLayout emptyContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyContactLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast is the last step and throws ClassCastException
      // if it is not.
      return new FragmentCommandRcBinding((LinearLayout) rootView, imageView, statusText, progressBar, recyclerView, emptyContactLayout, errorLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // error_layout yields a message ending in id/error_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
