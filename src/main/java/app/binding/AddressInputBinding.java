/*
 * Inflates or wraps the address_input layout and holds its back and clear icons, title text and
 * address field. Both inflate forms go through bind, which finds the four views in order and
 * throws a NullPointerException naming the first one missing, so a returned binding has every
 * field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Address search bar: back, title, input and clear button.
 */
public final class AddressInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText editTextAddress;

  @NonNull
  public final ImageView clear;

  private AddressInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView titleText, @NonNull EditText editTextAddress, @NonNull ImageView clear) {
    this.rootView = rootView;
    this.back = back;
    this.titleText = titleText;
    this.editTextAddress = editTextAddress;
    this.clear = clear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without being attached and then added by hand when attachToParent is
    // true; that case needs a non-null parent, while the one-argument inflate passes null and
    // false.
    View root = inflater.inflate(R.layout.address_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing one; a layout
    // lacking only clear passes three checks and the message names clear.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.edit_text_address;
      EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so address_input needs a LinearLayout as its root view.
      return new AddressInputBinding((LinearLayout) rootView, back, titleText, editTextAddress, clear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
