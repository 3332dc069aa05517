/*
 * Wraps an already inflated panel whose root is a ConstraintLayout and exposes its descendants as
 * final, typed fields. These include a nested DetailRowBinding2 for the header. There is no
 * inflate method here, so callers must inflate the layout elsewhere and pass its root to bind.
 * bind resolves every view in a fixed order and either returns a complete binding or throws naming
 * the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class DetailPanelBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DetailRowBinding2 header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final CustomFontTextView brandText;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Private so instances come only from bind, which guarantees every argument was found before
   * construction.
   */
  private DetailPanelBinding5(@NonNull ConstraintLayout rootLayout, @NonNull DetailRowBinding2 header,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView priceText, @NonNull TextView distanceText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull FrameLayout container,
      @NonNull ConstraintLayout detailsLayout, @NonNull TextView amountText,
      @NonNull TextView countText, @NonNull TextView timeText, @NonNull TextView noteText,
      @NonNull CustomFontTextView brandText, @NonNull View divider,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.container = container;
    this.detailsLayout = detailsLayout;
    this.amountText = amountText;
    this.countText = countText;
    this.timeText = timeText;
    this.noteText = noteText;
    this.brandText = brandText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailPanelBinding5 bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Any break skips the return and falls to the
    // throw below, with id still set to the id that was just searched.
    missingId: {
      id = 2131362503;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // DetailRowBinding2.bind runs on the header view before any later lookup, so whatever it
      // does with that subtree happens first.
      DetailRowBinding2 binding_header = DetailRowBinding2.bind(header);

      id = 2131362511;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362570;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362571;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362863;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131362864;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = 2131363038;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363368;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363373;
      // The generic lookup infers its return type from this variable; a view of another class here
      // fails the cast at assignment rather than returning null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363806;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131363948;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131363949;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364012;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364013;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131364161;
      CustomFontTextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = 2131364363;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Takes the root itself rather than searching for a child, so no id is set and this step can
      // never reach the throw below.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131364772;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The second cast repeats the one used for contentLayout on the same object, so both fields
      // end up referring to one view.
      return new DetailPanelBinding5((ConstraintLayout) rootView, binding_header, titleText,
          subtitleText, valueText, priceText, distanceText, dateText, statusText, container,
          detailsLayout, amountText, countText, timeText, noteText, brandText, divider,
          contentLayout, footerText);
    }
    // id holds the id of the last failed search, for example the footer id if every earlier view
    // was found but the footer was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
