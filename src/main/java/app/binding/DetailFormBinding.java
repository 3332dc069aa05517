/*
 * Gives typed access to the fourteen child views of one form layout and to its ConstraintLayout
 * root. Callers can inflate the layout through either inflate overload, which hands the new view
 * to bind, or they can pass an already inflated view to bind directly. bind looks up each child by
 * id in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name. Only when all fourteen are found does it build the binding through the private
 * constructor, which sets every final field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class DetailFormBinding implements ViewBinding {
  /**
   * Same object that was passed to bind. It is exposed only through getRoot and is typed as
   * ConstraintLayout because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout formRow;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final TextView label3;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final EditText input;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView inviteButton;

  private DetailFormBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout formRow,
      @NonNull TextView titleLabel, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull RelativeLayout panel, @NonNull TextView label3, @NonNull LinearLayout row,
      @NonNull EditText input, @NonNull RelativeLayout panel2, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull View divider, @NonNull TextView cancelButton, @NonNull TextView inviteButton) {
    // Assignment order has no effect, because every field is final and is set exactly once before
    // bind returns the object.
    this.inviteButton = inviteButton;
    this.cancelButton = cancelButton;
    this.rootView = rootView;
    this.formRow = formRow;
    this.titleLabel = titleLabel;
    this.icon = icon;
    this.subtitle = subtitle;
    this.panel = panel;
    this.label3 = label3;
    this.row = row;
    this.input = input;
    this.panel2 = panel2;
    this.label4 = label4;
    this.label5 = label5;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is what bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(2131558568, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind does every lookup, so an inflated layout that lacks any required view fails here.
    return bind(root);
  }

  @NonNull
  public static DetailFormBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    // Each break leaves this block with id already set to the view just sought, so the throw after
    // the block always reports the first missing view in lookup order. For example, if formRow and
    // input are both absent, only formRow's name appears in the message.
    missingId: {
      id = 2131362149;
      LinearLayout formRow = ViewBindings.findChildViewById(rootView, id);
      if (formRow == null) {
        break missingId;
      }

      id = 2131362175;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362784;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = 2131362789;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131363121;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = 2131363228;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131363229;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = 2131363233;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131365021;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // Runs only after every child was found. The cast throws ClassCastException, not the
      // missing-view error, if the root is not a ConstraintLayout.
      return new DetailFormBinding((ConstraintLayout) rootView, formRow, titleLabel, icon, subtitle,
          panel, label3, row, input, panel2, label4, label5, divider, cancelButton, inviteButton);
    }
    // getResourceName turns the int id into its full package:type/name form for the message. An id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
