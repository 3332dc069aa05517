/*
 * Binds a LinearLayout-rooted layout by collecting twenty-two child views by resource ID and
 * handing them, with the root, to a private constructor that keeps them in final fields. The root
 * is also exposed as a field of its own, itemLayout, so getRoot and itemLayout return the same
 * object. Lookups run in a fixed order inside a labeled block. The first one that finds nothing
 * ends the block, and bind throws with the resource name of that ID. A returned binding therefore
 * has every field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding2 implements ViewBinding {
  /**
   * Same instance as itemLayout, since bind passes one cast value for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as plain View, so only View methods are available, and the lookup in bind accepts any
   * view class for this ID.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView bottomText;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so changing this view's
   * properties changes the root.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * Parameter order mirrors bind's lookup order, with itemLayout in eighth place because that is
   * where bind takes the root. Many parameters are TextView, so a reordering would compile and
   * silently swap views.
   */
  private DetailPanelBinding2(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout sectionLayout, @NonNull TextView dateText, @NonNull TextView timeText,
      @NonNull TextView statusText, @NonNull TextView noteText, @NonNull LinearLayout itemLayout,
      @NonNull TextView priceText, @NonNull TextView totalText, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView summaryText,
      @NonNull ConstraintLayout badgeLayout, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull ConstraintLayout infoLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView centerIcon, @NonNull ImageView rightIcon, @NonNull TextView titleText,
      @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.centerIcon = centerIcon;
    this.dateText = dateText;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.firstLabel = firstLabel;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.infoLayout = infoLayout;
    this.leftIcon = leftIcon;
    this.noteText = noteText;
    this.priceText = priceText;
    this.rightIcon = rightIcon;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.totalText = totalText;
    this.bottomText = bottomText;
    this.itemLayout = itemLayout;
    this.sectionLayout = sectionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs the inflated root of the matching layout; nothing is inflated or attached here.
   */
  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the code after the block can report which one failed.
    int id;
    missingId: {
      id = 2131362727;
      // A null result is the only condition that leaves the block early. A view of the wrong class
      // throws ClassCastException at the assignment instead.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131363242;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = 2131363244;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363245;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131363247;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363248;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so it is cast directly. A root that is not
      // a LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = 2131363253;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363254;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131363926;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // Lookups need not run in ascending ID order. Each one only sets id and checks for null, so
      // the order decides which view is reported when several are absent.
      id = 2131363920;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131363931;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131363935;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131364178;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = 2131364454;
      // Read as View, so any widget class with this ID is accepted.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131364455;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131364491;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131364492;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131364493;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131364494;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = 2131364495;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131364497;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364971;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // itemLayout appears twice because the constructor takes the root and the itemLayout field
      // separately; both receive the same object.
      return new DetailPanelBinding2(itemLayout, headerText, sectionLayout, dateText, timeText,
          statusText, noteText, itemLayout, priceText, totalText, firstLabel, secondLabel,
          thirdLabel, summaryText, badgeLayout, dividerTop, dividerBottom, infoLayout,
          footerLayout, leftIcon, centerIcon, rightIcon, titleText, bottomText);
    }
    // After a break, id names the lookup that failed, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast so a binding with a missing view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
