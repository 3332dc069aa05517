/*
 * Wraps a titled list layout rooted in a ConstraintLayout, exposing title, list-title, action and
 * detail texts, close and left icons, a RecyclerView, an empty-state layout, and content and
 * footer layouts as typed fields. inflate builds the tree and passes it to bind. bind checks each
 * child by id in a fixed order and either returns a binding holding all ten or throws naming the
 * first one missing. Fields are final and are set only through the private constructor, so a
 * binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitledListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView actionText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final CustomFontTextView detailText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final CustomFontTextView listViewTitle;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CustomFontTextView title;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private TitledListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView actionText, @NonNull ImageView closeIcon,
      @NonNull CustomFontTextView detailText, @NonNull RecyclerView recyclerView,
      @NonNull ImageView leftIcon, @NonNull RelativeLayout emptyStateLayout,
      @NonNull CustomFontTextView listViewTitle, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.closeIcon = closeIcon;
    this.detailText = detailText;
    this.recyclerView = recyclerView;
    this.leftIcon = leftIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.listViewTitle = listViewTitle;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the root is not attached here. It is added afterwards
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131558761, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Setting id before each lookup means a break leaves id at the failing view. For example, with
    // actionText and closeIcon present but detailText absent, the error names the id assigned just
    // before detailText's lookup, and the later seven lookups never run.
    missingId: {
      id = 2131362277;
      CustomFontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362328;
      CustomFontTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131362808;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = 2131362816;
      CustomFontTextView listViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (listViewTitle == null) {
        break missingId;
      }

      id = 2131363018;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // This id comes from R rather than a literal, but it is looked up and checked the same way
      // as the others.
      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TitledListBinding((ConstraintLayout) rootView, actionText, closeIcon,
          detailText, recyclerView, leftIcon, emptyStateLayout, listViewTitle, contentLayout,
          footerLayout, title);
    }
    // getResourceName either returns a name or throws, so concat always receives a non-null string
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
