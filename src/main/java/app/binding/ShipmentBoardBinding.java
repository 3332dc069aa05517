/*
 * Gives typed access to a large FrameLayout-rooted layout made of check box, status, side bar,
 * content, detail, overlay, toolbar and title views, plus one included section held as a nested
 * binding. inflate builds the tree unattached, optionally adds it to parent, and calls bind. bind
 * looks up twenty-eight children by id in a fixed order, stops at the first absent one and throws
 * with its resource name; otherwise all of them go to the private constructor. The constructor
 * also finds six more views with findViewById on the root, outside bind's checks. All fields are
 * assigned once and then keep pointing at that tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.board.ShipmentBoardViewPager;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.marqueeview.SimpleMarqueeView;

public final class ShipmentBoardBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * This field and every field through rightText come from bind, which null-checks each one before
   * the constructor runs.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView sideBarText;

  @NonNull
  public final RelativeLayout sideBar;

  /**
   * Typed as the app's own marquee view class, so the view at its id must be that class;
   * findChildViewById's result is cast when it is assigned, and a mismatch throws
   * ClassCastException, not the missing-view message.
   */
  @NonNull
  public final SimpleMarqueeView marqueeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final CustomFontTextView contentText;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final LinearLayout extraRow;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout optionsRow;

  /**
   * Holds the nested binding for the included section rather than the view; that section's
   * children are reached through this object.
   */
  @NonNull
  public final BoardSectionBinding boardSection;

  /**
   * Typed as the app's own view pager subclass; the layout must declare that exact class or the
   * typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShipmentBoardViewPager viewPager;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final TextView overlayText;

  /**
   * This is the androidx Toolbar, not the platform widget, and the layout's view at this id must
   * be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  /**
   * summaryRow, noteText, hintText, bottomRow, valueText and priceText are not constructor
   * parameters; the constructor fills them by findViewById, so bind never checks for them.
   */
  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView priceText;

  /**
   * Takes the root plus the twenty-eight views bind found, in the same order bind looks them up.
   */
  private ShipmentBoardBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkBoxLayout, @NonNull ImageView statusIcon,
      @NonNull LinearLayout statusLayout, @NonNull TextView sideBarText,
      @NonNull RelativeLayout sideBar, @NonNull SimpleMarqueeView marqueeView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView contentIcon,
      @NonNull CustomFontTextView contentText, @NonNull LinearLayout detailsRow,
      @NonNull LinearLayout extraRow, @NonNull TextView countText, @NonNull LinearLayout infoRow,
      @NonNull TextView infoText, @NonNull LinearLayout optionsRow,
      @NonNull BoardSectionBinding boardSection, @NonNull ShipmentBoardViewPager viewPager,
      @NonNull TextView statusText, @NonNull FrameLayout overlayLayout,
      @NonNull TextView overlayTitle, @NonNull TextView overlayText, @NonNull Toolbar toolbar,
      @NonNull CustomFontTextView titleText, @NonNull CustomFontTextView subtitleText,
      @NonNull LinearLayout titleLayout, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.root = rootView;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.sideBarText = sideBarText;
    this.sideBar = sideBar;
    this.marqueeView = marqueeView;
    this.contentLayout = contentLayout;
    this.contentIcon = contentIcon;
    this.contentText = contentText;
    this.detailsRow = detailsRow;
    this.extraRow = extraRow;
    this.countText = countText;
    this.infoRow = infoRow;
    this.infoText = infoText;
    this.optionsRow = optionsRow;
    this.boardSection = boardSection;
    this.viewPager = viewPager;
    this.statusText = statusText;
    this.overlayLayout = overlayLayout;
    this.overlayTitle = overlayTitle;
    this.overlayText = overlayText;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.titleLayout = titleLayout;
    this.leftText = leftText;
    this.rightText = rightText;
    // These six lookups use R.id constants rather than numeric ids. View.findViewById compares the
    // root's own id first and then searches its descendants.
    this.summaryRow = rootView.findViewById(com.dralerex.truckloads.R.id.summary_row);
    this.noteText = rootView.findViewById(com.dralerex.truckloads.R.id.note_text);
    this.hintText = rootView.findViewById(com.dralerex.truckloads.R.id.hint_text);
    this.bottomRow = rootView.findViewById(com.dralerex.truckloads.R.id.bottom_row);
    this.valueText = rootView.findViewById(com.dralerex.truckloads.R.id.value_text);
    this.priceText = rootView.findViewById(com.dralerex.truckloads.R.id.price_text);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShipmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root instead of parent, which is
    // the view bind needs; parent still supplies its layout params.
    View root = inflater.inflate(2131558878, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentBoardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order of the constructor's parameters, and the first miss ends the block.
    // For example, if checkBox and checkBoxLayout are found but statusIcon is not, id holds
    // statusIcon's id at the break, and the message names statusIcon.
    missingId: {
      id = 2131361909;
      // The declared type decides the cast applied to findChildViewById's result. A view of
      // another class at this id throws ClassCastException here.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131361910;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = 2131362335;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131362336;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131362561;
      TextView sideBarText = ViewBindings.findChildViewById(rootView, id);
      if (sideBarText == null) {
        break missingId;
      }

      id = 2131362562;
      RelativeLayout sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = 2131362563;
      // Like the other custom views, this lookup needs the view at this id to be the marquee view
      // class itself or a subclass of it.
      SimpleMarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = 2131362978;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362982;
      ImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = 2131362984;
      CustomFontTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131363026;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = 2131363027;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = 2131363030;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131363031;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = 2131363032;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131363318;
      LinearLayout optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = 2131363799;
      // The section is found as a plain View because it is only passed on to
      // BoardSectionBinding.bind, which makes the nested binding.
      View boardSection = ViewBindings.findChildViewById(rootView, id);
      if (boardSection == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so it finishes before any of the
      // lookups that follow are attempted.
      BoardSectionBinding binding_boardSection = BoardSectionBinding.bind(boardSection);

      id = 2131363874;
      // The view pager is checked only after the nested section is bound.
      ShipmentBoardViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131364447;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364578;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131364579;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = 2131364580;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = 2131364778;
      // A missing toolbar is reported by its resource name like any other view. A view of the
      // wrong class here fails with ClassCastException instead.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364781;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364783;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364784;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131364889;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = 2131364910;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all
      // twenty-eight lookups have succeeded.
      return new ShipmentBoardBinding((FrameLayout) rootView, checkBox, checkBoxLayout,
          statusIcon, statusLayout, sideBarText, sideBar, marqueeView, contentLayout, contentIcon,
          contentText, detailsRow, extraRow, countText, infoRow, infoText, optionsRow,
          binding_boardSection, viewPager, statusText, overlayLayout, overlayTitle, overlayText,
          toolbar, titleText, subtitleText, titleLayout, leftText, rightText);
    }
    // Reached only through a break; id still holds the failed lookup's id, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
