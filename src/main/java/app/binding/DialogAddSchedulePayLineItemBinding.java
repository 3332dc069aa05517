/*
 * Inflates or wraps the layout dialog_add_schedule_pay_line_item and exposes thirteen of its child
 * views as public fields. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order. bind either constructs the binding or throws naming the first id it could not find.
 * The root must be a LinearLayout, and every field is set once in the constructor and never
 * changed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_add_schedule_pay_line_item.
 */
public final class DialogAddSchedulePayLineItemBinding implements ViewBinding {
  /**
   * This field is private and typed as LinearLayout. Callers reach it through getRoot, which
   * returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterClose;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView text2;

  /**
   * amount and amountErr, like startPaymentOn and startPaymentOnErr, are separate views. This
   * class only holds references to them and sets no text, visibility or listeners.
   */
  @NonNull
  public final EditText amount;

  @NonNull
  public final TextView amountErr;

  @NonNull
  public final TextView text4;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView customTextThree;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView startPaymentOn;

  @NonNull
  public final TextView startPaymentOnErr;

  @NonNull
  public final EditText input2;

  @NonNull
  public final TextView result;

  private DialogAddSchedulePayLineItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterClose, @NonNull TextView clearAll, @NonNull TextView text2, @NonNull EditText amount, @NonNull TextView amountErr, @NonNull TextView text4, @NonNull RecyclerView list, @NonNull TextView customTextThree, @NonNull TextView text7, @NonNull TextView startPaymentOn, @NonNull TextView startPaymentOnErr, @NonNull EditText input2, @NonNull TextView result) {
    this.rootView = rootView;
    this.filterClose = filterClose;
    this.clearAll = clearAll;
    this.text2 = text2;
    this.amount = amount;
    this.amountErr = amountErr;
    this.text4 = text4;
    this.list = list;
    this.customTextThree = customTextThree;
    this.text7 = text7;
    this.startPaymentOn = startPaymentOn;
    this.startPaymentOnErr = startPaymentOnErr;
    this.input2 = input2;
    this.result = result;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSchedulePayLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes produce no LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSchedulePayLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it still uses parent to build the root's
    // LayoutParams while the attach step is done by hand below.
    View root = inflater.inflate(R.layout.dialog_add_schedule_pay_line_item, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true. A null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSchedulePayLineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. Control then falls
    // to the throw with id still naming that view.
    missingId: {
      id = R.id.filter_close;
      ImageView filterClose = ViewBindings.findChildViewById(rootView, id);
      if (filterClose == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      // For example, if amount is absent, filterClose, clearAll and text2 have already been found.
      // id holds R.id.amount at the break, and amountErr and every later view are never searched.
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_err;
      TextView amountErr = ViewBindings.findChildViewById(rootView, id);
      if (amountErr == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.custom_text_three;
      TextView customTextThree = ViewBindings.findChildViewById(rootView, id);
      if (customTextThree == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.start_payment_on;
      TextView startPaymentOn = ViewBindings.findChildViewById(rootView, id);
      if (startPaymentOn == null) {
        break missingId;
      }

      id = R.id.start_payment_on_err;
      TextView startPaymentOnErr = ViewBindings.findChildViewById(rootView, id);
      if (startPaymentOnErr == null) {
        break missingId;
      }

      id = R.id.input2;
      EditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all children are present.
      return new DialogAddSchedulePayLineItemBinding((LinearLayout) rootView, filterClose, clearAll, text2, amount, amountErr, text4, list, customTextThree, text7, startPaymentOn, startPaymentOnErr, input2, result);
    }
    // getResourceName converts the numeric id into its package:type/entry name. An id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException and names only the first missing view. If
    // several views are absent, each one surfaces only after the ones before it are restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
