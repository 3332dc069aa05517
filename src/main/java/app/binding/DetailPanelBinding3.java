/*
 * Binds a large ConstraintLayout panel in two stages. bind checks nineteen IDs in a fixed order,
 * one of which is the container for a nested ContentInfoBinding, and throws naming the first
 * missing ID. The private constructor then stores those views and resolves sixteen more views,
 * plus a nested DrivingTimeRowBinding, straight from root with findViewById. Only the first group
 * passes through the missing-ID check, so the second group's fields hold whatever findViewById
 * returns.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import android.widget.LinearLayout;

public final class DetailPanelBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Binding over the child found at R.id.contactInfoDetailsAdvanceContainer, created in bind
   * before any of the later lookups run.
   */
  @NonNull
  public final ContentInfoBinding nestedPanel;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CustomFontTextView customLabel;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  /**
   * This field and the ones down to drivingTimeRow are filled in the constructor from root rather
   * than checked in bind. A successful bind therefore says nothing about them.
   */
  @NonNull
  public final TextView avgRateText;

  @NonNull
  public final TextView bidButton;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final TextView dropOffAddress;

  @NonNull
  public final TextView engagementText;

  @NonNull
  public final TextView equipmentInfo;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView pickupAddress;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final TextView rateCheckButton;

  @NonNull
  public final TextView rateCheckLoadButton;

  @NonNull
  public final ImageView statusIconTwo;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ImageView priceToggle;

  @NonNull
  public final TextView estimateLabel;

  /**
   * Built by passing the view found at R.id.driving_time_row to DrivingTimeRowBinding.bind during
   * construction.
   */
  @NonNull
  public final DrivingTimeRowBinding drivingTimeRow;

  /**
   * Receives only the views bind already located. Its parameter order must match the argument list
   * at the end of bind, because many neighbouring parameters share a type and a swap would still
   * compile.
   */
  private DetailPanelBinding3(@NonNull ConstraintLayout root, @NonNull ContentInfoBinding nestedPanel,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull ImageView icon,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull FrameLayout frame, @NonNull CustomFontTextView customLabel,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour, @NonNull TextView valueFive, @NonNull TextView valueSix,
      @NonNull TextView valueSeven) {
    this.root = root;
    this.nestedPanel = nestedPanel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.label1 = label1;
    this.label2 = label2;
    this.icon = icon;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.frame = frame;
    this.customLabel = customLabel;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    // findViewById searches root and its descendants, so these IDs are resolved wherever they sit
    // in the panel's tree.
    this.avgRateText = root.findViewById(R.id.avg_rate_text);
    this.bidButton = root.findViewById(R.id.bid_button);
    this.distanceValue = root.findViewById(R.id.distance_value);
    this.dropOffAddress = root.findViewById(R.id.drop_off_address);
    this.engagementText = root.findViewById(R.id.engagement_text);
    this.equipmentInfo = root.findViewById(R.id.equipment_info);
    this.header = root.findViewById(R.id.header);
    this.offerText = root.findViewById(R.id.offer_text);
    this.pickupAddress = root.findViewById(R.id.pickup_address);
    this.priceValue = root.findViewById(R.id.price_value);
    this.rateCheckButton = root.findViewById(R.id.rate_check_button);
    this.rateCheckLoadButton = root.findViewById(R.id.rate_check_load_button);
    this.statusIconTwo = root.findViewById(R.id.status_icon_two);
    this.priceLabel = root.findViewById(R.id.price_label);
    this.priceToggle = root.findViewById(R.id.price_toggle);
    this.estimateLabel = root.findViewById(R.id.estimate_label);
    // This lookup result goes straight into another binding's bind, so how it is handled depends
    // on DrivingTimeRowBinding rather than on the missing-ID check in this class.
    this.drivingTimeRow = DrivingTimeRowBinding.bind(root.findViewById(R.id.driving_time_row));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailPanelBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactInfoDetailsAdvanceContainer;
      View panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, so it is built even if a
      // later lookup fails and bind throws.
      ContentInfoBinding nestedPanel = ContentInfoBinding.bind(panelView);

      id = R.id.leftColumnBackdrop;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.leftUnderline;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.rightColumnBackdrop;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The view under R.id.textView3 is taken as an ImageView. The generic lookup casts at this
      // assignment, so a different widget class there fails with ClassCastException rather than
      // reaching the missing-ID path.
      id = R.id.textView3;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.textViewFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // customLabel must be the custom font subclass, not a plain TextView, for the same
      // assignment cast to hold.
      id = R.id.textViewWithCapitalQuery;
      CustomFontTextView customLabel = ViewBindings.findChildViewById(rootView, id);
      if (customLabel == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber1;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber2;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber3;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber4;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber5;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber6;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.textViewWithQueryNumber7;
      TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the root cast requires a
      // ConstraintLayout.
      return new DetailPanelBinding3((ConstraintLayout) rootView, nestedPanel, divider1, divider2,
          divider3, label1, label2, icon, label3, label4, label5, frame, customLabel, valueOne,
          valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven);
    }
    // id still holds the ID whose lookup failed, and the message names it in package:id/entry
    // form. For example, it is R.id.textViewWithQueryNumber4 if the first three value views exist
    // but the fourth does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
