/*
 * Binds an already inflated panel with a ConstraintLayout root, a RecyclerView, an ImageView, a
 * LinearLayout, a nested ConstraintLayout and two CustomFontTextViews. bind resolves the children
 * in order and throws a NullPointerException naming the first absent ID. Unlike the other fields,
 * contentLayout is not looked up but is the root cast to ConstraintLayout. Four of its IDs are
 * also bound by KeyboardPanelBinding, which expects the same view type for each of them under a
 * different name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * View binding for a panel holding a recycler view; the root layout is also exposed as
 * {@link #contentLayout}.
 */
public final class RecyclerPanelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView titleView;

  /**
   * Always the same instance as rootView and as the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CustomFontTextView headerTitle;

  private RecyclerPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView titleView, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView addIcon, @NonNull RecyclerView itemList, @NonNull LinearLayout actionBar,
      @NonNull ConstraintLayout footerLayout, @NonNull CustomFontTextView headerTitle) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.addIcon = addIcon;
    this.itemList = itemList;
    this.actionBar = actionBar;
    this.footerLayout = footerLayout;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleView is looked up by R.id.add, while headerTitle further down takes R.id.title.
      id = R.id.add;
      CustomFontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs after the first lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only if R.id.add was found; otherwise the missing-ID exception
      // is thrown first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // addIcon, itemList and actionBar reuse the IDs of close, customers and emptyLayout in
      // KeyboardPanelBinding, so those names are shared across layouts.
      id = 2131362283;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Uses the ID that KeyboardPanelBinding binds as contentLayout; both bindings expect a
      // ConstraintLayout here.
      id = 2131363086;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // rootView and contentLayout are passed as the same object, so either one can be used to
      // reach the root.
      return new RecyclerPanelBinding2((ConstraintLayout) rootView, titleView, contentLayout,
          addIcon, itemList, actionBar, footerLayout, headerTitle);
    }
    // The message names whichever of the six looked-up IDs was first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
