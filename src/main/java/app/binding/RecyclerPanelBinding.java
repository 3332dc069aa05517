/*
 * Wraps an already inflated ConstraintLayout root with typed references to seven child views, plus
 * a nested binding built from one more child found by ID. Only bind is offered, so the caller must
 * inflate the layout itself. bind casts the root first, resolves the children in a fixed order,
 * binds the nested section partway through that sequence, and throws an exception naming the first
 * ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the same object as rootLayout, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * This is a nested binding, not a view; bind builds it from the child found at its ID.
   */
  @NonNull
  public final IconSectionBinding headerInclude;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final CustomFontTextView actionText;

  private RecyclerPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText,
      @NonNull ImageView iconView, @NonNull CustomFontTextView subtitleText,
      @NonNull RecyclerView itemList, @NonNull IconSectionBinding headerInclude,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull CustomFontTextView actionText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.headerInclude = headerInclude;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root cast runs before any lookup, so a root of another class fails with ClassCastException
   * even when every child is present.
   */
  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // The root view doubles as the content layout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131362277;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362328;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131362808;
      // Kept as a plain View, since it is only handed to the nested binding's bind.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // This call has no catch around it, so anything it throws leaves bind directly instead of
      // through the missing-ID message. The lookups after it run only if it returns.
      IconSectionBinding binding_headerInclude = IconSectionBinding.bind(headerInclude);

      id = 2131363018;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // rootView goes in twice: once as the root and once, through contentLayout, as the content
      // layout.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, contentLayout, titleText,
          iconView, subtitleText, itemList, binding_headerInclude, footerLayout, emptyLayout,
          actionText);
    }
    // Reached only by a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
