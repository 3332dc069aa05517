/*
 * Wraps a list screen rooted in a RelativeLayout, with a RecyclerView, a SwipeRefreshLayout,
 * header, footer, progress and empty-state views, and an included panel, all exposed as typed
 * fields. inflate builds the tree and calls bind, which finds each child by id in order and throws
 * on the first one absent. The included panel is found as a plain View and then wrapped by
 * PanelBinding.bind, so its contents are reached through includedView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class SwipeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView emptyLayoutText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageView emptyLayoutIcon;

  /**
   * A nested binding rather than a view. Its root is the view found under the include's id.
   */
  @NonNull
  public final PanelBinding includedView;

  private SwipeListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout headerLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView emptyLayoutText, @NonNull LinearLayout progressLayout,
      @NonNull ImageView emptyLayoutIcon, @NonNull PanelBinding includedView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyLayoutText = emptyLayoutText;
    this.progressLayout = progressLayout;
    this.emptyLayoutIcon = emptyLayoutIcon;
    this.includedView = includedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from parent.
    // addView follows only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(2131558832, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // id is reassigned before each lookup, so breaking out reports the view that failed. For
    // example, a tree lacking only the progress layout passes the first six lookups, and the error
    // names the id set just before progressLayout's lookup.
    missingId: {
      id = 2131362847;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131362947;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363615;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363618;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131364219;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = 2131364252;
      TextView emptyLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutText == null) {
        break missingId;
      }

      id = 2131364373;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131364374;
      ImageView emptyLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutIcon == null) {
        break missingId;
      }

      id = 2131364795;
      // Typed as View because only its presence is checked here. PanelBinding.bind then wraps it.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // Only a null lookup leads to the labeled break, so any exception PanelBinding.bind throws
      // passes straight out of this method.
      PanelBinding binding_includedView = PanelBinding.bind(includedView);

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new SwipeListBinding((RelativeLayout) rootView, emptyLayout, footerLayout,
          recyclerView, headerLayout, swipeRefreshLayout, emptyLayoutText, progressLayout,
          emptyLayoutIcon, binding_includedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
