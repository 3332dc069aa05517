/*
 * Exposes ten children of a stats grid rooted in a LinearLayout: eight CustomFontTextView cells
 * and two plain Views. bind searches for each child by id and throws with the resource name of the
 * first one it can't find. Only after all are found does it cast the root and store everything
 * through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * View binding for StatsGridBinding2.
 */
public final class StatsGridBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView btnPartner;

  @NonNull
  public final CustomFontTextView btnStops;

  @NonNull
  public final CustomFontTextView btnUnits;

  @NonNull
  public final CustomFontTextView tvPartner;

  @NonNull
  public final CustomFontTextView tvStops;

  @NonNull
  public final CustomFontTextView tvUnits;

  @NonNull
  public final CustomFontTextView tvValue;

  @NonNull
  public final CustomFontTextView tvWeight;

  /**
   * Holds the child that bind finds as view3_1, typed only as View.
   */
  @NonNull
  public final View view;

  /**
   * Holds the child that bind finds as view3_2, also typed only as View.
   */
  @NonNull
  public final View view2;

  private StatsGridBinding2(@NonNull LinearLayout rootView, @NonNull CustomFontTextView btnPartner,
      @NonNull CustomFontTextView btnStops, @NonNull CustomFontTextView btnUnits,
      @NonNull CustomFontTextView tvPartner, @NonNull CustomFontTextView tvStops,
      @NonNull CustomFontTextView tvUnits, @NonNull CustomFontTextView tvValue,
      @NonNull CustomFontTextView tvWeight, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.btnPartner = btnPartner;
    this.btnStops = btnStops;
    this.btnUnits = btnUnits;
    this.tvPartner = tvPartner;
    this.tvStops = tvStops;
    this.tvUnits = tvUnits;
    this.tvValue = tvValue;
    this.tvWeight = tvWeight;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsGridBinding2 bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break it is the id reported in the exception.
    int id;
    missingId: {
      id = 2131362543;
      CustomFontTextView btnPartner = ViewBindings.findChildViewById(rootView, id);
      if (btnPartner == null) {
        break missingId;
      }

      id = 2131362856;
      CustomFontTextView btnStops = ViewBindings.findChildViewById(rootView, id);
      if (btnStops == null) {
        break missingId;
      }

      id = 2131362857;
      CustomFontTextView btnUnits = ViewBindings.findChildViewById(rootView, id);
      if (btnUnits == null) {
        break missingId;
      }

      id = 2131362858;
      CustomFontTextView tvPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvPartner == null) {
        break missingId;
      }

      id = 2131362862;
      CustomFontTextView tvStops = ViewBindings.findChildViewById(rootView, id);
      if (tvStops == null) {
        break missingId;
      }

      id = 2131363417;
      CustomFontTextView tvUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvUnits == null) {
        break missingId;
      }

      id = 2131363433;
      CustomFontTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = 2131364898;
      CustomFontTextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // These local names differ from the field names. The constructor's parameter order maps
      // view3_1 to view and view3_2 to view2.
      id = 2131365041;
      View view3_1 = ViewBindings.findChildViewById(rootView, id);
      if (view3_1 == null) {
        break missingId;
      }

      id = 2131365042;
      View view3_2 = ViewBindings.findChildViewById(rootView, id);
      if (view3_2 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Eight of the arguments
      // share one type, so swapping two of them would still compile and bind the wrong cells.
      return new StatsGridBinding2((LinearLayout) rootView, btnPartner, btnStops, btnUnits,
          tvPartner, tvStops, tvUnits, tvValue, tvWeight, view3_1, view3_2);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
