/*
 * Gives a form screen typed access to fourteen children of a LinearLayout root: ten ItemView rows,
 * three LinearLayout groups and one TextView. bind is the only way to build it. It resolves every
 * child by id in declaration order, stops at the first id that has no match beneath the root, and
 * throws a NullPointerException naming that id. The private constructor only stores what bind
 * found, so every public field is non-null once a binding exists.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.tools.ItemView;

/**
 * View binding for FormItemsBinding.
 */
public final class FormItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemView itemData;

  @NonNull
  public final ItemView itemEntityID;

  /**
   * itemField and itemFields are two separate children found under different ids, despite their
   * similar names.
   */
  @NonNull
  public final LinearLayout itemField;

  @NonNull
  public final LinearLayout itemFields;

  @NonNull
  public final ItemView locationItem;

  @NonNull
  public final ItemView materialItem;

  @NonNull
  public final LinearLayout mmlFields;

  @NonNull
  public final ItemView requestorItem;

  @NonNull
  public final ItemView sourceItem;

  @NonNull
  public final ItemView stopDateItem;

  @NonNull
  public final TextView tvFormItems;

  @NonNull
  public final ItemView units;

  @NonNull
  public final ItemView vehicleItem;

  @NonNull
  public final ItemView voucherItem;

  private FormItemsBinding(@NonNull LinearLayout rootView, @NonNull ItemView itemData,
      @NonNull ItemView itemEntityID, @NonNull LinearLayout itemField, @NonNull LinearLayout itemFields,
      @NonNull ItemView locationItem, @NonNull ItemView materialItem,
      @NonNull LinearLayout mmlFields, @NonNull ItemView requestorItem, @NonNull ItemView sourceItem,
      @NonNull ItemView stopDateItem, @NonNull TextView tvFormItems, @NonNull ItemView units,
      @NonNull ItemView vehicleItem, @NonNull ItemView voucherItem) {
    this.rootView = rootView;
    this.itemData = itemData;
    this.itemEntityID = itemEntityID;
    this.itemField = itemField;
    this.itemFields = itemFields;
    this.locationItem = locationItem;
    this.materialItem = materialItem;
    this.mmlFields = mmlFields;
    this.requestorItem = requestorItem;
    this.sourceItem = sourceItem;
    this.stopDateItem = stopDateItem;
    this.tvFormItems = tvFormItems;
    this.units = units;
    this.vehicleItem = vehicleItem;
    this.voucherItem = voucherItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemsBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, on failure, it names the child that broke the chain. For
    // example, if locationItem is absent after the first four children are found, id still holds
    // that lookup's value when the throw runs.
    int id;
    // All fourteen lookups share one exit: any null breaks to the code after this block and skips
    // the constructor call.
    missingId: {
      id = 2131362180;
      ItemView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = 2131362184;
      ItemView itemEntityID = ViewBindings.findChildViewById(rootView, id);
      if (itemEntityID == null) {
        break missingId;
      }

      id = 2131362352;
      // findChildViewById returns a generic type, so the LinearLayout type is only checked here at
      // assignment. A view of another class under this id fails with a ClassCastException, not
      // with the missing-view message.
      LinearLayout itemField = ViewBindings.findChildViewById(rootView, id);
      if (itemField == null) {
        break missingId;
      }

      id = 2131362382;
      LinearLayout itemFields = ViewBindings.findChildViewById(rootView, id);
      if (itemFields == null) {
        break missingId;
      }

      id = 2131362934;
      ItemView locationItem = ViewBindings.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }

      id = 2131362946;
      ItemView materialItem = ViewBindings.findChildViewById(rootView, id);
      if (materialItem == null) {
        break missingId;
      }

      id = 2131362987;
      LinearLayout mmlFields = ViewBindings.findChildViewById(rootView, id);
      if (mmlFields == null) {
        break missingId;
      }

      id = 2131363058;
      ItemView requestorItem = ViewBindings.findChildViewById(rootView, id);
      if (requestorItem == null) {
        break missingId;
      }

      id = 2131363411;
      ItemView sourceItem = ViewBindings.findChildViewById(rootView, id);
      if (sourceItem == null) {
        break missingId;
      }

      id = 2131363435;
      ItemView stopDateItem = ViewBindings.findChildViewById(rootView, id);
      if (stopDateItem == null) {
        break missingId;
      }

      id = 2131363687;
      TextView tvFormItems = ViewBindings.findChildViewById(rootView, id);
      if (tvFormItems == null) {
        break missingId;
      }

      id = 2131363735;
      ItemView units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      id = 2131364128;
      ItemView vehicleItem = ViewBindings.findChildViewById(rootView, id);
      if (vehicleItem == null) {
        break missingId;
      }

      id = 2131364378;
      ItemView voucherItem = ViewBindings.findChildViewById(rootView, id);
      if (voucherItem == null) {
        break missingId;
      }

      // Reached only with all fourteen references non-null. The root itself must also be a
      // LinearLayout for this cast to succeed.
      return new FormItemsBinding((LinearLayout) rootView, itemData, itemEntityID, itemField,
          itemFields, locationItem, materialItem, mmlFields, requestorItem, sourceItem,
          stopDateItem, tvFormItems, units, vehicleItem, voucherItem);
    }
    // Resolves the failing id to its resource name; an id the resources don't know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
