/*
 * Binds a list screen whose root is a RelativeLayout. inflate builds the tree, and bind finds a
 * header row, an image, a RecyclerView, a message text, an included empty panel bound through
 * PanelBinding, a SwipeRefreshLayout, a Toolbar and a count text. The lookups go in that order and
 * stop at the first absent view, whose resource name goes into a NullPointerException. All eight
 * children and the root are held in final fields, so a binding stays tied to one inflated tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView messageText;

  /**
   * Nested binding for the included panel; the panel's views are reached through this object, and
   * its root is the view found in bind.
   */
  @NonNull
  public final PanelBinding emptyBinding;

  /**
   * findChildViewById returns whatever view has the id, and the assignment casts it to this custom
   * class, so a view of another type there throws ClassCastException rather than the
   * NullPointerException below.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView countText;

  private RefreshableListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout listHeader, @NonNull ImageView emptyImage,
      @NonNull RecyclerView recyclerView, @NonNull CustomFontTextView messageText,
      @NonNull PanelBinding emptyBinding, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView countText) {
    this.rootView = rootView;
    this.listHeader = listHeader;
    this.emptyImage = emptyImage;
    this.recyclerView = recyclerView;
    this.messageText = messageText;
    this.emptyBinding = emptyBinding;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.countText = countText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the new root, and the flag alone decides whether addView
    // attaches it.
    View root = inflater.inflate(2131558887, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // Each of the eight lookups assigns id first, so after a break id names the view that
      // failed.
      id = 2131362808;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = 2131363138;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = 2131364211;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364527;
      CustomFontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364528;
      View emptyBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyBinding == null) {
        break missingId;
      }
      // Bound as soon as it is found, so a failure inside PanelBinding.bind comes before the
      // refresh layout, toolbar and count text are checked.
      PanelBinding binding$emptyBinding = PanelBinding.bind(emptyBinding);

      id = 2131364565;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364783;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; a root of another type throws
      // ClassCastException after all children have been found.
      return new RefreshableListBinding((RelativeLayout) rootView, listHeader, emptyImage,
          recyclerView, messageText, binding$emptyBinding, refreshLayout, toolbar, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
