/*
 * Binds a ConstraintLayout-rooted view holding a ListView, a toolbar, two text views and two
 * layouts, giving each as a typed field. inflate builds the tree from a fixed layout id and passes
 * its root to bind. bind looks the six children up in order and throws on the first one missing;
 * otherwise it returns the filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintListToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ListView cartListView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final Toolbar toolbarCart;

  /**
   * Private, so instances come only from bind, after all six children were found.
   */
  private ConstraintListToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ListView cartListView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView,
      @NonNull TextView timeView, @NonNull Toolbar toolbarCart) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cartListView = cartListView;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
    this.timeView = timeView;
    this.toolbarCart = toolbarCart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach, so any attach happens by hand before bind. If bind throws,
   * an attached view stays in parent. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ConstraintListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558908, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below the root, not the root itself. The result's class comes from the
   * variable it is assigned to, so a view of the wrong class throws ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public static ConstraintListToolbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Read as a LinearLayout here, while the image-grid binding reads the same id as a plain
      // View.
      id = 2131362573;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131362838;
      ListView cartListView = ViewBindings.findChildViewById(rootView, id);
      if (cartListView == null) {
        break missingId;
      }

      // Here constraintLayout is a looked-up child distinct from the root, unlike in the
      // custom-font binding, where that field is the root.
      id = 2131363509;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131363851;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131364725;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = 2131364778;
      // Expected to be the androidx.appcompat Toolbar. A platform android.widget.Toolbar under
      // this id would fail the cast at this assignment.
      Toolbar toolbarCart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCart == null) {
        break missingId;
      }

      return new ConstraintListToolbarBinding((ConstraintLayout) rootView, bottomLayout,
          cartListView, constraintLayout, textView, timeView, toolbarCart);
    }
    // Reached only through a break, so id names the first absent child. An id unknown to these
    // resources makes getResourceName throw first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
