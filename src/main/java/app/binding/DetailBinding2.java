/*
 * Gives typed references to every view in a ConstraintLayout-rooted detail layout, including four
 * nested bindings for included sub-layouts. Instances come only from the static bind method. It
 * looks up each child of an already inflated view in a fixed order and binds each nested section
 * as soon as its root is found. It stops at the first missing id by throwing NullPointerException
 * with that id's resource name. The returned object keeps the found views in final fields that
 * callers read directly or through getRoot.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.VectorImageView;

public final class DetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id detailCaptionText, not captionText, so that id must stay in the layout for
   * this field to bind.
   */
  @NonNull
  public final CustomFontTextView captionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView detailText;

  /**
   * Produced by DetailRowBinding2.bind over the extraInfo child. headerInfo is a second, separate
   * instance of the same type, built over a different child.
   */
  @NonNull
  public final DetailRowBinding2 extraInfo;

  @NonNull
  public final DetailCardBinding3 footerInfo;

  @NonNull
  public final FrameLayout frameFive;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final DetailRowBinding2 headerInfo;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  /**
   * Holds the same object as rootView, so no child lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final IconRowBinding4 summaryInfo;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final VectorImageView vectorIcon;

  @NonNull
  public final TextView valueText;

  /**
   * The constructor is private, so bind is the only caller and every argument has already passed
   * its null check.
   */
  private DetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView captionText, @NonNull LinearLayout contentLayout,
      @NonNull TextView dateText, @NonNull View dividerOne, @NonNull View dividerThree,
      @NonNull View dividerTwo, @NonNull TextView detailText, @NonNull DetailRowBinding2 extraInfo,
      @NonNull DetailCardBinding3 footerInfo, @NonNull FrameLayout frameFive,
      @NonNull FrameLayout frameFour, @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameThree, @NonNull FrameLayout frameTwo,
      @NonNull DetailRowBinding2 headerInfo, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconView, @NonNull TextView labelText,
      @NonNull ConstraintLayout listLayout, @NonNull TextView priceText,
      @NonNull View separatorView, @NonNull TextView statusText,
      @NonNull IconRowBinding4 summaryInfo,
      @NonNull TextView timeText, @NonNull TextView titleText, @NonNull TextView totalText,
      @NonNull VectorImageView vectorIcon, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.detailText = detailText;
    this.extraInfo = extraInfo;
    this.footerInfo = footerInfo;
    this.frameFive = frameFive;
    this.frameFour = frameFour;
    this.frameOne = frameOne;
    this.frameThree = frameThree;
    this.frameTwo = frameTwo;
    this.headerInfo = headerInfo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconView = iconView;
    this.labelText = labelText;
    this.listLayout = listLayout;
    this.priceText = priceText;
    this.separatorView = separatorView;
    this.statusText = statusText;
    this.summaryInfo = summaryInfo;
    this.timeText = timeText;
    this.titleText = titleText;
    this.totalText = totalText;
    this.vectorIcon = vectorIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Does not inflate anything: rootView must already be the inflated detail layout, because this
   * class has no inflate method.
   */
  @NonNull
  public static DetailBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in this order, not in field order, and only the first absent one is
      // reported. For example, if dateText and statusText are both missing, the message names
      // dateText's resource and statusText is never looked up.
      id = R.id.detailCaptionText;
      // The typed assignment casts the found view. A child with the right id but an incompatible
      // class therefore throws ClassCastException here instead of taking the missing-view path.
      CustomFontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.footerInfo;
      // Fetched as a plain View and handed to DetailCardBinding3.bind. That call runs before the
      // ids below are checked, so any error it raises surfaces ahead of a missing id later in the
      // list.
      View footerInfo = ViewBindings.findChildViewById(rootView, id);
      if (footerInfo == null) {
        break missingId;
      }
      DetailCardBinding3 binding_footerInfo = DetailCardBinding3.bind(footerInfo);

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.headerInfo;
      View headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }
      // Same pattern as footerInfo: the nested bind runs immediately, before iconView and the
      // remaining ids are looked up.
      DetailRowBinding2 binding_headerInfo = DetailRowBinding2.bind(headerInfo);

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.frameThree;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = R.id.frameFour;
      FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = R.id.frameFive;
      FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = R.id.vectorIcon;
      VectorImageView vectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (vectorIcon == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.summaryInfo;
      // The third nested section, typed as IconRowBinding4, also binds before the three dividers
      // are checked.
      View summaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (summaryInfo == null) {
        break missingId;
      }
      IconRowBinding4 binding_summaryInfo = IconRowBinding4.bind(summaryInfo);

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      // The root itself serves as listLayout. Because the cast happens partway through, a root
      // that is not a ConstraintLayout throws ClassCastException before extraInfo, valueText and
      // statusText are checked, even if one of them is also missing.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      id = R.id.extraInfo;
      View extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }
      DetailRowBinding2 binding_extraInfo = DetailRowBinding2.bind(extraInfo);

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // statusText is the last check, so its id can appear in the error only when every other
      // lookup succeeded.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above. Swapping two
      // arguments of the same type, such as dividerOne and dividerThree or any two FrameLayouts,
      // would still compile but would bind fields to the wrong views.
      return new DetailBinding2((ConstraintLayout) rootView, captionText, contentLayout, dateText,
          dividerOne, dividerThree, dividerTwo, detailText, binding_extraInfo, binding_footerInfo,
          frameFive, frameFour, frameOne, frameThree, frameTwo, binding_headerInfo, iconOne,
          iconTwo, iconView, labelText, listLayout, priceText, separatorView, statusText,
          binding_summaryInfo, timeText, titleText, totalText, vectorIcon, valueText);
    }
    // Reached only through break. id still holds the last value assigned, the one whose lookup
    // returned null, and getResourceName turns it into the package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
