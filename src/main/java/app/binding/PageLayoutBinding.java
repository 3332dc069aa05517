/*
 * Gives typed access to a ConstraintLayout root and thirty-seven of its children: ten image views,
 * eighteen custom text views, six constraint layouts, one linear layout, one frame layout and one
 * view of any class. inflate creates the root from a layout resource and hands it to bind, and
 * bind can also be used alone on a root inflated elsewhere. bind resolves the children in one
 * fixed sequence and constructs the binding only after every lookup has returned a view, so either
 * all public fields are set or no instance is returned. Every ID but one is a numeric literal; the
 * remaining lookup uses the R.id.title constant and is handled exactly like the rest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * All fields are final and written once by the private constructor, so a binding keeps referring
 * to the views it was built with for its whole lifetime, whatever later happens to the hierarchy.
 */
public final class PageLayoutBinding implements ViewBinding {
  /**
   * This is identical to the view handed to bind, and getRoot is its only reader.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Typed as plain View, so a view of any class at its ID is accepted; absence is the only way
   * this lookup can fail.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView subtitleText;

  /**
   * The view at this ID must be a LinearLayout or a subclass, because bind casts it when assigning
   * the local.
   */
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconNine;

  @NonNull
  public final ImageView iconTen;

  @NonNull
  public final CustomFontTextView valueTextOne;

  @NonNull
  public final CustomFontTextView valueTextTwo;

  @NonNull
  public final CustomFontTextView valueTextThree;

  @NonNull
  public final CustomFontTextView valueTextFour;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final CustomFontTextView labelTextOne;

  @NonNull
  public final CustomFontTextView labelTextTwo;

  @NonNull
  public final CustomFontTextView labelTextThree;

  @NonNull
  public final CustomFontTextView labelTextFour;

  @NonNull
  public final CustomFontTextView labelTextFive;

  @NonNull
  public final CustomFontTextView labelTextSix;

  @NonNull
  public final CustomFontTextView labelTextSeven;

  @NonNull
  public final CustomFontTextView labelTextEight;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final CustomFontTextView detailTextOne;

  @NonNull
  public final FrameLayout detailFrame;

  /**
   * Filled from the view at R.id.title, the one lookup that uses the generated constant rather
   * than a literal.
   */
  @NonNull
  public final CustomFontTextView detailTextTwo;

  @NonNull
  public final CustomFontTextView detailTextThree;

  @NonNull
  public final CustomFontTextView detailTextFour;

  @NonNull
  public final ConstraintLayout footerLayoutOne;

  @NonNull
  public final ConstraintLayout footerLayoutTwo;

  @NonNull
  public final ConstraintLayout footerLayoutThree;

