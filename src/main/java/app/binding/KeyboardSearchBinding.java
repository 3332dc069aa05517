/*
 * Binds a view tree whose root is a KeyboardLinearLayout, exposing thirteen children: a search
 * field, a swipe-refresh container, a RecyclerView, a text view, images and layouts. inflate
 * creates the tree from a fixed layout id and passes the root to bind. bind looks each child up by
 * id in the order written and throws on the first one absent. Otherwise it builds the binding
 * through the private constructor. getRoot returns the root as its own type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;
import com.dralerex.truckloads.view.custom.TLSearchField;

public final class KeyboardSearchBinding implements ViewBinding {
  /**
   * Typed as the custom KeyboardLinearLayout, so getRoot callers can use that class's own methods
   * without a cast.
   */
  @NonNull
  private final KeyboardLinearLayout rootView;

  @NonNull
  public final ImageView iconObjectQuantity;

  @NonNull
  public final LinearLayout buttonLayoutDrop;

  @NonNull
  public final ImageView iconObjectTitle;

  @NonNull
  public final CustomFontTextView btnCompleteOrder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView logoo;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView toprightimage;

  /**
   * The class imported from the app's custom view package, not the androidx one. A layout using a
   * different SwipeRefreshLayout class under this id fails the cast in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TLSearchField searchField;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View topLayerBelowSearchField;

  @NonNull
  public final ImageView topRightLayer;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so instances come only from bind, once all thirteen children were found.
   */
  private KeyboardSearchBinding(@NonNull KeyboardLinearLayout rootView,
      @NonNull ImageView iconObjectQuantity, @NonNull LinearLayout buttonLayoutDrop,
      @NonNull ImageView iconObjectTitle, @NonNull CustomFontTextView btnCompleteOrder,
      @NonNull RecyclerView recyclerView, @NonNull ImageView logoo,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView toprightimage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TLSearchField searchField,
      @NonNull View topLayerBelowSearchField, @NonNull ImageView topRightLayer,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.iconObjectQuantity = iconObjectQuantity;
    this.buttonLayoutDrop = buttonLayoutDrop;
    this.iconObjectTitle = iconObjectTitle;
    this.btnCompleteOrder = btnCompleteOrder;
    this.recyclerView = recyclerView;
    this.logoo = logoo;
    this.contentLayout = contentLayout;
    this.toprightimage = toprightimage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.searchField = searchField;
    this.topLayerBelowSearchField = topLayerBelowSearchField;
    this.topRightLayer = topRightLayer;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Attaching is done by hand after an unattached inflate, so the view is already in parent if
   * bind then throws. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static KeyboardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558789, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched below the root, never the root itself. The assignment's declared class
   * sets what the view must be, so a view of another class throws ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public static KeyboardSearchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // When several children are absent, the message names only the first one in this order.
    missingId: {
      id = 2131361883;
      ImageView iconObjectQuantity = ViewBindings.findChildViewById(rootView, id);
      if (iconObjectQuantity == null) {
        break missingId;
      }

      id = 2131362804;
      LinearLayout buttonLayoutDrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutDrop == null) {
        break missingId;
      }

      id = 2131362806;
      ImageView iconObjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconObjectTitle == null) {
        break missingId;
      }

      id = 2131362810;
      CustomFontTextView btnCompleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteOrder == null) {
        break missingId;
      }

      id = 2131362971;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362976;
      ImageView logoo = ViewBindings.findChildViewById(rootView, id);
      if (logoo == null) {
        break missingId;
      }

      id = 2131363456;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363599;
      ImageView toprightimage = ViewBindings.findChildViewById(rootView, id);
      if (toprightimage == null) {
        break missingId;
      }

      id = 2131364218;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = 2131364338;
      // Expected to be the custom TLSearchField. A plain EditText under this id would fail the
      // cast at this assignment.
      TLSearchField searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = 2131364603;
      View topLayerBelowSearchField = ViewBindings.findChildViewById(rootView, id);
      if (topLayerBelowSearchField == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView topRightLayer = ViewBindings.findChildViewById(rootView, id);
      if (topRightLayer == null) {
        break missingId;
      }

      id = 2131364848;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup. A root that is not a KeyboardLinearLayout
      // therefore surfaces as ClassCastException only when all children exist.
      return new KeyboardSearchBinding((KeyboardLinearLayout) rootView, iconObjectQuantity,
          buttonLayoutDrop, iconObjectTitle, btnCompleteOrder, recyclerView, logoo, contentLayout,
          toprightimage, swipeRefreshLayout, searchField, topLayerBelowSearchField, topRightLayer,
          linearLayout);
    }
    // Reached only through a break, so id holds the first missing child. getResourceName throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
