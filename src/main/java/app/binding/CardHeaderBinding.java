/*
 * Holds typed references to the six child views of a card header whose root is a LinearLayout.
 * bind looks up each child by id in a fixed order, and only when all six are found does it cast
 * the root and call the private constructor; otherwise it throws, naming the first view that is
 * absent. The public final fields and getRoot never change after that.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final CustomFontTextView detailText;

  private CardHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView logo, @NonNull ConstraintLayout headerContainer,
      @NonNull CustomFontTextView titleText, @NonNull CustomFontTextView subtitleText,
      @NonNull CustomFontTextView detailText) {
    this.rootView = rootView;
    this.divider = divider;
    this.logo = logo;
    this.headerContainer = headerContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on exit id names the view that failed: if divider
    // and logo exist but headerContainer does not, id still holds the third value.
    missingId: {
      id = 2131362063;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131362957;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = 2131363109;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363213;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363857;
      CustomFontTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException here,
      // after every child was found.
      return new CardHeaderBinding((LinearLayout) rootView, divider, logo, headerContainer,
          titleText, subtitleText, detailText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
