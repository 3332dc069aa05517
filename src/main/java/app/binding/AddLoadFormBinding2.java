package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.AddLoadField;

/**
 * Binding for a LinearLayout form whose name, price, weight, length, width and height inputs are
 * AddLoadField views; all eleven children are required.
 */
public final class AddLoadFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final AddLoadField nameField;

  @NonNull
  public final AddLoadField priceField;

  @NonNull
  public final AddLoadField weightField;

  @NonNull
  public final AddLoadField lengthField;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AddLoadField widthField;

  @NonNull
  public final AddLoadField heightField;

  @NonNull
  public final ProgressBar progress;

  private AddLoadFormBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull AddLoadField nameField, @NonNull AddLoadField priceField,
      @NonNull AddLoadField weightField, @NonNull AddLoadField lengthField,
      @NonNull ImageView image, @NonNull AddLoadField widthField,
      @NonNull AddLoadField heightField, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.nameField = nameField;
    this.priceField = priceField;
    this.weightField = weightField;
    this.lengthField = lengthField;
    this.image = image;
    this.widthField = widthField;
    this.heightField = heightField;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLoadFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so bind gets the inflated
    // root.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLoadFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131361886;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131361887;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362770;
      AddLoadField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = 2131362992;
      AddLoadField priceField = ViewBindings.findChildViewById(rootView, id);
      if (priceField == null) {
        break missingId;
      }

      id = 2131363305;
      AddLoadField weightField = ViewBindings.findChildViewById(rootView, id);
      if (weightField == null) {
        break missingId;
      }

      id = 2131363882;
      AddLoadField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = 2131363885;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363908;
      AddLoadField widthField = ViewBindings.findChildViewById(rootView, id);
      if (widthField == null) {
        break missingId;
      }

      id = 2131364618;
      AddLoadField heightField = ViewBindings.findChildViewById(rootView, id);
      if (heightField == null) {
        break missingId;
      }

      id = 2131365017;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new AddLoadFormBinding2((LinearLayout) rootView, icon, title, nameField, priceField,
          weightField, lengthField, image, widthField, heightField, progress);
    }
    // The resource name makes the message show the layout id instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
