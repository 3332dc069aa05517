/*
 * Provides typed access to six required children of a ConstraintLayout screen, among them two
 * FrameLayout containers, a RecyclerView, a SwipeRefreshLayout and a Toolbar. inflate creates the
 * tree detached, attaches it to parent only on request, then calls bind. bind resolves each child
 * by fixed id and either returns the binding or throws for the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private RefreshListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout topContainer, @NonNull FrameLayout bottomContainer,
      @NonNull LinearLayout actions, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.actions = actions;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets a non-null parent supply layout parameters while
    // inflate still returns the new root, which is what bind expects.
    View root = inflater.inflate(2131558828, parent, false);
    // attachToParent true with a null parent fails here, since addView is invoked on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131361879;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131362082;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = 2131364211;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131364565;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This toolbar id is the same value that ToolbarBinding and SettingsBinding look up for
      // their Toolbar.
      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast is the last step that
      // can fail, with ClassCastException if the root is not a ConstraintLayout.
      return new RefreshListBinding2((ConstraintLayout) rootView, topContainer, bottomContainer,
          actions, list, refreshLayout, toolbar);
    }
    // id holds whichever lookup broke out, for example 2131364565 if only the refresh layout is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
