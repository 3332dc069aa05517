/*
 * Binds a calculator form rooted at a LinearLayout to typed fields. bind checks seventeen children
 * in a fixed order and throws a NullPointerException with the resource name of the first one
 * missing. Only when all are present does it call the private constructor. The constructor copies
 * those seventeen and then fills twenty-one more fields with plain findViewById on the root, which
 * never throws. The class has no inflate of its own, so callers pass an already inflated root to
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CalculatorField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.R;

public final class CalculatorFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This field and the others declared down to widthField are null-checked in bind before the
   * private constructor runs, so every instance holds them.
   */
  @NonNull
  public final CustomFontTextView labelFour;

  @NonNull
  public final CustomFontTextView labelOne;

  @NonNull
  public final CustomFontTextView labelThree;

  @NonNull
  public final CustomFontTextView labelTwo;

  @NonNull
  public final TextView noteOne;

  @NonNull
  public final TextView noteThree;

  @NonNull
  public final TextView noteTwo;

  @NonNull
  public final CalculatorField axleCountField;

  @NonNull
  public final CalculatorField axleField;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final CalculatorField heightField;

  @NonNull
  public final CalculatorField lengthField;

  @NonNull
  public final CalculatorField loadField;

  @NonNull
  public final CalculatorField spacingField;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CalculatorField weightField;

  @NonNull
  public final CalculatorField widthField;

  /**
   * From here on, fields are filled in the constructor by findViewById without a check, so each
   * one is null when the inflated layout has no view with its id; code that uses them has to allow
   * for that.
   */
  @NonNull
  public final CalculatorField distanceField;

  @NonNull
  public final CalculatorField priceField;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final CalculatorField zoomLevelField;

  @NonNull
  public final CalculatorField deadheadField;

  @NonNull
  public final CalculatorField scrollStartYInput;

  @NonNull
  public final CalculatorField scrollStartYMirror;

  @NonNull
  public final CalculatorField toolbarOffsetField;

  @NonNull
  public final CalculatorField toolbarOffsetDollarField;

  @NonNull
  public final CalculatorField scrollOffsetField;

  @NonNull
  public final CalculatorField callTriggerField;

  @NonNull
  public final CalculatorField callTriggerAltField;

  @NonNull
  public final TextView tollChargeButton;

  @NonNull
  public final CalculatorField fuelPriceInput;

  @NonNull
  public final CalculatorField otherCostsInput;

  @NonNull
  public final CalculatorField extraChargesInput;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView fuelCostText;

  @NonNull
  public final CalculatorField distanceInput;

  @NonNull
  public final TextView calculatedPriceText;

  /**
   * Parameters follow bind's lookup order, not the field order. Many share a type, so swapping two
   * CalculatorField or label arguments still compiles but binds the wrong views.
   */
  private CalculatorFormBinding2(@NonNull LinearLayout rootLayout,
      @NonNull CustomFontTextView titleText, @NonNull LinearLayout detailsLayout,
      @NonNull CalculatorField axleCountField, @NonNull CustomFontTextView labelOne,
      @NonNull CustomFontTextView labelTwo, @NonNull CalculatorField axleField,
      @NonNull CustomFontTextView labelThree, @NonNull CustomFontTextView labelFour,
      @NonNull CalculatorField heightField, @NonNull CalculatorField lengthField,
      @NonNull CalculatorField loadField, @NonNull CalculatorField spacingField,
      @NonNull CalculatorField weightField, @NonNull CalculatorField widthField,
      @NonNull TextView noteOne, @NonNull TextView noteTwo,
      @NonNull TextView noteThree) {
    this.rootLayout = rootLayout;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.noteOne = noteOne;
    this.noteThree = noteThree;
    this.noteTwo = noteTwo;
    this.axleCountField = axleCountField;
    this.axleField = axleField;
    this.detailsLayout = detailsLayout;
    this.heightField = heightField;
    this.lengthField = lengthField;
    this.loadField = loadField;
    this.spacingField = spacingField;
    this.titleText = titleText;
    this.weightField = weightField;
    this.widthField = widthField;
    // findViewById searches rootLayout and all its descendants. The result is assigned whether or
    // not a view was found, unlike the checked lookups in bind.
    this.distanceField = rootLayout.findViewById(R.id.distance_field);
    this.priceField = rootLayout.findViewById(R.id.price_field);
    this.priceLabel = rootLayout.findViewById(R.id.price_label);
    this.rateText = rootLayout.findViewById(R.id.rate_text);
    this.zoomLevelField = rootLayout.findViewById(R.id.zoom_level_field);
    this.deadheadField = rootLayout.findViewById(R.id.deadhead_field);
    this.scrollStartYInput = rootLayout.findViewById(R.id.scroll_start_y_input);
    this.scrollStartYMirror = rootLayout.findViewById(R.id.scroll_start_y_mirror);
    this.toolbarOffsetField = rootLayout.findViewById(R.id.toolbar_offset_field);
    this.toolbarOffsetDollarField = rootLayout.findViewById(R.id.toolbar_offset_dollar_field);
    this.scrollOffsetField = rootLayout.findViewById(R.id.scroll_offset_field);
    this.callTriggerField = rootLayout.findViewById(R.id.call_trigger_field);
    this.callTriggerAltField = rootLayout.findViewById(R.id.call_trigger_alt_field);
    this.tollChargeButton = rootLayout.findViewById(R.id.toll_charge_button);
    this.fuelPriceInput = rootLayout.findViewById(R.id.fuel_price_input);
    this.otherCostsInput = rootLayout.findViewById(R.id.other_costs_input);
    this.extraChargesInput = rootLayout.findViewById(R.id.extra_charges_input);
    this.totalText = rootLayout.findViewById(R.id.total_text);
    this.fuelCostText = rootLayout.findViewById(R.id.fuel_cost_text);
    this.distanceInput = rootLayout.findViewById(R.id.distance_input);
    this.calculatedPriceText = rootLayout.findViewById(R.id.calculated_price_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CalculatorFormBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks to the throw below with id naming the missing view.
    // Falling out of the block is impossible, because its last statement returns.
    missingId: {
      id = 2131361897;
      // The order of these checks decides which id is reported when several views are missing;
      // only the first one in this sequence is named.
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362381;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131362556;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view exception.
      CalculatorField axleCountField = ViewBindings.findChildViewById(rootView, id);
      if (axleCountField == null) {
        break missingId;
      }

      id = 2131362855;
      CustomFontTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131362868;
      CustomFontTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131363061;
      CalculatorField axleField = ViewBindings.findChildViewById(rootView, id);
      if (axleField == null) {
        break missingId;
      }

      id = 2131363443;
      CustomFontTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131363444;
      CustomFontTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131363665;
      CalculatorField heightField = ViewBindings.findChildViewById(rootView, id);
      if (heightField == null) {
        break missingId;
      }

      id = 2131363666;
      CalculatorField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = 2131363667;
      CalculatorField loadField = ViewBindings.findChildViewById(rootView, id);
      if (loadField == null) {
        break missingId;
      }

      id = 2131363699;
      CalculatorField spacingField = ViewBindings.findChildViewById(rootView, id);
      if (spacingField == null) {
        break missingId;
      }

      id = 2131363846;
      CalculatorField weightField = ViewBindings.findChildViewById(rootView, id);
      if (weightField == null) {
        break missingId;
      }

      id = 2131364016;
      CalculatorField widthField = ViewBindings.findChildViewById(rootView, id);
      if (widthField == null) {
        break missingId;
      }

      id = 2131364776;
      TextView noteOne = ViewBindings.findChildViewById(rootView, id);
      if (noteOne == null) {
        break missingId;
      }

      id = 2131364777;
      TextView noteTwo = ViewBindings.findChildViewById(rootView, id);
      if (noteTwo == null) {
        break missingId;
      }

      id = 2131364982;
      TextView noteThree = ViewBindings.findChildViewById(rootView, id);
      if (noteThree == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order. The cast needs a
      // LinearLayout root, or it throws ClassCastException.
      return new CalculatorFormBinding2((LinearLayout) rootView, titleText, detailsLayout,
          axleCountField, labelOne, labelTwo, axleField, labelThree, labelFour, heightField,
          lengthField, loadField, spacingField, weightField, widthField, noteOne, noteTwo,
          noteThree);
    }
    // For example, if every view up to axleField exists but labelThree is missing, id still holds
    // labelThree's id and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
