/*
 * Binds a FrameLayout-rooted list screen: a RecyclerView, a content layout, an empty-state
 * section, a ProgressBar and a divider. bind finds them by ID in that order. The empty-state view
 * is wrapped by LinearTextBinding.bind and stored as that nested binding. The first missing ID
 * stops binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the nested binding for the empty-state child rather than the child view.
   */
  @NonNull
  public final LinearTextBinding emptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View dividerView;

  private RecyclerStateBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerList,
      @NonNull LinearLayout contentLayout, @NonNull LinearTextBinding emptyState,
      @NonNull ProgressBar progressBar, @NonNull View dividerView) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.contentLayout = contentLayout;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerStateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131362273;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = 2131362796;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362847;
      // Looked up as a generic View, so any layout class can carry this ID. The null check comes
      // first, so a missing view is reported by its ID here rather than passed on.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Called before progressBar and dividerView are looked up, so anything it throws is raised
      // before those two are checked.
      LinearTextBinding binding_emptyState = LinearTextBinding.bind(emptyState);

      id = 2131364048;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364285;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new RecyclerStateBinding((FrameLayout) rootView, recyclerList, contentLayout,
          binding_emptyState, progressBar, dividerView);
    }
    // Maps the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
