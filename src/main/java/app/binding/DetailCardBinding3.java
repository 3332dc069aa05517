/*
 * Gives typed access to eleven child views of a card whose root is a ConstraintLayout. bind is the
 * only way to build one: it looks up each required child by id in a fixed order and hands them all
 * to the private constructor, and getRoot later returns the root it was given. If any lookup comes
 * back empty, the method stops at that first gap and throws, so a partial binding is never
 * returned.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DetailCardBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView amount, @NonNull TextView date,
      @NonNull TextView status, @NonNull TextView label, @NonNull RelativeLayout footer,
      @NonNull TextView name, @NonNull TextView phone, @NonNull TextView address,
      @NonNull TextView note) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.amount = amount;
    this.date = date;
    this.status = status;
    this.label = label;
    this.footer = footer;
    this.name = name;
    this.phone = phone;
    this.address = address;
    this.note = note;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding3 bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // A labelled block used as a forward jump: each break skips the return and falls to the error
    // path after the block.
    missingId: {
      id = 2131362492;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362493;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362570;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = 2131362571;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = 2131362863;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = 2131362864;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362866;
      // If the view under this id is not a RelativeLayout, this line fails with ClassCastException
      // rather than reaching the null check.
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363948;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = 2131363949;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = 2131364012;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = 2131364013;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DetailCardBinding3((ConstraintLayout) rootView, title, subtitle, amount, date,
          status, label, footer, name, phone, address, note);
    }
    // For example, if the date lookup fails, id still holds the value set just before it, and
    // getResourceName turns it into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
