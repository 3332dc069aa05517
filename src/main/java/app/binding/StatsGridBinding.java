/*
 * Binds a LinearLayout that holds two inner LinearLayout rows and seven CustomFontTextView labels.
 * This gives callers final, typed references to every view of the grid. bind looks up all nine
 * descendants in a fixed order and constructs the binding only when each is found. If one is
 * missing it throws with that view's resource name. There is no inflate method, so the layout is
 * inflated elsewhere and its root handed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class StatsGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final CustomFontTextView valueOneText;

  @NonNull
  public final CustomFontTextView valueTwoText;

  @NonNull
  public final CustomFontTextView valueThreeText;

  @NonNull
  public final CustomFontTextView valueFourText;

  @NonNull
  public final CustomFontTextView valueFiveText;

  @NonNull
  public final CustomFontTextView labelText;

  @NonNull
  public final CustomFontTextView statusText;

  private StatsGridBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull CustomFontTextView valueOneText,
      @NonNull CustomFontTextView valueTwoText, @NonNull CustomFontTextView valueThreeText,
      @NonNull CustomFontTextView valueFourText, @NonNull CustomFontTextView valueFiveText,
      @NonNull CustomFontTextView labelText, @NonNull CustomFontTextView statusText) {
    this.rootLayout = rootLayout;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
    this.valueThreeText = valueThreeText;
    this.valueFourText = valueFourText;
    this.valueFiveText = valueFiveText;
    this.labelText = labelText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StatsGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rows first, then the five values, then the label and status views. The first
    // miss stops the search and determines the reported id.
    missingId: {
      id = 2131362376;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131362383;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131362738;
      CustomFontTextView valueOneText = ViewBindings.findChildViewById(rootView, id);
      if (valueOneText == null) {
        break missingId;
      }

      id = 2131362741;
      CustomFontTextView valueTwoText = ViewBindings.findChildViewById(rootView, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = 2131363947;
      CustomFontTextView valueThreeText = ViewBindings.findChildViewById(rootView, id);
      if (valueThreeText == null) {
        break missingId;
      }

      id = 2131363950;
      CustomFontTextView valueFourText = ViewBindings.findChildViewById(rootView, id);
      if (valueFourText == null) {
        break missingId;
      }

      id = 2131363959;
      CustomFontTextView valueFiveText = ViewBindings.findChildViewById(rootView, id);
      if (valueFiveText == null) {
        break missingId;
      }

      // The title id is shared with other layouts in this package, but each bind searches only its
      // own root, so the lookups do not interfere.
      id = R.id.title;
      CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364799;
      CustomFontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast comes last, after all nine children were found; a non-LinearLayout root
      // therefore fails only once every id check has passed.
      return new StatsGridBinding((LinearLayout) rootView, rowOne, rowTwo, valueOneText,
          valueTwoText, valueThreeText, valueFourText, valueFiveText, labelText, statusText);
    }
    // For example, if both rows and the first two values are found but the third value is not, id
    // still holds the third value's id and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
