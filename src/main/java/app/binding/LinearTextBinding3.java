/*
 * Binds a LinearLayout root to a nested LinearLayout and the header and value text views. Only
 * bind exists, so the view must be inflated elsewhere. Each of the three IDs is required, and the
 * first missing one is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class LinearTextBinding3 implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Unlike the base in ImageTextBinding, this is a child found by its own ID, so it can be a
   * different view from rootView.
   */
  public final LinearLayout base;

  public final TextView pickupHeader;

  public final CustomFontTextView pickupValue;

  private LinearTextBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout base,
      @NonNull TextView pickupHeader, @NonNull CustomFontTextView pickupValue) {
    this.rootView = rootView;
    this.base = base;
    this.pickupHeader = pickupHeader;
    this.pickupValue = pickupValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three IDs are checked in the order base, header, value, and the earliest missing one
      // decides the error message.
      id = 2131364092;
      LinearLayout base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }

      id = 2131364093;
      TextView pickupHeader = ViewBindings.findChildViewById(rootView, id);
      if (pickupHeader == null) {
        break missingId;
      }

      id = 2131364094;
      CustomFontTextView pickupValue = ViewBindings.findChildViewById(rootView, id);
      if (pickupValue == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new LinearTextBinding3((LinearLayout) rootView, base, pickupHeader, pickupValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
