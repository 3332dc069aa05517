/*
 * Inflates or wraps the adapter_customer row and holds its five child views: the checkBox,
 * checkIcon and leftIcon images and two text views. Both inflate overloads lead to bind, which
 * looks the children up in a fixed order and builds the binding only when all of them are found;
 * the first missing one ends the search.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout adapter_customer.
 */
public final class AdapterCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  private AdapterCustomerBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkBox, @NonNull ImageView checkIcon, @NonNull ImageView leftIcon, @NonNull TextView title, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkIcon = checkIcon;
    this.leftIcon = leftIcon;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the row is added to it below, and only when
    // attachToParent is true, which then requires a parent.
    View root = inflater.inflate(R.layout.adapter_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCustomerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Any break leaves this block with id still holding the lookup that failed; for example, a row
    // without left_icon passes the checkBox and checkIcon lookups, stops at leftIcon, and the
    // error carries the resource name of left_icon.
    missingId: {
      id = R.id.check_box;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five lookups succeeded to get here; the cast requires the root to be a LinearLayout.
      return new AdapterCustomerBinding((LinearLayout) rootView, checkBox, checkIcon, leftIcon, title, titleText);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
