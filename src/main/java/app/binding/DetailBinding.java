/*
 * Binds an already inflated ConstraintLayout section to nineteen typed child references, one of
 * which is itself a nested binding for an included row. There is no inflate method, so the caller
 * inflates the layout and passes the root to bind. bind looks the children up one at a time in a
 * fixed order and keeps the id of the current lookup in one local. It throws on the first missing
 * child, and calls the constructor only when all nineteen are found. The included row is the one
 * child handed on to CustomLabelsBinding before the remaining lookups continue.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final RelativeLayout infoPanel;

  @NonNull
  public final LinearLayout detailList;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView endValue;

  @NonNull
  public final TextView footer;

  /**
   * Holds a nested binding rather than a view, built by CustomLabelsBinding.bind from the child
   * found for the included row, so that row's inner views are reached through this object.
   */
  @NonNull
  public final CustomLabelsBinding includedRow;

  @NonNull
  public final ConstraintLayout totalRow;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final TextView startValue;

  @NonNull
  public final TextView value5;

  @NonNull
  public final TextView value6;

  /**
   * Called only from bind after every lookup has succeeded, so all twenty arguments are non-null.
   * The argument order must match the field list one for one, because many neighbours share the
   * TextView type and a swap would still compile.
   */
  private DetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
      @NonNull ConstraintLayout summaryLayout, @NonNull ImageView photo,
      @NonNull RelativeLayout infoPanel, @NonNull LinearLayout detailList,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView endValue, @NonNull TextView footer, @NonNull CustomLabelsBinding includedRow,
      @NonNull ConstraintLayout totalRow, @NonNull TextView value1, @NonNull TextView value2,
      @NonNull TextView value3, @NonNull TextView value4, @NonNull TextView startValue,
      @NonNull TextView value5, @NonNull TextView value6) {
    this.rootView = rootView;
    this.header = header;
    this.summaryLayout = summaryLayout;
    this.photo = photo;
    this.infoPanel = infoPanel;
    this.detailList = detailList;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.endValue = endValue;
    this.footer = footer;
    this.includedRow = includedRow;
    this.totalRow = totalRow;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.startValue = startValue;
    this.value5 = value5;
    this.value6 = value6;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get constraint-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById calls findViewById on each direct child of the root, so a view nested deeper
   * under a child is still found, but the root itself is never matched.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required child view that is missing.
    int id;
    // With nineteen lookups in sequence, a missing footer is reported even if later views such as
    // value6 are missing too, because the block breaks as soon as footer's lookup returns null.
    missingId: {
      id = 2131361974;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131361976;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131361996;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = 2131362319;
      RelativeLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = 2131362573;
      LinearLayout detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = 2131362695;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362697;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131362749;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.end;
      TextView endValue = ViewBindings.findChildViewById(rootView, id);
      if (endValue == null) {
        break missingId;
      }

      id = 2131362831;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363210;
      // Fetched as a plain View because only its presence is checked here; turning it into typed
      // views is left to the nested binding.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Runs before totalRow and the later lookups, so an exception thrown inside it leaves this
      // method directly, without passing through the missing-id message below.
      CustomLabelsBinding binding_includedRow = CustomLabelsBinding.bind(includedRow);

      id = 2131363211;
      ConstraintLayout totalRow = ViewBindings.findChildViewById(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      id = 2131363419;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = 2131363450;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = 2131363861;
      TextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = 2131364215;
      TextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      id = R.id.start;
      TextView startValue = ViewBindings.findChildViewById(rootView, id);
      if (startValue == null) {
        break missingId;
      }

      id = 2131364885;
      TextView value5 = ViewBindings.findChildViewById(rootView, id);
      if (value5 == null) {
        break missingId;
      }

      id = 2131364886;
      TextView value6 = ViewBindings.findChildViewById(rootView, id);
      if (value6 == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw included view. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DetailBinding((ConstraintLayout) rootView, header, summaryLayout, photo, infoPanel,
          detailList, label1, label2, label3, endValue, footer, binding_includedRow, totalRow,
          value1, value2, value3, value4, startValue, value5, value6);
    }
    // id still holds the last id tried, which is the missing one, because every lookup assigns id
    // before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
