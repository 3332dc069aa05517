/*
 * Binds a row of five CustomFontTextView metrics and a divider view under a LinearLayout root.
 * bind checks the six IDs in field order, metricOne first and dividerView last, and returns an
 * instance only when all are present. Otherwise it throws with the resource name of the first one
 * absent. Callers read the views through the public fields and the root through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class MetricsGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView metricOne;

  @NonNull
  public final CustomFontTextView metricTwo;

  @NonNull
  public final CustomFontTextView metricThree;

  @NonNull
  public final CustomFontTextView metricFour;

  @NonNull
  public final CustomFontTextView metricFive;

  /**
   * Typed as plain View, so the lookup accepts a view of any class with this ID.
   */
  @NonNull
  public final View dividerView;

  private MetricsGridBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView metricOne, @NonNull CustomFontTextView metricTwo,
      @NonNull CustomFontTextView metricThree, @NonNull CustomFontTextView metricFour,
      @NonNull CustomFontTextView metricFive, @NonNull View dividerView) {
    this.rootView = rootView;
    this.metricOne = metricOne;
    this.metricTwo = metricTwo;
    this.metricThree = metricThree;
    this.metricFour = metricFour;
    this.metricFive = metricFive;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each lookup, so when break leaves the block it holds the ID that just
   * failed. Views found earlier are simply dropped.
   */
  @NonNull
  public static MetricsGridBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131362543;
      // findChildViewById is generic, so this assignment casts the found view to the target type.
      // A view of another class with this ID throws ClassCastException here instead of being
      // reported as missing.
      CustomFontTextView metricOne = ViewBindings.findChildViewById(rootView, id);
      if (metricOne == null) {
        break missingId;
      }

      id = 2131362856;
      CustomFontTextView metricTwo = ViewBindings.findChildViewById(rootView, id);
      if (metricTwo == null) {
        break missingId;
      }

      id = 2131363417;
      CustomFontTextView metricThree = ViewBindings.findChildViewById(rootView, id);
      if (metricThree == null) {
        break missingId;
      }

      id = 2131363433;
      CustomFontTextView metricFour = ViewBindings.findChildViewById(rootView, id);
      if (metricFour == null) {
        break missingId;
      }

      id = 2131364898;
      CustomFontTextView metricFive = ViewBindings.findChildViewById(rootView, id);
      if (metricFive == null) {
        break missingId;
      }

      id = 2131365041;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new MetricsGridBinding((LinearLayout) rootView, metricOne, metricTwo, metricThree,
          metricFour, metricFive, dividerView);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
