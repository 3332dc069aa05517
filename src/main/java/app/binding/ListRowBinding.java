/*
 * Binds a LinearLayout-rooted row layout in two stages. bind resolves 21 children with
 * ViewBindings.findChildViewById in a fixed order, breaking to a single NullPointerException that
 * names the first id not found. Once all 21 exist it casts the root and calls the private
 * constructor. The constructor stores those views and then resolves 16 more through requireView,
 * which throws its own NullPointerException at the first absent id. A binding is therefore only
 * returned when all 37 views are present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dralerex.truckloads.R;

public final class ListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView noteText;

  /**
   * Fields from here to the end are not constructor arguments; the constructor fills each one
   * itself through requireView after the bind-supplied views are stored.
   */
  @NonNull
  public final LinearLayout brokerSection;

  @NonNull
  public final TextView callBrokerPhone;

  @NonNull
  public final TextView contactBroker;

  @NonNull
  public final TextView creditScoreText;

  @NonNull
  public final TextView daysToPayText;

  @NonNull
  public final TextView dotText;

  @NonNull
  public final View emailAnchor;

  @NonNull
  public final TextView emailBroker;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView mcText;

  @NonNull
  public final View messageAnchor;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final ImageView saveBrokerIcon;

  @NonNull
  public final LinearLayout callRow;

  @NonNull
  public final LinearLayout emailRow;

  @NonNull
  public final LinearLayout creditScoreRow;

  /**
   * Runs only after bind has found all 21 arguments, so a layout missing both a bind-checked id
   * and broker_section is reported with the bind-checked id; among the 16 requireView calls, the
   * earliest failing one in the listed order decides the message.
   */
  private ListRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView avatarImage, @NonNull TextView nameText,
      @NonNull TextView emailText, @NonNull ImageView badgeImage,
      @NonNull RelativeLayout detailLayout, @NonNull LinearLayout actionLayout,
      @NonNull TextView priceText, @NonNull TextView dateText, @NonNull LinearLayout statusLayout,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView amountText,
      @NonNull TextView countText, @NonNull TextView totalText, @NonNull TextView feeText,
      @NonNull TextView taxText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.emailText = emailText;
    this.badgeImage = badgeImage;
    this.detailLayout = detailLayout;
    this.actionLayout = actionLayout;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusLayout = statusLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.amountText = amountText;
    this.countText = countText;
    this.totalText = totalText;
    this.feeText = feeText;
    this.taxText = taxText;
    this.noteText = noteText;
    // Each field's declared type fixes T for requireView, and because the generic cast is erased
    // inside requireView, a view found under one of these ids but of another class fails with
    // ClassCastException at this assignment.
    this.brokerSection = requireView(rootView, R.id.broker_section);
    this.callBrokerPhone = requireView(rootView, R.id.call_broker_phone);
    this.contactBroker = requireView(rootView, R.id.contact_broker);
    this.creditScoreText = requireView(rootView, R.id.credit_score_text);
    this.daysToPayText = requireView(rootView, R.id.days_to_pay_text);
    this.dotText = requireView(rootView, R.id.dot_text);
    this.emailAnchor = requireView(rootView, R.id.email_anchor);
    this.emailBroker = requireView(rootView, R.id.email_broker);
    this.helpIcon = requireView(rootView, R.id.help_icon);
    this.mcText = requireView(rootView, R.id.mc_text);
    this.messageAnchor = requireView(rootView, R.id.message_anchor);
    this.phoneContainer = requireView(rootView, R.id.phone_container);
    this.saveBrokerIcon = requireView(rootView, R.id.save_broker_icon);
    this.callRow = requireView(rootView, R.id.call_row);
    this.emailRow = requireView(rootView, R.id.email_row);
    this.creditScoreRow = requireView(rootView, R.id.credit_score_row);
  }

  /**
   * Uses View.findViewById, which can also match rootView itself, whereas bind's
   * ViewBindings.findChildViewById returns null for a non-ViewGroup root and otherwise searches
   * only the root's children and their descendants.
   */
  @NonNull
  private static <T extends View> T requireView(@NonNull View rootView, int id) {
    // T is inferred from the caller's target type; no check of the view's class happens inside
    // this method.
    T view = rootView.findViewById(id);
    if (view == null) {
      // Builds the same message text as bind, so both lookup stages report a missing view in one
      // format.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // Every failing check leaves this labeled block with id still holding the id just tried; for
    // example, if contentLayout and footerLayout are found but the lookup of 2131362165 returns
    // null, the message below names that id's resource and no later lookup runs.
    missingId: {
      id = 2131362101;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362109;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362165;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362322;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362325;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362326;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362342;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131362426;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362427;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131362489;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131362621;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131362625;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362626;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131362771;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363547;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363548;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131364890;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364891;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131364892;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = 2131364893;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = 2131364896;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root is cast only after all 21 lookups succeed, so a non-LinearLayout root throws
      // ClassCastException here instead of the missing-view error, and the constructor's own
      // lookups start only after this point.
      return new ListRowBinding((LinearLayout) rootView, contentLayout, footerLayout, titleText,
          subtitleText, avatarImage, nameText, emailText, badgeImage, detailLayout, actionLayout,
          priceText, dateText, statusLayout, labelText, valueText, amountText, countText, totalText,
          feeText, taxText, noteText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
