/*
 * Inflates or wraps dialog_driver_detail_phone_or_email and exposes three TextViews, dialogCall,
 * dialogCopy and cancle, as public fields. bind looks them up in that order and either builds the
 * binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_driver_detail_phone_or_email.
 */
public final class DialogDriverDetailPhoneOrEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCall;

  @NonNull
  public final TextView dialogCopy;

  @NonNull
  public final TextView cancle;

  /**
   * The constructor only stores references. All presence checks happen in bind, which is its only
   * caller.
   */
  private DialogDriverDetailPhoneOrEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCall, @NonNull TextView dialogCopy, @NonNull TextView cancle) {
    this.rootView = rootView;
    this.dialogCall = dialogCall;
    this.dialogCopy = dialogCopy;
    this.cancle = cancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriverDetailPhoneOrEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root carries no LayoutParams derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriverDetailPhoneOrEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_driver_detail_phone_or_email, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriverDetailPhoneOrEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // id is updated before each lookup, so a break leaves it naming the child that was absent. For
    // example, if only cancle is missing, both earlier lookups succeed and the message names
    // cancle.
    missingId: {
      id = R.id.dialog_call;
      TextView dialogCall = ViewBindings.findChildViewById(rootView, id);
      if (dialogCall == null) {
        break missingId;
      }

      id = R.id.dialog_copy;
      TextView dialogCopy = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopy == null) {
        break missingId;
      }

      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new DialogDriverDetailPhoneOrEmailBinding((LinearLayout) rootView, dialogCall, dialogCopy, cancle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
