/*
 * Maps an already inflated layout with a ConstraintLayout root to thirteen typed child references;
 * there is no inflate method here, so the caller supplies the view. bind looks each id up in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names it.
 * Otherwise bind casts the root and builds the object through the private constructor, which only
 * stores the references.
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

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed only as View, so whatever view class sits under its id is accepted; every other lookup
   * here requires a specific class and throws ClassCastException at assignment if the layout uses
   * another.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView contentText;

  /**
   * Despite the name, bind fills this from the view with id R.id.content, while contentText above
   * comes from a different id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CustomFontTextView valueText;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final CustomFontTextView detailText;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Filled from the view with id R.id.title, not a status id; that view must be a
   * CustomFontTextView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomFontTextView statusText;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView actionText;

  private ItemSummaryBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
      @NonNull View divider, @NonNull LinearLayout container, @NonNull TextView contentText,
      @NonNull TextView titleText, @NonNull ConstraintLayout headerLayout,
      @NonNull CustomFontTextView valueText, @NonNull LinearLayout detailContainer,
      @NonNull CustomFontTextView detailText, @NonNull ConstraintLayout footerLayout,
      @NonNull CustomFontTextView statusText, @NonNull LinearLayout actionContainer,
      @NonNull TextView actionText) {
    this.root = root;
    this.iconImage = iconImage;
    this.divider = divider;
    this.container = container;
    this.contentText = contentText;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.valueText = valueText;
    this.detailContainer = detailContainer;
    this.detailText = detailText;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.actionContainer = actionContainer;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The first null result breaks to the throw below, so only one missing view is ever reported.
    // For example, if iconImage is found but divider is not, id still holds divider's id and the
    // message names divider's resource.
    missingId: {
      id = 2131361961;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362085;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362149;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362175;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362392;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131363109;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363121;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = 2131363213;
      CustomFontTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131364243;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131365021;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = 2131365107;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups, so a root of the wrong class is detected
      // only once every child has been found.
      return new ItemSummaryBinding((ConstraintLayout) rootView, iconImage, divider, container,
          contentText, titleText, headerLayout, valueText, detailContainer, detailText,
          footerLayout, statusText, actionContainer, actionText);
    }
    // Reached only through a break; getResourceName converts the failed id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
