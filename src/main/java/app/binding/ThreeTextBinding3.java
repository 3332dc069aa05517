package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Only bind is offered. The currentLoad child must be a CustomFontTextView, and the end and start
 * children are plain TextViews.
 */
public final class ThreeTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryAddress;

  @NonNull
  public final TextView pickupAddress;

  @NonNull
  public final CustomFontTextView currentLoad;

  private ThreeTextBinding3(@NonNull LinearLayout rootView, @NonNull TextView deliveryAddress,
      @NonNull TextView pickupAddress, @NonNull CustomFontTextView currentLoad) {
    this.rootView = rootView;
    this.deliveryAddress = deliveryAddress;
    this.pickupAddress = pickupAddress;
    this.currentLoad = currentLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first absent child stops the lookups. The views after it are not checked, and only its
    // id is reported.
    missingId: {
      id = 2131362431;
      CustomFontTextView currentLoad = ViewBindings.findChildViewById(rootView, id);
      if (currentLoad == null) {
        break missingId;
      }

      id = R.id.end;
      TextView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      id = R.id.start;
      TextView pickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddress == null) {
        break missingId;
      }

      // The constructor takes deliveryAddress before pickupAddress, even though currentLoad is
      // looked up first.
      return new ThreeTextBinding3((LinearLayout) rootView, deliveryAddress, pickupAddress, currentLoad);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
