/*
 * Holds ready references to the views of one calculator form, so callers reach them without
 * repeated lookups. inflate builds the layout from its resource id and hands the root to bind.
 * bind looks up twenty-seven required children one by one and throws as soon as one is absent,
 * naming its resource. Only when all are found does it call the private constructor, which stores
 * them and then looks up seventeen more views by id without checking them. getRoot returns the
 * ConstraintLayout that the whole form hangs from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CalculatorField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.tools.view.LocationInputView;
import com.dralerex.truckloads.R;

public final class CalculatorFormBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found below the root by bind, so it is a different view from rootView, unlike the
   * contentLayout of the command bindings.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final CalculatorField calculatorField;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CustomFontTextView labelText;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final CustomFontTextView unitText;

  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final CustomFontTextView footerText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LocationInputView locationInput;

  @NonNull
  public final CalculatorField weightField;

  @NonNull
  public final CalculatorField lengthField;

  @NonNull
  public final CustomFontTextView priceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView actionText;

  @NonNull
  public final CustomFontTextView secondaryText;

  @NonNull
  public final CustomFontTextView tertiaryText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout summaryLayout;

  /**
   * This field and the sixteen declared after it are filled by the constructor with
   * View.findViewById rather than by bind, so no check confirms they exist before the binding is
   * returned.
   */
  @NonNull
  public final CalculatorField fuelCostField;

  @NonNull
  public final CalculatorField baselineFuelPriceField;

  @NonNull
  public final CalculatorField milesPerGallonField;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView calculateButton;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final TextView estimatedSurcharge;

  @NonNull
  public final TextView fuelCostPerMile;

  @NonNull
  public final TextView surchargePerMile;

  @NonNull
  public final TextView totalFuelCost;

  @NonNull
  public final TextView fuelCostTitle;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ImageView fuelPriceArrow;

  @NonNull
  public final LinearLayout fuelPriceHeader;

  @NonNull
  public final TextView pleaseComplete;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView unlock;

  /**
   * Private, so every instance comes from bind, which has already found each of the twenty-seven
   * views passed here; the parameters follow the same order as bind's lookups.
   */
  private CalculatorFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText,
      @NonNull LinearLayout detailsLayout, @NonNull CustomFontTextView subtitleText,
      @NonNull CalculatorField calculatorField, @NonNull View dividerView,
      @NonNull CustomFontTextView labelText, @NonNull LinearLayout optionsLayout,
      @NonNull TextView valueText, @NonNull CustomFontTextView unitText,
      @NonNull CustomFontTextView hintText, @NonNull CustomFontTextView footerText,
      @NonNull LinearLayout footerLayout, @NonNull FrameLayout frameContainer,
      @NonNull ImageView iconImage, @NonNull LocationInputView locationInput,
      @NonNull CalculatorField weightField, @NonNull CalculatorField lengthField,
      @NonNull CustomFontTextView priceText, @NonNull ProgressBar progressBar,
      @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull CustomFontTextView actionText,
      @NonNull CustomFontTextView secondaryText, @NonNull CustomFontTextView tertiaryText,
      @NonNull TextView summaryText, @NonNull LinearLayout summaryLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.subtitleText = subtitleText;
    this.calculatorField = calculatorField;
    this.dividerView = dividerView;
    this.labelText = labelText;
    this.optionsLayout = optionsLayout;
    this.valueText = valueText;
    this.unitText = unitText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    this.locationInput = locationInput;
    this.weightField = weightField;
    this.lengthField = lengthField;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.actionText = actionText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.summaryText = summaryText;
    this.summaryLayout = summaryLayout;
    // View.findViewById searches rootView and all its descendants, the root included, using named
    // R.id constants; a missing id yields null, which is stored without any error.
    this.fuelCostField = rootView.findViewById(R.id.fuel_cost_field);
    this.baselineFuelPriceField = rootView.findViewById(R.id.baseline_fuel_price_field);
    this.milesPerGallonField = rootView.findViewById(R.id.miles_per_gallon_field);
    this.bottomPanel = rootView.findViewById(R.id.bottom_panel);
    this.calculateButton = rootView.findViewById(R.id.calculate_button);
    this.distanceValue = rootView.findViewById(R.id.distance_value);
    this.estimatedSurcharge = rootView.findViewById(R.id.estimated_surcharge);
    this.fuelCostPerMile = rootView.findViewById(R.id.fuel_cost_per_mile);
    this.surchargePerMile = rootView.findViewById(R.id.surcharge_per_mile);
    this.totalFuelCost = rootView.findViewById(R.id.total_fuel_cost);
    this.fuelCostTitle = rootView.findViewById(R.id.fuel_cost_title);
    this.errorView = rootView.findViewById(R.id.error_view);
    this.fuelPriceArrow = rootView.findViewById(R.id.fuel_price_arrow);
    this.fuelPriceHeader = rootView.findViewById(R.id.fuel_price_header);
    this.pleaseComplete = rootView.findViewById(R.id.please_complete);
    this.retryButton = rootView.findViewById(R.id.retry_button);
    this.unlock = rootView.findViewById(R.id.unlock);
  }

  /**
   * Returns the same object passed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the form and binds it in one step. Passing parent with false lets the root take its
   * layout parameters from parent without being attached. Attachment then happens only through the
   * addView below, so attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static CalculatorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The integer is the layout resource id; the root it returns is what bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(2131558726, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent; the views already exist, so bind finds the same
      // children whether or not this runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. The labeled block turns each
   * failed lookup into a jump to the error path after it, and it returns only when every required
   * lookup succeeds.
   */
  @NonNull
  public static CalculatorFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope for the error path after a break.
    int id;
    missingId: {
      // Each lookup sets id first, so a break at any point leaves id holding the one view that was
      // not found.
      id = 2131362084;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id. If a view under the id has another class, the assignment throws
      // ClassCastException instead of yielding null.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        // Leaves the block at once and skips the later lookups, so only the first missing view is
        // reported even when several are absent.
        break missingId;
      }

      // Lookups run in ascending id order, which here matches the field declarations and the
      // constructor parameters.
      id = 2131362256;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362360;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131362564;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362565;
      CalculatorField calculatorField = ViewBindings.findChildViewById(rootView, id);
      if (calculatorField == null) {
        break missingId;
      }

      id = 2131362573;
      // Typed as plain View, so a view of any class under this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362616;
      CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362847;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = 2131362849;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362853;
      CustomFontTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = 2131362854;
      CustomFontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362867;
      CustomFontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363053;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363054;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131363055;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363485;
      LocationInputView locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = 2131363812;
      CalculatorField weightField = ViewBindings.findChildViewById(rootView, id);
      if (weightField == null) {
        break missingId;
      }

      id = 2131363900;
      CalculatorField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = 2131363958;
      CustomFontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364051;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364252;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364803;
      CustomFontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364804;
      CustomFontTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131364805;
      CustomFontTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = 2131364947;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131364971;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups have succeeded. The cast of rootView happens
      // here, so a missing child is reported before a root of the wrong class would throw.
      return new CalculatorFormBinding((ConstraintLayout) rootView, contentLayout, titleText,
          detailsLayout, subtitleText, calculatorField, dividerView, labelText, optionsLayout,
          valueText, unitText, hintText, footerText, footerLayout, frameContainer, iconImage,
          locationInput, weightField, lengthField, priceText, progressBar, statusText, toolbar,
          actionText, secondaryText, tertiaryText, summaryText, summaryLayout);
    }
    // getResourceName turns the id left by the failed lookup into its full package:type/entry
    // name, so the message names a resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception surfaces a layout that lacks a required view at bind time, not at a later use
    // of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
