/*
 * Binds a layout with a LinearLayout root holding a Toolbar and a RecyclerView. Either a freshly
 * inflated tree or a caller-supplied view goes to bind. bind finds the toolbar and then the list
 * by ID, throwing a NullPointerException with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a toolbar above a recycler view.
 */
public final class ToolbarListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView itemList;

  private ToolbarListBinding3(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(2131558796, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding3 bind(@NonNull View rootView) {
    int id;
    // If the toolbar is missing, the list is never searched, so each call reports at most one
    // missing ID.
    missingId: {
      id = 2131364778;
      // SearchFieldBinding binds this same ID as a ConstraintLayout. Here the view must be a
      // Toolbar, or the assignment throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364821;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Both children were found. The cast requires the root to be a LinearLayout.
      return new ToolbarListBinding3((LinearLayout) rootView, toolbar, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
