/*
 * Gives typed access to the views of a layout whose root is a NestedScrollView: panels, four
 * RecyclerViews, an image and many text views. The static bind method runs twenty-five child
 * lookups in ascending id order, stopping at the first one that finds nothing. If all succeed, it
 * passes every view, plus the root itself, to the private constructor. Otherwise it throws an
 * exception carrying the missing id's resource name. The resulting object only stores references
 * and never changes them, so one binding can be kept for the life of its view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final CustomFontTextView primaryText;

  /**
   * The four RecyclerView fields are only located here. Adapters and layout managers are not set
   * by this class, so callers must attach them before the lists display anything.
   */
  @NonNull
  public final RecyclerView listA;

  @NonNull
  public final RecyclerView listB;

  @NonNull
  public final RecyclerView listC;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final RecyclerView listD;

  @NonNull
  public final TextView countText;

  /**
   * Not a looked-up child: bind fills it with rootView itself, so it and getRoot() refer to one
   * view.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final CustomFontTextView priceText;

  @NonNull
  public final CustomFontTextView distanceText;

  @NonNull
  public final CustomFontTextView timeText;

  @NonNull
  public final CustomFontTextView feeText;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final CustomFontTextView labelText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout buttonRowA;

  @NonNull
  public final LinearLayout buttonRowB;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final CustomFontTextView amountText;

  @NonNull
  public final CustomFontTextView detailText;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument is
   * non-null. The constructor itself stores the references without checking them.
   */
  private ScrollContentBinding(@NonNull NestedScrollView root, @NonNull TextView titleText,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull LinearLayout bottomPanel, @NonNull LinearLayout footerPanel,
      @NonNull CustomFontTextView primaryText, @NonNull RecyclerView listA,
      @NonNull RecyclerView listB, @NonNull RecyclerView listC, @NonNull TextView sectionText,
      @NonNull RecyclerView listD, @NonNull TextView countText,
      @NonNull NestedScrollView nestedScroll, @NonNull CustomFontTextView priceText,
      @NonNull CustomFontTextView distanceText, @NonNull CustomFontTextView timeText,
      @NonNull CustomFontTextView feeText, @NonNull RelativeLayout infoLayout,
      @NonNull CustomFontTextView labelText, @NonNull ImageView iconView,
      @NonNull LinearLayout buttonRowA, @NonNull LinearLayout buttonRowB, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull CustomFontTextView amountText,
      @NonNull CustomFontTextView detailText) {
    this.root = root;
    this.titleText = titleText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.footerPanel = footerPanel;
    this.primaryText = primaryText;
    this.listA = listA;
    this.listB = listB;
    this.listC = listC;
    this.sectionText = sectionText;
    this.listD = listD;
    this.countText = countText;
    this.nestedScroll = nestedScroll;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.feeText = feeText;
    this.infoLayout = infoLayout;
    this.labelText = labelText;
    this.iconView = iconView;
    this.buttonRowA = buttonRowA;
    this.buttonRowB = buttonRowB;
    this.dateText = dateText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Each of the twenty-five lookups searches the root's subtree. Calling bind once per inflated
   * view and reusing the result avoids repeating that work.
   */
  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    // If both titleText and priceText were absent, only titleText's id would be reported. The
    // block exits at the first failure and never tries the remaining lookups.
    missingId: {
      id = 2131361931;
      // The generic return type lets the result be assigned straight to the declared type. A view
      // with this id but of another class fails with ClassCastException at this assignment.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362365;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131362368;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131362369;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131362379;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = 2131362936;
      CustomFontTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362937;
      RecyclerView listA = ViewBindings.findChildViewById(rootView, id);
      if (listA == null) {
        break missingId;
      }

      id = 2131362943;
      RecyclerView listB = ViewBindings.findChildViewById(rootView, id);
      if (listB == null) {
        break missingId;
      }

      id = 2131362945;
      RecyclerView listC = ViewBindings.findChildViewById(rootView, id);
      if (listC == null) {
        break missingId;
      }

      id = 2131363585;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      id = 2131363956;
      RecyclerView listD = ViewBindings.findChildViewById(rootView, id);
      if (listD == null) {
        break missingId;
      }

      id = 2131364022;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Placed between the lookups without any check, because rootView is the root itself and
      // cannot be missing. The cast throws ClassCastException if the root is not a
      // NestedScrollView.
      NestedScrollView nestedScroll = (NestedScrollView) rootView;

      id = 2131364416;
      CustomFontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364529;
      CustomFontTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = 2131364530;
      CustomFontTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364531;
      CustomFontTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = 2131364544;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131364546;
      CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364547;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364548;
      LinearLayout buttonRowA = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowA == null) {
        break missingId;
      }

      id = 2131364549;
      LinearLayout buttonRowB = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowB == null) {
        break missingId;
      }

      id = 2131364550;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364623;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364991;
      CustomFontTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131364992;
      CustomFontTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root parameter. Both casts yield the same
      // object, so root and nestedScroll hold identical values.
      return new ScrollContentBinding((NestedScrollView) rootView, titleText, leftPanel, rightPanel,
          bottomPanel, footerPanel, primaryText, listA, listB, listC, sectionText, listD, countText,
          nestedScroll, priceText, distanceText, timeText, feeText, infoLayout, labelText, iconView,
          buttonRowA, buttonRowB, dateText, statusText, amountText, detailText);
    }
    // id still holds the value set just before the failing lookup, and getResourceName maps it to
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown, so a layout edit that drops or renames any of the
    // twenty-five ids surfaces the first time bind runs for that layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
