/*
 * Wraps an already inflated card layout whose root is a ConstraintLayout, exposing its images, two
 * plain Views and six CustomFontTextViews as typed fields. There is no inflate method here, so
 * callers inflate the layout themselves and pass its root to bind. bind resolves eleven children
 * by id in a fixed order, stops at the first absent one and throws an exception naming it.
 * Otherwise it builds a binding with every field filled.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CustomTextCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final CustomFontTextView valueText;

  @NonNull
  public final CustomFontTextView labelText;

  @NonNull
  public final CustomFontTextView detailText;

  @NonNull
  public final CustomFontTextView amountText;

  @NonNull
  public final CustomFontTextView noteText;

  /**
   * Refers to the same object as rootView, so getRoot() and content return one view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  private CustomTextCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbnail,
      @NonNull View divider, @NonNull View separator, @NonNull CustomFontTextView nameText,
      @NonNull CustomFontTextView valueText, @NonNull CustomFontTextView labelText,
      @NonNull CustomFontTextView detailText, @NonNull CustomFontTextView amountText,
      @NonNull CustomFontTextView noteText, @NonNull ConstraintLayout content,
      @NonNull ImageView icon, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.divider = divider;
    this.separator = separator;
    this.nameText = nameText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.content = content;
    this.icon = icon;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and id is reassigned before each one. A break leaves the
    // block with id naming the first view not found, which decides what the exception reports.
    missingId: {
      id = 2131361961;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362573;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362582;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131362587;
      CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362589;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362590;
      CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362591;
      CustomFontTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131362594;
      CustomFontTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131362595;
      CustomFontTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by lookup, so it can never trigger the missing-id
      // path. A root that is not a ConstraintLayout throws ClassCastException here, after the nine
      // lookups above have already passed.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364478;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new CustomTextCardBinding((ConstraintLayout) rootView, thumbnail, divider, separator,
          nameText, valueText, labelText, detailText, amountText, noteText, content, icon, badge);
    }
    // getResourceName turns the int id into a package:type/entry name for the message. For an id
    // with no resource entry it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
