/*
 * Binds a layout whose ConstraintLayout root holds a CapacityRatingView, an IndicatorSeekBar, a
 * value TextView, a title and an inner ConstraintLayout container. bind is the only factory, so
 * the caller must supply a root that is already inflated. bind checks the five children in order
 * and throws with the name of the first id it does not find. The rootContainer field is the root
 * itself rather than a child, so it and getRoot() return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CapacityRatingView;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.warkiz.widget.IndicatorSeekBar;

public final class CapacityRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainerCapacityView;

  @NonNull
  public final CapacityRatingView crvRatingSelector;

  @NonNull
  public final CustomFontTextView ctvTitleCapacityView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root instead of looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvRatingValue;

  @NonNull
  public final IndicatorSeekBar verticalSeekBar;

  private CapacityRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainerCapacityView,
      @NonNull CapacityRatingView crvRatingSelector,
      @NonNull CustomFontTextView ctvTitleCapacityView,
      @NonNull ConstraintLayout rootContainer,
      @NonNull TextView tvRatingValue,
      @NonNull IndicatorSeekBar verticalSeekBar) {
    this.rootView = rootView;
    this.clContainerCapacityView = clContainerCapacityView;
    this.crvRatingSelector = crvRatingSelector;
    this.ctvTitleCapacityView = ctvTitleCapacityView;
    this.rootContainer = rootContainer;
    this.tvRatingValue = tvRatingValue;
    this.verticalSeekBar = verticalSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapacityRatingBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // Lookups run in the order of the fields, and the first null leaves the block with id still
    // set to that view's id, so the views after it are never searched.
    missingId: {
      id = 2131362179;
      ConstraintLayout clContainerCapacityView = ViewBindings.findChildViewById(rootView, id);
      if (clContainerCapacityView == null) {
        break missingId;
      }

      id = 2131363201;
      CapacityRatingView crvRatingSelector = ViewBindings.findChildViewById(rootView, id);
      if (crvRatingSelector == null) {
        break missingId;
      }

      id = 2131363204;
      CustomFontTextView ctvTitleCapacityView = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitleCapacityView == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it can never take the missing path.
      // Because the cast runs before the last two lookups, a root that is not a ConstraintLayout
      // throws ClassCastException here before tvRatingValue or verticalSeekBar is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = 2131363773;
      TextView tvRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingValue == null) {
        break missingId;
      }

      id = 2131364051;
      IndicatorSeekBar verticalSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeekBar == null) {
        break missingId;
      }

      return new CapacityRatingBinding((ConstraintLayout) rootView, clContainerCapacityView,
          crvRatingSelector, ctvTitleCapacityView, rootContainer, tvRatingValue, verticalSeekBar);
    }
    // Reached only through a break; the resource name of the failed id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