  /**
   * Takes the root and the children in the same order bind finds them. Many parameters share a
   * type, so an argument swapped in the call from bind would still compile and quietly put a view
   * in the wrong field. Keep the two lists aligned when adding or removing a view.
   */
  private PageLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull ImageView iconSeven,
      @NonNull CustomFontTextView titleText, @NonNull View dividerView,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView subtitleText,
      @NonNull LinearLayout buttonBar, @NonNull ImageView iconEight, @NonNull ImageView iconNine,
      @NonNull ImageView iconTen, @NonNull CustomFontTextView valueTextOne,
      @NonNull CustomFontTextView valueTextTwo, @NonNull CustomFontTextView valueTextThree,
      @NonNull CustomFontTextView valueTextFour, @NonNull ConstraintLayout summaryLayout,
      @NonNull CustomFontTextView labelTextOne, @NonNull CustomFontTextView labelTextTwo,
      @NonNull CustomFontTextView labelTextThree, @NonNull CustomFontTextView labelTextFour,
      @NonNull CustomFontTextView labelTextFive, @NonNull CustomFontTextView labelTextSix,
      @NonNull CustomFontTextView labelTextSeven, @NonNull CustomFontTextView labelTextEight,
      @NonNull ConstraintLayout detailLayout, @NonNull CustomFontTextView detailTextOne,
      @NonNull FrameLayout detailFrame, @NonNull CustomFontTextView detailTextTwo,
      @NonNull CustomFontTextView detailTextThree, @NonNull CustomFontTextView detailTextFour,
      @NonNull ConstraintLayout footerLayoutOne, @NonNull ConstraintLayout footerLayoutTwo,
      @NonNull ConstraintLayout footerLayoutThree) {
    this.rootLayout = rootLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.buttonBar = buttonBar;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.valueTextOne = valueTextOne;
    this.valueTextTwo = valueTextTwo;
    this.valueTextThree = valueTextThree;
    this.valueTextFour = valueTextFour;
    this.summaryLayout = summaryLayout;
    this.labelTextOne = labelTextOne;
    this.labelTextTwo = labelTextTwo;
    this.labelTextThree = labelTextThree;
    this.labelTextFour = labelTextFour;
    this.labelTextFive = labelTextFive;
    this.labelTextSix = labelTextSix;
    this.labelTextSeven = labelTextSeven;
    this.labelTextEight = labelTextEight;
    this.detailLayout = detailLayout;
    this.detailTextOne = detailTextOne;
    this.detailFrame = detailFrame;
    this.detailTextTwo = detailTextTwo;
    this.detailTextThree = detailTextThree;
    this.detailTextFour = detailTextFour;
    this.footerLayoutOne = footerLayoutOne;
    this.footerLayoutTwo = footerLayoutTwo;
    this.footerLayoutThree = footerLayoutThree;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent only supplies layout params; attachToRoot is false, so the inflated
    // root is not yet a child of parent.
    View root = inflater.inflate(2131558707, parent, false);
    // Attaching is done by hand after inflation. parent is not checked here, so a true flag with a
    // null parent throws from addView before any binding runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then throws, the root stays attached to parent, since nothing undoes the addView.
    return bind(root);
  }

  /**
   * Needs a root that is a ViewGroup with all thirty-seven IDs below it. findChildViewById looks
   * through the root's children and their subtrees, never at the root itself, and each found view
   * is cast to the type of the local it is stored in.
   */
  @NonNull
  public static PageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // The labeled block gives every lookup a single exit. A break skips the rest of the block,
    // including the constructor call, and falls through to the error code below with id left at
    // the lookup that failed.
    missingId: {
      id = 2131361966;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      // Worked case: if iconOne is found but no view has ID 2131361967, id already holds
      // 2131361967 when the break after that lookup runs. That number is the one turned into a
      // name below, and none of the remaining thirty-five lookups runs.
      if (iconOne == null) {
        break missingId;
      }

      id = 2131361967;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131361969;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131362005;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131362250;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131362253;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = 2131362255;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = 2131362328;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362573;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362598;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362716;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363018;
      // A view at this ID that is not a LinearLayout throws ClassCastException at this assignment
      // instead of breaking to the error below.
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = 2131363146;
      ImageView iconEight = ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      id = 2131363154;
      ImageView iconNine = ViewBindings.findChildViewById(rootView, id);
      if (iconNine == null) {
        break missingId;
      }

      id = 2131363160;
      ImageView iconTen = ViewBindings.findChildViewById(rootView, id);
      if (iconTen == null) {
        break missingId;
      }

      id = 2131363186;
      CustomFontTextView valueTextOne = ViewBindings.findChildViewById(rootView, id);
      if (valueTextOne == null) {
        break missingId;
      }

      id = 2131363414;
      CustomFontTextView valueTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTextTwo == null) {
        break missingId;
      }

      id = 2131363419;
      CustomFontTextView valueTextThree = ViewBindings.findChildViewById(rootView, id);
      if (valueTextThree == null) {
        break missingId;
      }

      id = 2131363420;
      CustomFontTextView valueTextFour = ViewBindings.findChildViewById(rootView, id);
      if (valueTextFour == null) {
        break missingId;
      }

      id = 2131363421;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131363422;
      CustomFontTextView labelTextOne = ViewBindings.findChildViewById(rootView, id);
      if (labelTextOne == null) {
        break missingId;
      }

      id = 2131363423;
      CustomFontTextView labelTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTextTwo == null) {
        break missingId;
      }

      id = 2131363425;
      CustomFontTextView labelTextThree = ViewBindings.findChildViewById(rootView, id);
      if (labelTextThree == null) {
        break missingId;
      }

      id = 2131363861;
      CustomFontTextView labelTextFour = ViewBindings.findChildViewById(rootView, id);
      if (labelTextFour == null) {
        break missingId;
      }

      id = 2131363864;
      CustomFontTextView labelTextFive = ViewBindings.findChildViewById(rootView, id);
      if (labelTextFive == null) {
        break missingId;
      }

      id = 2131363929;
      CustomFontTextView labelTextSix = ViewBindings.findChildViewById(rootView, id);
      if (labelTextSix == null) {
        break missingId;
      }

      id = 2131364237;
      CustomFontTextView labelTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelTextSeven == null) {
        break missingId;
      }

      id = 2131364238;
      CustomFontTextView labelTextEight = ViewBindings.findChildViewById(rootView, id);
      if (labelTextEight == null) {
        break missingId;
      }

      id = 2131364516;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131364518;
      CustomFontTextView detailTextOne = ViewBindings.findChildViewById(rootView, id);
      if (detailTextOne == null) {
        break missingId;
      }

      id = 2131364552;
      FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailFrame == null) {
        break missingId;
      }

      // id takes the constant just as it takes the literals, so a missing title view is reported
      // by name like any other.
      id = R.id.title;
      CustomFontTextView detailTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTextTwo == null) {
        break missingId;
      }

      id = 2131364737;
      CustomFontTextView detailTextThree = ViewBindings.findChildViewById(rootView, id);
      if (detailTextThree == null) {
        break missingId;
      }

      id = 2131364748;
      CustomFontTextView detailTextFour = ViewBindings.findChildViewById(rootView, id);
      if (detailTextFour == null) {
        break missingId;
      }

      id = 2131364778;
      ConstraintLayout footerLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (footerLayoutOne == null) {
        break missingId;
      }

      id = 2131364841;
      ConstraintLayout footerLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerLayoutTwo == null) {
        break missingId;
      }

      id = 2131364842;
      ConstraintLayout footerLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (footerLayoutThree == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of the wrong class fails
      // with ClassCastException at this point.
      return new PageLayoutBinding((ConstraintLayout) rootView, iconOne, iconTwo, iconThree,
          iconFour, iconFive, iconSix, iconSeven, titleText, dividerView, contentLayout,
          subtitleText, buttonBar, iconEight, iconNine, iconTen, valueTextOne, valueTextTwo,
          valueTextThree, valueTextFour, summaryLayout, labelTextOne, labelTextTwo, labelTextThree,
          labelTextFour, labelTextFive, labelTextSix, labelTextSeven, labelTextEight, detailLayout,
          detailTextOne, detailFrame, detailTextTwo, detailTextThree, detailTextFour, footerLayoutOne,
          footerLayoutTwo, footerLayoutThree);
    }
    // getResourceName converts the stored number to a package:id/entry string; for the title
    // lookup the entry part is title.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat appends that name to the fixed prefix. This NullPointerException is the
    // failure bind raises on purpose for a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
