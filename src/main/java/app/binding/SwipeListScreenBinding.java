/*
 * Wraps a ConstraintLayout screen with an EditText, several ImageViews, a RecyclerView and a
 * SwipeRefreshLayout, exposing eleven found children plus the root under a second name. inflate
 * creates the tree from a layout resource and calls bind. bind resolves each child by id in
 * ascending order and either builds the binding or throws with the first missing id's resource
 * name. All twelve public references are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class SwipeListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView addDriver;

  /**
   * Refers to the same object as rootView; it is not a separate child, so changing it changes what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CustomFontTextView filterText;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView loads;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView thirdImage;

  /**
   * This is the SwipeRefreshLayout imported from the app's custom view package, not the AndroidX
   * one, so the view under its id must be of that type.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private SwipeListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView addDriver, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView clear, @NonNull ImageView closeIcon,
      @NonNull LinearLayout emptyLayout, @NonNull CustomFontTextView filterText,
      @NonNull FrameLayout listContainer, @NonNull RecyclerView loads,
      @NonNull ConstraintLayout constraintContainer, @NonNull EditText searchField,
      @NonNull ImageView thirdImage, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addDriver = addDriver;
    this.rootLayout = rootLayout;
    this.clear = clear;
    this.closeIcon = closeIcon;
    this.emptyLayout = emptyLayout;
    this.filterText = filterText;
    this.listContainer = listContainer;
    this.loads = loads;
    this.constraintContainer = constraintContainer;
    this.searchField = searchField;
    this.thirdImage = thirdImage;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListScreenBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = 2131361885;
      // Lookups run in ascending id order, so when several views are absent the error names the
      // lowest missing id, starting with this one.
      CustomFontTextView addDriver = ViewBindings.findChildViewById(rootView, id);
      if (addDriver == null) {
        break missingId;
      }

      // Cast from rootView instead of looked up, because it names the root itself; coming after
      // the first lookup, a non-ConstraintLayout root is reported only once addDriver has been
      // found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131362276;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131362816;
      CustomFontTextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = 2131363354;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131363457;
      // The declared RecyclerView type is enforced by the assignment cast; any other view type
      // under this id throws ClassCastException instead of the missing-view error.
      RecyclerView loads = ViewBindings.findChildViewById(rootView, id);
      if (loads == null) {
        break missingId;
      }

      id = 2131364324;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = 2131364327;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131364565;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same object, so the binding holds the root twice
      // under different names.
      return new SwipeListScreenBinding((ConstraintLayout) rootView, addDriver, rootLayout,
          clear, closeIcon, emptyLayout, filterText, listContainer, loads,
          constraintContainer, searchField, thirdImage, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwipeListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies LayoutParams; bind then runs on the
    // new root, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558752, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
