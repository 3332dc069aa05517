/*
 * Binds a list content layout whose ConstraintLayout root contains two custom font text views, an
 * image, a RecyclerView, a LinearLayout and a nested ConstraintLayout. bind takes an already
 * inflated root, looks up six children by id and returns the binding, or throws naming the first
 * missing one. The root is also exposed as contentLayout.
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

public final class ListContentBinding implements ViewBinding {
  /**
   * Holds the same object as contentLayout; getRoot returns it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final CustomFontTextView actionText;

  @NonNull public final LinearLayout listLayout;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ConstraintLayout footerLayout;

  @NonNull public final CustomFontTextView titleView;

  @NonNull public final ImageView imageView;

  private ListContentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView titleView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout listLayout,
      @NonNull ConstraintLayout footerLayout,
      @NonNull CustomFontTextView actionText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.actionText = actionText;
    this.listLayout = listLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds constraint layout to {@link ListContentBinding}. */
  @NonNull
  public static ListContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with id R.id.add becomes titleView, and further down the one with R.id.title
      // becomes actionText, so each field is tied to its id here, not to its name.
      id = R.id.add;
      CustomFontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // contentLayout is the root itself; the cast comes after the first lookup, so a missing
      // first child is reported before a wrong root type would throw ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362463;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131363086;
      // The view stored as footerLayout must be a ConstraintLayout; a view of another class under
      // this id throws ClassCastException.
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ListContentBinding(
          (ConstraintLayout) rootView,
          titleView,
          contentLayout,
          imageView,
          recyclerView,
          listLayout,
          footerLayout,
          actionText);
    }
    // Reached only by a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
