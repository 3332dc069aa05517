/*
 * Holds typed references to the views inside one row layout whose root is a LinearLayout, so the
 * code using it can reach each widget without its own lookups. An instance is made only through
 * the static bind method. bind looks up each required child by integer id inside a labeled block,
 * and stops at the first one it cannot find by throwing a NullPointerException that names that
 * resource. When every lookup succeeds, bind passes the found views and three nested section
 * bindings to the private constructor. The constructor stores them and then uses findViewById on
 * the same root to resolve a second group of views by named R.id constants, one of which it wraps
 * with TollCostBinding. Every field is final and is set once during construction; getRoot returns
 * the root that all of these views sit under.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dralerex.truckloads.R;

public final class NoteRowBinding implements ViewBinding {
   /**
    * Kept private and reached only through getRoot. It is the same object that bind received and
    * cast to LinearLayout, so every view held in the fields below was found somewhere inside this
    * one tree.
    */
   @NonNull
   private final LinearLayout rootLayout;
   /**
    * This field and the others down to textFortyFive come from constructor arguments. bind has
    * already checked each of the views behind them for null before calling the constructor, so
    * these fields refer to views that really exist beneath the root.
    */
   @NonNull
   public final TextView textOne;
   @NonNull
   public final TextView textTwo;
   @NonNull
   public final ImageView imageOne;
   @NonNull
   public final ImageView imageTwo;
   @NonNull
   public final TextView textThree;
   @NonNull
   public final TextView textFour;
   @NonNull
   public final TextView textFive;
   @NonNull
   public final TextView textSix;
   @NonNull
   public final TextView textSeven;
   @NonNull
   public final TextView textEight;
   /**
    * Typed as ConstraintLayout. In bind, the generic result of findChildViewById is cast to this
    * type when it is assigned, so the view under this id must be a ConstraintLayout or a subclass,
    * or bind fails with ClassCastException at that lookup.
    */
   @NonNull
   public final ConstraintLayout constraintContainer;
   @NonNull
   public final TextView textNine;
   @NonNull
   public final TextView textTen;
   @NonNull
   public final TextView textEleven;
   @NonNull
   public final TextView textTwelve;
   /**
    * Holds a nested binding rather than a view. bind found this child as a plain View and passed
    * it to RootViewBinding2.bind, so the widgets inside that section are reached through the
    * nested object's own fields.
    */
   @NonNull
   public final RootViewBinding2 switchRow;
   @NonNull
   public final LinearLayout layoutOne;
   @NonNull
   public final ImageView imageThree;
   @NonNull
   public final FrameLayout frameOne;
   @NonNull
   public final TextView textThirteen;
   @NonNull
   public final TextView textFourteen;
   @NonNull
   public final TextView textFifteen;
   @NonNull
   public final TextView textSixteen;
   @NonNull
   public final LinearLayout layoutTwo;
   @NonNull
   public final LinearLayout layoutThree;
   @NonNull
   public final TextView textSeventeen;
   @NonNull
   public final FrameLayout frameTwo;
   @NonNull
   public final LinearLayout layoutFour;
   /**
    * Built the same way as switchRow: bind checked that the child view is present, then stored the
    * result of SeekBarPanelBinding.bind on that view.
    */
   @NonNull
   public final SeekBarPanelBinding counterRow;
   @NonNull
   public final TextView textEighteen;
   @NonNull
   public final TextView textNineteen;
   @NonNull
   public final LinearLayout layoutFive;
   @NonNull
   public final TextView textTwenty;
   @NonNull
   public final TextView textTwentyOne;
   @NonNull
   public final TextView textTwentyTwo;
   @NonNull
   public final TextView textTwentyThree;
   @NonNull
   public final TextView textTwentyFour;
   @NonNull
   public final TextView textTwentyFive;
   @NonNull
   public final TextView textTwentySix;
   @NonNull
   public final LinearLayout layoutSix;
   @NonNull
   public final RelativeLayout relativeOne;
   @NonNull
   public final LinearLayout layoutSeven;
   @NonNull
   public final ImageView imageFour;
   @NonNull
   public final FrameLayout frameThree;
   @NonNull
   public final LinearLayout layoutEight;
   @NonNull
   public final TextView textTwentySeven;
   /**
    * Also a nested binding, made by CalculatorFormBinding2.bind on the child view that bind
    * located partway through its sequence of lookups.
    */
   @NonNull
   public final CalculatorFormBinding2 headerRow;
   @NonNull
   public final TextView textTwentyEight;
   @NonNull
   public final ImageView imageFive;
   @NonNull
   public final RelativeLayout relativeTwo;
   @NonNull
   public final LinearLayout layoutNine;
   @NonNull
   public final TextView textTwentyNine;
   @NonNull
   public final FrameLayout frameFour;
   @NonNull
   public final LinearLayout layoutTen;
   @NonNull
   public final TextView textThirty;
   @NonNull
   public final TextView textThirtyOne;
   @NonNull
   public final ConstraintLayout constraintTwo;
   @NonNull
   public final LinearLayout layoutEleven;
   @NonNull
   public final FrameLayout frameFive;
   @NonNull
   public final LinearLayout layoutTwelve;
   @NonNull
   public final TextView textThirtyTwo;
   @NonNull
   public final TextView textThirtyThree;
   @NonNull
   public final TextView textThirtyFour;
   @NonNull
   public final TextView textThirtyFive;
   @NonNull
   public final TextView textThirtySix;
   @NonNull
   public final TextView textThirtySeven;
   @NonNull
   public final TextView textThirtyEight;
   @NonNull
   public final TextView textThirtyNine;
   @NonNull
   public final RelativeLayout relativeThree;
   @NonNull
   public final RelativeLayout relativeFour;
   @NonNull
   public final RelativeLayout relativeFive;
   @NonNull
   public final RelativeLayout relativeSix;
   @NonNull
   public final RelativeLayout relativeSeven;
   @NonNull
   public final FrameLayout frameSix;
   @NonNull
   public final TextView textForty;
   @NonNull
   public final TextView textFortyOne;
   @NonNull
   public final TextView textFortyTwo;
   @NonNull
   public final TextView textFortyThree;
   @NonNull
   public final TextView textFortyFour;
   @NonNull
   public final TextView textFortyFive;

   /**
    * This field and the others down to unlockDivider are not constructor arguments. The
    * constructor assigns them itself with findViewById on the root, using named R.id constants.
    * bind does not look them up, so an absent one does not trigger bind's missing-view exception;
    * the field keeps whatever findViewById returned.
    */
   @NonNull
   public final TextView acceptBidButton;

   @NonNull
   public final TextView cancelBidButton;

   @NonNull
   public final TextView counterBidButton;

   @NonNull
   public final TextView recordBidButton;

   @NonNull
   public final TextView rejectBidButton;

   @NonNull
   public final TextView breakdownText;

   @NonNull
   public final TextView perMileText;

   @NonNull
   public final TextView profitText;

   /**
    * All five arrows are declared as ImageView. findViewById's generic result is cast when it is
    * assigned, so a view of another class under one of these ids fails with ClassCastException
    * while the constructor runs.
    */
   @NonNull
   public final ImageView capacityIndicatorArrow;

   @NonNull
   public final ImageView fuelCalculatorArrow;

   @NonNull
   public final ImageView profitCalculatorArrow;

   @NonNull
   public final ImageView rateArrow;

   @NonNull
   public final ImageView ratioArrow;

   /**
    * LinearLayout containers for the same sections as the arrows above. findViewById checks the
    * root itself and then its descendants, so these can sit at any depth under the root.
    */
   @NonNull
   public final LinearLayout capacityIndicatorContent;

   @NonNull
   public final LinearLayout capacityIndicatorLayout;

   @NonNull
   public final LinearLayout fuelCalculatorLayout;

   @NonNull
   public final LinearLayout profitCalculatorLayout;

   @NonNull
   public final LinearLayout rateLayout;

   @NonNull
   public final LinearLayout ratioLayout;

   @NonNull
   public final LinearLayout capacityView;

   @NonNull
   public final LinearLayout profitCalcView;

   @NonNull
   public final LinearLayout rateCheckView;

   /**
    * TextViews for cost, distance, surcharge and mpg figures. Nothing in this class sets their
    * text; it only holds the references for the code that uses the binding.
    */
   @NonNull
   public final TextView costPerMile;

   @NonNull
   public final TextView distanceValue;

   @NonNull
   public final TextView totalFuelCost;

   @NonNull
   public final TextView surchargePerMile;

   @NonNull
   public final TextView surchargeTotal;

   @NonNull
   public final TextView mpgLabel;

   @NonNull
   public final TextView lockedMpgLabel;

   /**
    * Seven LinearLayout tool containers, each resolved by its own R.id constant in the constructor
    * in the same order as these declarations.
    */
   @NonNull
   public final LinearLayout densityTool;

   @NonNull
   public final LinearLayout fuelTool;

   @NonNull
   public final LinearLayout indicatorTool;

   @NonNull
   public final LinearLayout priceTool;

   @NonNull
   public final LinearLayout profitTool;

   @NonNull
   public final LinearLayout ratioTool;

   @NonNull
   public final LinearLayout rateTool;

   /**
    * Icon ImageViews for the tools. Like the arrows, they must be ImageViews or the cast during
    * construction fails.
    */
   @NonNull
   public final ImageView fuelIcon;

   @NonNull
   public final ImageView indicatorIcon;

   @NonNull
   public final ImageView profitIcon;

   @NonNull
   public final ImageView rateIcon;

   @NonNull
   public final ImageView ratioIcon;

   /**
    * Label, unit and value TextViews for each tool. They are assigned in declaration order in the
    * constructor, and nothing here links one of them to another except its id.
    */
   @NonNull
   public final TextView fuelValue;

   @NonNull
   public final TextView indicatorLabel;

   @NonNull
   public final TextView indicatorUnit;

   @NonNull
   public final TextView indicatorValue;

   @NonNull
   public final TextView profitLabel;

   @NonNull
   public final TextView profitUnit;

   @NonNull
   public final TextView profitValue;

   @NonNull
   public final TextView rateLabel;

   @NonNull
   public final TextView rateUnit;

   @NonNull
   public final TextView rateValue;

   @NonNull
   public final TextView ratioLabel;

   @NonNull
   public final TextView ratioUnit;

   @NonNull
   public final TextView ratioValue;

   /**
    * These two LinearLayouts are resolved by id like the other containers. This class gives them
    * no further role.
    */
   @NonNull
   public final LinearLayout indicatorPlaceholderLayout;

   @NonNull
   public final LinearLayout indicatorStateLayout;

   /**
    * Declared as a TextView, so the view under this id may be any TextView subclass, Button
    * included.
    */
   @NonNull
   public final TextView surchargeButton;

   /**
    * Unlike the other fields in this group, this one holds a nested binding. The constructor
    * passes the view it finds straight into TollCostBinding.bind, so that binding is rebuilt each
    * time a NoteRowBinding is constructed.
    */
   @NonNull
   public final TollCostBinding tollCost;

   @NonNull
   public final TextView toolUnlockButton;

   /**
    * Typed as plain View, so a view of any class under this id is accepted without a cast failure.
    */
   @NonNull
   public final View unlockDivider;

   /**
    * Private, so within this class bind is the only way to create an instance. It receives the
    * views in the exact order bind passes them. Many parameters share the type TextView, so
    * swapping two arguments would still compile but would connect fields to the wrong views.
    */
   private NoteRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne,
         @NonNull TextView textTwo, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
         @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
         @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
         @NonNull ConstraintLayout constraintContainer, @NonNull TextView textNine,
         @NonNull TextView textTen, @NonNull TextView textEleven, @NonNull TextView textTwelve,
         @NonNull RootViewBinding2 switchRow, @NonNull LinearLayout layoutOne,
         @NonNull ImageView imageThree, @NonNull FrameLayout frameOne, @NonNull TextView textThirteen,
         @NonNull TextView textFourteen, @NonNull TextView textFifteen, @NonNull TextView textSixteen,
         @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
         @NonNull TextView textSeventeen, @NonNull FrameLayout frameTwo,
         @NonNull LinearLayout layoutFour, @NonNull SeekBarPanelBinding counterRow,
         @NonNull TextView textEighteen, @NonNull TextView textNineteen,
         @NonNull LinearLayout layoutFive, @NonNull TextView textTwenty,
         @NonNull TextView textTwentyOne, @NonNull TextView textTwentyTwo,
         @NonNull TextView textTwentyThree, @NonNull TextView textTwentyFour,
         @NonNull TextView textTwentyFive, @NonNull TextView textTwentySix,
         @NonNull LinearLayout layoutSix, @NonNull RelativeLayout relativeOne,
         @NonNull LinearLayout layoutSeven, @NonNull ImageView imageFour,
         @NonNull FrameLayout frameThree, @NonNull LinearLayout layoutEight,
         @NonNull TextView textTwentySeven, @NonNull CalculatorFormBinding2 headerRow,
         @NonNull TextView textTwentyEight, @NonNull ImageView imageFive,
         @NonNull RelativeLayout relativeTwo, @NonNull LinearLayout layoutNine,
         @NonNull TextView textTwentyNine, @NonNull FrameLayout frameFour,
         @NonNull LinearLayout layoutTen, @NonNull TextView textThirty,
         @NonNull TextView textThirtyOne, @NonNull ConstraintLayout constraintTwo,
         @NonNull LinearLayout layoutEleven, @NonNull FrameLayout frameFive,
         @NonNull LinearLayout layoutTwelve, @NonNull TextView textThirtyTwo,
         @NonNull TextView textThirtyThree, @NonNull TextView textThirtyFour,
         @NonNull TextView textThirtyFive, @NonNull TextView textThirtySix,
         @NonNull TextView textThirtySeven, @NonNull TextView textThirtyEight,
         @NonNull TextView textThirtyNine, @NonNull RelativeLayout relativeThree,
         @NonNull RelativeLayout relativeFour, @NonNull RelativeLayout relativeFive,
         @NonNull RelativeLayout relativeSix, @NonNull RelativeLayout relativeSeven,
         @NonNull FrameLayout frameSix, @NonNull TextView textForty,
         @NonNull TextView textFortyOne, @NonNull TextView textFortyTwo,
         @NonNull TextView textFortyThree, @NonNull TextView textFortyFour,
         @NonNull TextView textFortyFive) {
      // rootLayout is set first. The findViewById calls further down use the rootView parameter
      // rather than this field, but both refer to the same object.
      this.rootLayout = rootView;
      // Each argument is copied to the field of the same name. Keeping this one-to-one is what
      // connects each public field to the view bind found for it.
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.textThree = textThree;
      this.textFour = textFour;
      this.textFive = textFive;
      this.textSix = textSix;
      this.textSeven = textSeven;
      this.textEight = textEight;
      this.constraintContainer = constraintContainer;
      this.textNine = textNine;
      this.textTen = textTen;
      this.textEleven = textEleven;
      this.textTwelve = textTwelve;
      this.switchRow = switchRow;
      this.layoutOne = layoutOne;
      this.imageThree = imageThree;
      this.frameOne = frameOne;
      this.textThirteen = textThirteen;
      this.textFourteen = textFourteen;
      this.textFifteen = textFifteen;
      this.textSixteen = textSixteen;
      this.layoutTwo = layoutTwo;
      this.layoutThree = layoutThree;
      this.textSeventeen = textSeventeen;
      this.frameTwo = frameTwo;
      this.layoutFour = layoutFour;
      this.counterRow = counterRow;
      this.textEighteen = textEighteen;
      this.textNineteen = textNineteen;
      this.layoutFive = layoutFive;
      this.textTwenty = textTwenty;
      this.textTwentyOne = textTwentyOne;
      this.textTwentyTwo = textTwentyTwo;
      this.textTwentyThree = textTwentyThree;
      this.textTwentyFour = textTwentyFour;
      this.textTwentyFive = textTwentyFive;
      this.textTwentySix = textTwentySix;
      this.layoutSix = layoutSix;
      this.relativeOne = relativeOne;
      this.layoutSeven = layoutSeven;
      this.imageFour = imageFour;
      this.frameThree = frameThree;
      this.layoutEight = layoutEight;
      this.textTwentySeven = textTwentySeven;
      this.headerRow = headerRow;
      this.textTwentyEight = textTwentyEight;
      this.imageFive = imageFive;
      this.relativeTwo = relativeTwo;
      this.layoutNine = layoutNine;
      this.textTwentyNine = textTwentyNine;
      this.frameFour = frameFour;
      this.layoutTen = layoutTen;
      this.textThirty = textThirty;
      this.textThirtyOne = textThirtyOne;
      this.constraintTwo = constraintTwo;
      this.layoutEleven = layoutEleven;
      this.frameFive = frameFive;
      this.layoutTwelve = layoutTwelve;
      this.textThirtyTwo = textThirtyTwo;
      this.textThirtyThree = textThirtyThree;
      this.textThirtyFour = textThirtyFour;
      this.textThirtyFive = textThirtyFive;
      this.textThirtySix = textThirtySix;
      this.textThirtySeven = textThirtySeven;
      this.textThirtyEight = textThirtyEight;
      this.textThirtyNine = textThirtyNine;
      this.relativeThree = relativeThree;
      this.relativeFour = relativeFour;
      this.relativeFive = relativeFive;
      this.relativeSix = relativeSix;
      this.relativeSeven = relativeSeven;
      this.frameSix = frameSix;
      this.textForty = textForty;
      this.textFortyOne = textFortyOne;
      this.textFortyTwo = textFortyTwo;
      this.textFortyThree = textFortyThree;
      this.textFortyFour = textFortyFour;
      this.textFortyFive = textFortyFive;
       // From here the constructor looks up views itself. View.findViewById checks rootView and
       // then its descendants, whereas the findChildViewById calls in bind skip the root and start
       // at its children.
       this.acceptBidButton = rootView.findViewById(R.id.accept_bid_button);
       this.cancelBidButton = rootView.findViewById(R.id.cancel_bid_button);
       this.counterBidButton = rootView.findViewById(R.id.counter_bid_button);
       this.recordBidButton = rootView.findViewById(R.id.record_bid_button);
       this.rejectBidButton = rootView.findViewById(R.id.reject_bid_button);
       this.breakdownText = rootView.findViewById(R.id.breakdown_text);
       this.perMileText = rootView.findViewById(R.id.per_mile_text);
       this.profitText = rootView.findViewById(R.id.profit_text);
       this.capacityIndicatorArrow = rootView.findViewById(R.id.capacity_indicator_arrow);
       this.fuelCalculatorArrow = rootView.findViewById(R.id.fuel_calculator_arrow);
       this.profitCalculatorArrow = rootView.findViewById(R.id.profit_calculator_arrow);
       this.rateArrow = rootView.findViewById(R.id.rate_arrow);
       this.ratioArrow = rootView.findViewById(R.id.ratio_arrow);
       this.capacityIndicatorContent = rootView.findViewById(R.id.capacity_indicator_content);
       this.capacityIndicatorLayout = rootView.findViewById(R.id.capacity_indicator_layout);
       this.fuelCalculatorLayout = rootView.findViewById(R.id.fuel_calculator_layout);
       this.profitCalculatorLayout = rootView.findViewById(R.id.profit_calculator_layout);
       this.rateLayout = rootView.findViewById(R.id.rate_layout);
       this.ratioLayout = rootView.findViewById(R.id.ratio_layout);
       this.capacityView = rootView.findViewById(R.id.capacity_view);
       this.profitCalcView = rootView.findViewById(R.id.profit_calc_view);
       this.rateCheckView = rootView.findViewById(R.id.rate_check_view);
       this.costPerMile = rootView.findViewById(R.id.cost_per_mile);
       this.distanceValue = rootView.findViewById(R.id.distance_value);
       this.totalFuelCost = rootView.findViewById(R.id.total_fuel_cost);
       this.surchargePerMile = rootView.findViewById(R.id.surcharge_per_mile);
       this.surchargeTotal = rootView.findViewById(R.id.surcharge_total);
       this.mpgLabel = rootView.findViewById(R.id.mpg_label);
       this.lockedMpgLabel = rootView.findViewById(R.id.locked_mpg_label);
       this.densityTool = rootView.findViewById(R.id.density_tool);
       this.fuelTool = rootView.findViewById(R.id.fuel_tool);
       this.indicatorTool = rootView.findViewById(R.id.indicator_tool);
       this.priceTool = rootView.findViewById(R.id.price_tool);
       this.profitTool = rootView.findViewById(R.id.profit_tool);
       this.ratioTool = rootView.findViewById(R.id.ratio_tool);
       this.rateTool = rootView.findViewById(R.id.rate_tool);
       this.fuelIcon = rootView.findViewById(R.id.fuel_icon);
       this.indicatorIcon = rootView.findViewById(R.id.indicator_icon);
       this.profitIcon = rootView.findViewById(R.id.profit_icon);
       this.rateIcon = rootView.findViewById(R.id.rate_icon);
       this.ratioIcon = rootView.findViewById(R.id.ratio_icon);
       this.fuelValue = rootView.findViewById(R.id.fuel_value);
       this.indicatorLabel = rootView.findViewById(R.id.indicator_label);
       this.indicatorUnit = rootView.findViewById(R.id.indicator_unit);
       this.indicatorValue = rootView.findViewById(R.id.indicator_value);
       this.profitLabel = rootView.findViewById(R.id.profit_label);
       this.profitUnit = rootView.findViewById(R.id.profit_unit);
       this.profitValue = rootView.findViewById(R.id.profit_value);
       this.rateLabel = rootView.findViewById(R.id.rate_label);
       this.rateUnit = rootView.findViewById(R.id.rate_unit);
       this.rateValue = rootView.findViewById(R.id.rate_value);
       this.ratioLabel = rootView.findViewById(R.id.ratio_label);
       this.ratioUnit = rootView.findViewById(R.id.ratio_unit);
       this.ratioValue = rootView.findViewById(R.id.ratio_value);
       this.indicatorPlaceholderLayout = rootView.findViewById(R.id.indicator_placeholder_layout);
       this.indicatorStateLayout = rootView.findViewById(R.id.indicator_state_layout);
       this.surchargeButton = rootView.findViewById(R.id.surcharge_button);
       // The lookup result goes directly into TollCostBinding.bind. Whatever that method returns
       // is stored, and any exception it throws leaves this constructor and then bind, because
       // neither catches it.
       this.tollCost = TollCostBinding.bind(rootView.findViewById(R.id.toll_cost));
       this.toolUnlockButton = rootView.findViewById(R.id.tool_unlock_button);
       this.unlockDivider = rootView.findViewById(R.id.unlock_divider);
   }

   /**
    * Meets the ViewBinding contract by returning the LinearLayout stored at construction. This is
    * the view to attach to a parent or a screen, and every field above refers to a view inside it.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootLayout;
   }

   /**
    * Builds a binding from a view that is already inflated. rootView must be a ViewGroup for the
    * lookups to find anything, because findChildViewById only searches a ViewGroup's children and
    * returns null for any other view. It must also be a LinearLayout, or the final cast fails.
    */
   @NonNull
   public static NoteRowBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported below.
      int id;
      // The labeled block lets any failed check jump past the return with a single break. id is
      // declared outside the block, so after the jump it still holds the last id tried, which is
      // the one that was absent.
      missingId: {
        // Every step writes id before its lookup. If this first lookup fails, the error therefore
        // names this id's resource and not some earlier value.
        id = 2131362156;
        TextView textOne = ViewBindings.findChildViewById(rootView, id);
        // A null here means that no descendant of rootView carries this id, or that rootView is
        // not a ViewGroup. Either way the break skips every later lookup, so only the first absent
        // view is ever reported.
        if (textOne == null) {
          break missingId;
        }

        id = 2131362157;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
          break missingId;
        }

        id = 2131362181;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
          break missingId;
        }

        id = 2131362187;
        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
          break missingId;
        }

        id = 2131362712;
        TextView textThree = ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
          break missingId;
        }

        id = 2131362713;
        TextView textFour = ViewBindings.findChildViewById(rootView, id);
        if (textFour == null) {
          break missingId;
        }

        // The ids are not tried in ascending numeric order; this one is smaller than the one
        // before it. When several views are missing, the one reported depends on the order of
        // these blocks, not on the id values.
        id = 2131362705;
        TextView textFive = ViewBindings.findChildViewById(rootView, id);
        if (textFive == null) {
          break missingId;
        }

        id = 2131362706;
        TextView textSix = ViewBindings.findChildViewById(rootView, id);
        if (textSix == null) {
          break missingId;
        }

        id = 2131362722;
        TextView textSeven = ViewBindings.findChildViewById(rootView, id);
        if (textSeven == null) {
          break missingId;
        }

        id = 2131362723;
        TextView textEight = ViewBindings.findChildViewById(rootView, id);
        if (textEight == null) {
          break missingId;
        }

        id = 2131362725;
        ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
        if (constraintContainer == null) {
          break missingId;
        }

        id = 2131362727;
        TextView textNine = ViewBindings.findChildViewById(rootView, id);
        if (textNine == null) {
          break missingId;
        }

        id = 2131362963;
        TextView textTen = ViewBindings.findChildViewById(rootView, id);
        if (textTen == null) {
          break missingId;
        }

        id = 2131362964;
        TextView textEleven = ViewBindings.findChildViewById(rootView, id);
        if (textEleven == null) {
          break missingId;
        }

        id = 2131363043;
        TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
        if (textTwelve == null) {
          break missingId;
        }

        id = 2131363044;
        // Found as a plain View because only its presence is checked here. Its typed contents come
        // from the nested binding created on the next line.
        View switchRow = ViewBindings.findChildViewById(rootView, id);
        if (switchRow == null) {
          break missingId;
        }
        // The nested bind runs as soon as this child is found, before any of the remaining
        // lookups. If it throws, bind stops at this point, and the caller sees that exception
        // instead of the missing-view error at the end.
        RootViewBinding2 binding_switchRow = RootViewBinding2.bind(switchRow);

        id = 2131363045;
        LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
        if (layoutOne == null) {
          break missingId;
        }

        id = 2131363046;
        ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
        if (imageThree == null) {
          break missingId;
        }

        id = 2131363048;
        FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
        if (frameOne == null) {
          break missingId;
        }

        id = 2131363049;
        TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
        if (textThirteen == null) {
          break missingId;
        }

        id = 2131363051;
        TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
        if (textFourteen == null) {
          break missingId;
        }

        id = 2131363056;
        TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
        if (textFifteen == null) {
          break missingId;
        }

        id = 2131363057;
        TextView textSixteen = ViewBindings.findChildViewById(rootView, id);
        if (textSixteen == null) {
          break missingId;
        }

        id = 2131363193;
        LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
        if (layoutTwo == null) {
          break missingId;
        }

        id = 2131363195;
        LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
        if (layoutThree == null) {
          break missingId;
        }

        id = 2131363196;
        TextView textSeventeen = ViewBindings.findChildViewById(rootView, id);
        if (textSeventeen == null) {
          break missingId;
        }

        id = 2131363197;
        FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
        if (frameTwo == null) {
          break missingId;
        }

        id = 2131363198;
        LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
        if (layoutFour == null) {
          break missingId;
        }

        id = 2131363199;
        // Same pattern as switchRow: presence is checked here, then the view is handed to
        // SeekBarPanelBinding.bind before the lookups continue.
        View counterRow = ViewBindings.findChildViewById(rootView, id);
        if (counterRow == null) {
          break missingId;
        }
        SeekBarPanelBinding binding_counterRow = SeekBarPanelBinding.bind(counterRow);

        id = 2131363202;
        TextView textEighteen = ViewBindings.findChildViewById(rootView, id);
        if (textEighteen == null) {
          break missingId;
        }

        id = 2131363205;
        TextView textNineteen = ViewBindings.findChildViewById(rootView, id);
        if (textNineteen == null) {
          break missingId;
        }

        id = 2131363303;
        LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
        if (layoutFive == null) {
          break missingId;
        }

        id = 2131363926;
        TextView textTwenty = ViewBindings.findChildViewById(rootView, id);
        if (textTwenty == null) {
          break missingId;
        }

        id = 2131363927;
        TextView textTwentyOne = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyOne == null) {
          break missingId;
        }

        id = 2131363920;
        TextView textTwentyTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyTwo == null) {
          break missingId;
        }

        id = 2131363921;
        TextView textTwentyThree = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyThree == null) {
          break missingId;
        }

        id = 2131363931;
        TextView textTwentyFour = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyFour == null) {
          break missingId;
        }

        id = 2131363932;
        TextView textTwentyFive = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyFive == null) {
          break missingId;
        }

        id = 2131363935;
        TextView textTwentySix = ViewBindings.findChildViewById(rootView, id);
        if (textTwentySix == null) {
          break missingId;
        }

        id = 2131364039;
        LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
        if (layoutSix == null) {
          break missingId;
        }

        id = 2131364040;
        RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
        if (relativeOne == null) {
          break missingId;
        }

        id = 2131364041;
        LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
        if (layoutSeven == null) {
          break missingId;
        }

        id = 2131364042;
        ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
        if (imageFour == null) {
          break missingId;
        }

        id = 2131364043;
        FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
        if (frameThree == null) {
          break missingId;
        }

        id = 2131364044;
        LinearLayout layoutEight = ViewBindings.findChildViewById(rootView, id);
        if (layoutEight == null) {
          break missingId;
        }

        id = 2131364045;
        TextView textTwentySeven = ViewBindings.findChildViewById(rootView, id);
        if (textTwentySeven == null) {
          break missingId;
        }

        id = 2131364046;
        View headerRow = ViewBindings.findChildViewById(rootView, id);
        if (headerRow == null) {
          break missingId;
        }
        // CalculatorFormBinding2.bind is called partway through the sequence, so whatever checks
        // it makes happen before textTwentyEight and the later ids are looked up.
        CalculatorFormBinding2 binding_headerRow = CalculatorFormBinding2.bind(headerRow);

        id = 2131364047;
        TextView textTwentyEight = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyEight == null) {
          break missingId;
        }

        id = 2131364131;
        ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
        if (imageFive == null) {
          break missingId;
        }

        id = 2131364137;
        RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
        if (relativeTwo == null) {
          break missingId;
        }

        id = 2131364145;
        LinearLayout layoutNine = ViewBindings.findChildViewById(rootView, id);
        if (layoutNine == null) {
          break missingId;
        }

        id = 2131364146;
        TextView textTwentyNine = ViewBindings.findChildViewById(rootView, id);
        if (textTwentyNine == null) {
          break missingId;
        }

        id = 2131364150;
        FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
        if (frameFour == null) {
          break missingId;
        }

        id = 2131364151;
        LinearLayout layoutTen = ViewBindings.findChildViewById(rootView, id);
        if (layoutTen == null) {
          break missingId;
        }

        id = 2131364158;
        TextView textThirty = ViewBindings.findChildViewById(rootView, id);
        if (textThirty == null) {
          break missingId;
        }

        id = 2131364164;
        TextView textThirtyOne = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyOne == null) {
          break missingId;
        }

        id = 2131364176;
        ConstraintLayout constraintTwo = ViewBindings.findChildViewById(rootView, id);
        if (constraintTwo == null) {
          break missingId;
        }

        id = 2131364177;
        LinearLayout layoutEleven = ViewBindings.findChildViewById(rootView, id);
        if (layoutEleven == null) {
          break missingId;
        }

        id = 2131364178;
        FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
        if (frameFive == null) {
          break missingId;
        }

        id = 2131364179;
        LinearLayout layoutTwelve = ViewBindings.findChildViewById(rootView, id);
        if (layoutTwelve == null) {
          break missingId;
        }

        id = 2131364180;
        TextView textThirtyTwo = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyTwo == null) {
          break missingId;
        }

        id = 2131364181;
        TextView textThirtyThree = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyThree == null) {
          break missingId;
        }

        id = 2131364384;
        TextView textThirtyFour = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyFour == null) {
          break missingId;
        }

        id = 2131364385;
        TextView textThirtyFive = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyFive == null) {
          break missingId;
        }

        id = 2131364705;
        TextView textThirtySix = ViewBindings.findChildViewById(rootView, id);
        if (textThirtySix == null) {
          break missingId;
        }

        id = 2131364706;
        TextView textThirtySeven = ViewBindings.findChildViewById(rootView, id);
        if (textThirtySeven == null) {
          break missingId;
        }

        id = 2131364773;
        TextView textThirtyEight = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyEight == null) {
          break missingId;
        }

        id = 2131364774;
        TextView textThirtyNine = ViewBindings.findChildViewById(rootView, id);
        if (textThirtyNine == null) {
          break missingId;
        }

        id = 2131364785;
        RelativeLayout relativeThree = ViewBindings.findChildViewById(rootView, id);
        if (relativeThree == null) {
          break missingId;
        }

        id = 2131364786;
        RelativeLayout relativeFour = ViewBindings.findChildViewById(rootView, id);
        if (relativeFour == null) {
          break missingId;
        }

        id = 2131364787;
        RelativeLayout relativeFive = ViewBindings.findChildViewById(rootView, id);
        if (relativeFive == null) {
          break missingId;
        }

        id = 2131364788;
        RelativeLayout relativeSix = ViewBindings.findChildViewById(rootView, id);
        if (relativeSix == null) {
          break missingId;
        }

        id = 2131364789;
        RelativeLayout relativeSeven = ViewBindings.findChildViewById(rootView, id);
        if (relativeSeven == null) {
          break missingId;
        }

        id = 2131364791;
        FrameLayout frameSix = ViewBindings.findChildViewById(rootView, id);
        if (frameSix == null) {
          break missingId;
        }

        id = 2131364806;
        TextView textForty = ViewBindings.findChildViewById(rootView, id);
        if (textForty == null) {
          break missingId;
        }

        id = 2131364807;
        TextView textFortyOne = ViewBindings.findChildViewById(rootView, id);
        if (textFortyOne == null) {
          break missingId;
        }

        id = 2131364809;
        TextView textFortyTwo = ViewBindings.findChildViewById(rootView, id);
        if (textFortyTwo == null) {
          break missingId;
        }

        id = 2131364902;
        TextView textFortyThree = ViewBindings.findChildViewById(rootView, id);
        if (textFortyThree == null) {
          break missingId;
        }

        id = 2131364909;
        TextView textFortyFour = ViewBindings.findChildViewById(rootView, id);
        if (textFortyFour == null) {
          break missingId;
        }

        // This is the last required lookup. Once it passes, no step in bind can break to the error
        // path; the second group of views is resolved afterwards inside the constructor.
        id = 2131364911;
        TextView textFortyFive = ViewBindings.findChildViewById(rootView, id);
        if (textFortyFive == null) {
          break missingId;
        }

        // Reached only when every lookup above returned non-null. The cast to LinearLayout comes
        // last, so a root of another ViewGroup type passes every lookup and then fails here with
        // ClassCastException instead of the missing-view error. The argument order must match the
        // constructor's parameter list exactly.
        return new NoteRowBinding((LinearLayout) rootView, textOne, textTwo, imageOne, imageTwo,
            textThree, textFour, textFive, textSix, textSeven, textEight, constraintContainer,
            textNine, textTen, textEleven, textTwelve, binding_switchRow, layoutOne, imageThree,
            frameOne, textThirteen, textFourteen, textFifteen, textSixteen, layoutTwo, layoutThree,
            textSeventeen, frameTwo, layoutFour, binding_counterRow, textEighteen, textNineteen,
            layoutFive, textTwenty, textTwentyOne, textTwentyTwo, textTwentyThree, textTwentyFour,
            textTwentyFive, textTwentySix, layoutSix, relativeOne, layoutSeven, imageFour,
            frameThree, layoutEight, textTwentySeven, binding_headerRow, textTwentyEight,
            imageFive, relativeTwo, layoutNine, textTwentyNine, frameFour, layoutTen, textThirty,
            textThirtyOne, constraintTwo, layoutEleven, frameFive, layoutTwelve, textThirtyTwo,
            textThirtyThree, textThirtyFour, textThirtyFive, textThirtySix, textThirtySeven,
            textThirtyEight, textThirtyNine, relativeThree, relativeFour, relativeFive, relativeSix,
            relativeSeven, frameSix, textForty, textFortyOne, textFortyTwo, textFortyThree,
            textFortyFour, textFortyFive);
      }
      // Runs only after a break, with id holding the absent view's id. getResourceName turns that
      // id into the full package:type/entry name, so the message identifies the view by name. For
      // example, if every lookup before textThree succeeds and that one returns null, id was last
      // set just before it, and the message ends with that id's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      // bind throws here instead of returning null, so it never hands back a partly filled
      // binding. A caller that has to handle a layout without these views must catch this
      // exception or avoid calling bind.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
