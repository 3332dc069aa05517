package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;

/**
 * Holder for the add-load form. Most fields are AddLoadField children, and formLayout is the root
 * itself rather than a looked-up child.
 */
public final class AddLoadFormBinding3 implements ViewBinding {
  @NonNull
  private final KeyboardLinearLayout root;

  @NonNull
  public final AddLoadField pickupField;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AddLoadField deliveryField;

  @NonNull
  public final AddLoadField weightField;

  @NonNull
  public final AddLoadField lengthField;

  @NonNull
  public final AddLoadField widthField;

  @NonNull
  public final AddLoadField heightField;

  @NonNull
  public final AddLoadField commodityField;

  @NonNull
  public final AddLoadField dateField;

  @NonNull
  public final AddLoadField timeField;

  @NonNull
  public final AddLoadField rateField;

  @NonNull
  public final AddLoadField milesField;

  @NonNull
  public final AddLoadField notesField;

  @NonNull
  public final AddLoadField contactField;

  @NonNull
  public final AddLoadField phoneField;

  @NonNull
  public final AddLoadField emailField;

  @NonNull
  public final AddLoadField referenceField;

  @NonNull
  public final AddLoadField equipmentField;

  @NonNull
  public final KeyboardLinearLayout formLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AddLoadField stopField;

  @NonNull
  public final AddLoadField extraField;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final AddLoadField footerField;

  /**
   * Only bind() calls this, after every view has been resolved. Argument order must match the
   * field list, because many parameters share the AddLoadField type and a swap would still
   * compile.
   */
  private AddLoadFormBinding3(@NonNull KeyboardLinearLayout rootView,
      @NonNull AddLoadField pickupField, @NonNull ImageView iconView,
      @NonNull AddLoadField deliveryField, @NonNull AddLoadField weightField,
      @NonNull AddLoadField lengthField, @NonNull AddLoadField widthField,
      @NonNull AddLoadField heightField, @NonNull AddLoadField commodityField,
      @NonNull AddLoadField dateField, @NonNull AddLoadField timeField,
      @NonNull AddLoadField rateField, @NonNull AddLoadField milesField,
      @NonNull AddLoadField notesField, @NonNull AddLoadField contactField,
      @NonNull AddLoadField phoneField, @NonNull AddLoadField emailField,
      @NonNull AddLoadField referenceField, @NonNull AddLoadField equipmentField,
      @NonNull KeyboardLinearLayout formLayout, @NonNull CustomFontTextView titleText,
      @NonNull NestedScrollView scrollView, @NonNull AddLoadField stopField,
      @NonNull AddLoadField extraField, @NonNull CustomFontTextView subtitleText,
      @NonNull FrameLayout progressContainer, @NonNull AddLoadField footerField) {
    this.root = rootView;
    this.pickupField = pickupField;
    this.iconView = iconView;
    this.deliveryField = deliveryField;
    this.weightField = weightField;
    this.lengthField = lengthField;
    this.widthField = widthField;
    this.heightField = heightField;
    this.commodityField = commodityField;
    this.dateField = dateField;
    this.timeField = timeField;
    this.rateField = rateField;
    this.milesField = milesField;
    this.notesField = notesField;
    this.contactField = contactField;
    this.phoneField = phoneField;
    this.emailField = emailField;
    this.referenceField = referenceField;
    this.equipmentField = equipmentField;
    this.formLayout = formLayout;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.stopField = stopField;
    this.extraField = extraField;
    this.subtitleText = subtitleText;
    this.progressContainer = progressContainer;
    this.footerField = footerField;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddLoadFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(2131558749, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLoadFormBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // A break out of this block skips construction. The id variable keeps the failing id for the
    // lookup after the block.
    missingId: {
      id = 2131361898;
      AddLoadField pickupField = ViewBindings.findChildViewById(rootView, id);
      if (pickupField == null) {
        break missingId;
      }

      id = 2131362005;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362271;
      AddLoadField deliveryField = ViewBindings.findChildViewById(rootView, id);
      if (deliveryField == null) {
        break missingId;
      }

      id = 2131362418;
      AddLoadField weightField = ViewBindings.findChildViewById(rootView, id);
      if (weightField == null) {
        break missingId;
      }

      id = 2131362664;
      AddLoadField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = 2131362769;
      AddLoadField widthField = ViewBindings.findChildViewById(rootView, id);
      if (widthField == null) {
        break missingId;
      }

      id = 2131362792;
      AddLoadField heightField = ViewBindings.findChildViewById(rootView, id);
      if (heightField == null) {
        break missingId;
      }

      id = 2131362793;
      AddLoadField commodityField = ViewBindings.findChildViewById(rootView, id);
      if (commodityField == null) {
        break missingId;
      }

      id = 2131362795;
      AddLoadField dateField = ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      id = 2131362828;
      AddLoadField timeField = ViewBindings.findChildViewById(rootView, id);
      if (timeField == null) {
        break missingId;
      }

      id = 2131362992;
      AddLoadField rateField = ViewBindings.findChildViewById(rootView, id);
      if (rateField == null) {
        break missingId;
      }

      id = 2131363305;
      AddLoadField milesField = ViewBindings.findChildViewById(rootView, id);
      if (milesField == null) {
        break missingId;
      }

      id = 2131363329;
      AddLoadField notesField = ViewBindings.findChildViewById(rootView, id);
      if (notesField == null) {
        break missingId;
      }

      id = 2131363330;
      AddLoadField contactField = ViewBindings.findChildViewById(rootView, id);
      if (contactField == null) {
        break missingId;
      }

      id = 2131363333;
      AddLoadField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = 2131363334;
      AddLoadField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = 2131363908;
      AddLoadField referenceField = ViewBindings.findChildViewById(rootView, id);
      if (referenceField == null) {
        break missingId;
      }

      id = 2131364248;
      AddLoadField equipmentField = ViewBindings.findChildViewById(rootView, id);
      if (equipmentField == null) {
        break missingId;
      }

      // No lookup is needed here because this field is the root view cast to its type. If the root
      // is not a KeyboardLinearLayout, this throws ClassCastException before the remaining
      // children are checked.
      KeyboardLinearLayout formLayout = (KeyboardLinearLayout) rootView;

      id = 2131364299;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364318;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364489;
      AddLoadField stopField = ViewBindings.findChildViewById(rootView, id);
      if (stopField == null) {
        break missingId;
      }

      id = 2131364618;
      AddLoadField extraField = ViewBindings.findChildViewById(rootView, id);
      if (extraField == null) {
        break missingId;
      }

      // This id comes from a library R class rather than the app's numeric ids. The view found
      // under it must still be a CustomFontTextView in this layout.
      id = R.id.title;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364778;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = 2131365119;
      AddLoadField footerField = ViewBindings.findChildViewById(rootView, id);
      if (footerField == null) {
        break missingId;
      }

      // The root is passed twice, as root and again as formLayout, so both fields always refer to
      // the same view.
      return new AddLoadFormBinding3((KeyboardLinearLayout) rootView, pickupField, iconView,
          deliveryField, weightField, lengthField, widthField, heightField, commodityField,
          dateField, timeField, rateField, milesField, notesField, contactField, phoneField,
          emailField, referenceField, equipmentField, formLayout, titleText, scrollView, stopField,
          extraField, subtitleText, progressContainer, footerField);
    }
    // Converts the last attempted id to its resource name for the error text. An id that cannot be
    // resolved makes this throw a resources exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
