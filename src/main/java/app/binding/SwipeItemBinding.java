/*
 * Binds a swipeable list item whose root is a SwipeMenuLayout wrapping twenty child views: text
 * views, icons, a switch, row layouts, a divider and a content ConstraintLayout. inflate builds
 * the tree from a layout resource, attaches it on request, and hands it to bind. bind resolves the
 * children one at a time and stops at the first missing one, throwing a NullPointerException with
 * that id's resource name. On success every field is set once and never changed. The root is
 * exposed twice: privately as rootView for getRoot, and publicly as swipeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.tools.SwipeMenuLayout;

public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView dateText;

  /**
   * The view under this id must be a Switch or a subclass; otherwise the assignment after the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final Switch enabledSwitch;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView footerText;

  /**
   * A plain View, so a widget of any type carrying this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Refers to the same object as rootView. It is not looked up as a child but taken from the view
   * passed to bind.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  /**
   * Twenty-three parameters, matched by position against the call at the end of bind. The order
   * here is not the lookup order, so adding a view means changing both places consistently.
   */
  private SwipeItemBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView amountText,
      @NonNull TextView balanceText, @NonNull LinearLayout actionRow, @NonNull TextView badgeText,
      @NonNull TextView dateText, @NonNull Switch enabledSwitch, @NonNull TextView extraText,
      @NonNull LinearLayout footerRow, @NonNull TextView footerText, @NonNull View divider,
      @NonNull LinearLayout detailRow, @NonNull ImageView leftIcon, @NonNull TextView labelText,
      @NonNull TextView noteText, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull ImageView rightIcon, @NonNull TextView statusText, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull SwipeMenuLayout swipeLayout) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.actionRow = actionRow;
    this.badgeText = badgeText;
    this.dateText = dateText;
    this.enabledSwitch = enabledSwitch;
    this.extraText = extraText;
    this.footerRow = footerRow;
    this.footerText = footerText;
    this.divider = divider;
    this.detailRow = detailRow;
    this.leftIcon = leftIcon;
    this.labelText = labelText;
    this.noteText = noteText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.rightIcon = rightIcon;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // Attaching happens only in the branch below, and then parent must be non-null.
    View root = inflater.inflate(2131559193, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // With twenty lookups, the reported id is the first missing one in this sequence. For example,
    // if both the amount text and the title are absent, only the amount text is named.
    missingId: {
      id = 2131362424;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131362468;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = 2131362469;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131362480;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131362580;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362730;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362736;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131363100;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363146;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131363154;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131363256;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363449;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363469;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131363688;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = 2131363937;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131363943;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // This cast sits midway through the lookups, so a root that is not a SwipeMenuLayout throws
      // ClassCastException here even when a later child is also missing. A missing earlier child
      // is still reported first.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = 2131364566;
      Switch enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = 2131364568;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364824;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364894;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = 2131365089;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast a second time for the private field. Both casts see the same object, so
      // rootView and swipeLayout end up identical.
      return new SwipeItemBinding((SwipeMenuLayout) rootView, amountText, balanceText, actionRow,
          badgeText, dateText, enabledSwitch, extraText, footerRow, footerText, divider, detailRow,
          leftIcon, labelText, noteText, primaryText, secondaryText, rightIcon, statusText,
          subtitleText, titleText, contentLayout, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
