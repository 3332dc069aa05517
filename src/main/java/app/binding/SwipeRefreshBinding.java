/*
 * Binds a screen whose ConstraintLayout root holds a RecyclerView, an included loading layout, a
 * plain View, an app-defined SwipeRefreshLayout and a Toolbar. inflate builds the tree from a
 * fixed layout resource. bind resolves each id in order, throws a NullPointerException naming the
 * first missing one, and wraps the loading layout's view in its own SingleTextView2 binding before
 * storing it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class SwipeRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SingleTextView2 loadingView;

  @NonNull
  public final View ootdiv;

  /**
   * This is the app's own SwipeRefreshLayout class from its custom view package, not the androidx
   * one. The layout must declare that class for the cast in bind to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private SwipeRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull SingleTextView2 loadingView, @NonNull View ootdiv,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.loadingView = loadingView;
    this.ootdiv = ootdiv;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362104;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362353;
      // This child is fetched as a View because only its nested SingleTextView2 binding is kept.
      // It is bound immediately after the null check, before the remaining lookups run.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      SingleTextView2 binding_loadingView = SingleTextView2.bind(loadingView);

      id = 2131362579;
      View ootdiv = ViewBindings.findChildViewById(rootView, id);
      if (ootdiv == null) {
        break missingId;
      }

      id = 2131364219;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups pass, so a wrong root
      // type throws ClassCastException rather than the missing-view exception.
      return new SwipeRefreshBinding((ConstraintLayout) rootView, list, binding_loadingView, ootdiv,
          refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwipeRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached manually below. A true attachToParent therefore
    // needs a non-null parent, and bind runs after attaching.
    View root = inflater.inflate(2131558836, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
