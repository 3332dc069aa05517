/*
 * Binds a list screen rooted at a LinearLayout that holds a toolbar, an image, a progress bar and
 * a RecyclerView. inflate builds the tree from a fixed layout resource and hands its root to bind.
 * bind resolves the views in a fixed order and throws a NullPointerException naming the first
 * missing id. The loading view is an included layout: a SingleTextBinding4 is created from the
 * child found for it and stored in place of the raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleTextBinding4 loadingView;

  @NonNull
  public final ImageView ivBinPhoto;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  private ProgressListBinding(@NonNull LinearLayout rootView, @NonNull SingleTextBinding4 loadingView,
      @NonNull ImageView ivBinPhoto, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.ivBinPhoto = ivBinPhoto;
    this.progressBar = progressBar;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362847;
      // This child is fetched as a View because only its nested binding is kept. It is bound right
      // after the null check, ahead of the remaining lookups, so anything SingleTextBinding4.bind
      // throws escapes first.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      SingleTextBinding4 binding_loadingView = SingleTextBinding4.bind(loadingView);

      id = 2131363290;
      ImageView ivBinPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivBinPhoto == null) {
        break missingId;
      }

      id = 2131364051;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364211;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = 2131364778;
      // Toolbar here is the appcompat class, so a platform android.widget.Toolbar carrying this id
      // fails the generic cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view exception.
      return new ProgressListBinding((LinearLayout) rootView, binding_loadingView, ivBinPhoto,
          progressBar, rvItems, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached below only on request, which requires a non-null
    // parent. bind always runs last.
    View root = inflater.inflate(2131558797, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
