/*
 * Holds direct references to the views of one inflated layout whose root is a LinearLayout, so
 * callers read fields instead of searching the view tree each time. The static bind method looks
 * up nineteen child views by resource ID in a fixed order. Only when every lookup succeeds does it
 * call the private constructor, which stores the views in final fields. If any lookup returns
 * null, bind stops at that ID and throws with the ID's resource name, so a returned instance has
 * no null field. getRoot returns the same view that was passed to bind.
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

import com.github.mikephil.charting.charts.LineChart;

public final class ChartPanelBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot; it is the view
   * given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  @NonNull
  public final TextView captionThree;

  @NonNull
  public final LinearLayout centerPanel;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final LinearLayout leftPanel;

  /**
   * Chart view from the MPAndroidChart library; like the other public fields it is final and set
   * once in the constructor, so pointing at a different chart view means calling bind again.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  /**
   * Parameters follow the lookup order in bind, not the field order. A new view must be added at
   * the same position here and at the call in bind. Many parameters share a type, so a swap would
   * compile but wire the wrong view.
   */
  private ChartPanelBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView titleText, @NonNull ImageView menuIcon, @NonNull TextView labelOne,
      @NonNull TextView valueOne, @NonNull ImageView iconTwo, @NonNull TextView labelTwo,
      @NonNull TextView valueTwo, @NonNull ImageView iconThree, @NonNull TextView captionOne,
      @NonNull TextView captionTwo, @NonNull TextView captionThree,
      @NonNull LinearLayout leftPanel, @NonNull ImageView footerIcon,
      @NonNull LinearLayout centerPanel, @NonNull LinearLayout rightPanel,
      @NonNull LinearLayout bottomLayout, @NonNull LineChart lineChart,
      @NonNull ImageView bottomIcon) {
    this.rootView = rootView;
    this.bottomIcon = bottomIcon;
    this.bottomLayout = bottomLayout;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.captionThree = captionThree;
    this.centerPanel = centerPanel;
    this.footerIcon = footerIcon;
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.leftPanel = leftPanel;
    this.lineChart = lineChart;
    this.menuIcon = menuIcon;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  /**
   * Returns the stored root without any lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated view and inflates nothing itself; the caller must pass the root of
   * the matching layout.
   */
  @NonNull
  public static ChartPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed and the
    // error message can name it.
    int id;
    // Labeled block used as a single exit for every failed lookup; reaching the code after it
    // means some view was missing.
    missingId: {
      id = 2131362225;
      // findChildViewById returns null when no view with this ID is found under rootView. Its
      // generic result is cast to ConstraintLayout at the assignment, so a view of another class
      // with this ID throws ClassCastException instead of breaking out.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362226;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362227;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = 2131362228;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131362229;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131362230;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362231;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131362232;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131362233;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131362234;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = 2131362235;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = 2131362236;
      TextView captionThree = ViewBindings.findChildViewById(rootView, id);
      if (captionThree == null) {
        break missingId;
      }

      id = 2131362573;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131362801;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = 2131363106;
      LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = 2131363503;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131363662;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364130;
      // The chart is found like the plain views; no chart setup happens here.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = 2131364974;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. Casting rootView to LinearLayout throws
      // ClassCastException if the layout's root is another type.
      return new ChartPanelBinding((LinearLayout) rootView, headerLayout, titleText, menuIcon,
          labelOne, valueOne, iconTwo, labelTwo, valueTwo, iconThree, captionOne, captionTwo,
          captionThree, leftPanel, footerIcon, centerPanel, rightPanel, bottomLayout, lineChart,
          bottomIcon);
    }
    // Converts the failing numeric ID into the package:type/entry name that
    // Resources.getResourceName returns, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a binding with every field set or no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
