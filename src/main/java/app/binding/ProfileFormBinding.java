/*
 * Binds a RelativeLayout-rooted form layout to 23 typed fields, one of which is a nested
 * ImageRowBinding. inflate creates the layout and passes its root to bind. bind resolves each
 * child by id in a fixed order and builds the nested binding from the included view. It throws a
 * NullPointerException naming the first absent id, and reaches the private constructor only when
 * every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.ProfileField;

public final class ProfileFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ProfileField nameField;

  @NonNull
  public final ProfileField emailField;

  @NonNull
  public final ProfileField phoneField;

  @NonNull
  public final CustomFontTextView bioText;

  @NonNull
  public final ProfileField addressField;

  @NonNull
  public final ProfileField cityField;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ProfileField zipField;

  @NonNull
  public final ProfileField countryField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProfileField birthdateField;

  @NonNull
  public final ProfileField genderField;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ProfileField websiteField;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Holds a binding object rather than a view: bind passes the included view to
   * ImageRowBinding.bind, and this field keeps what that returns.
   */
  @NonNull
  public final ImageRowBinding headerInclude;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProfileField licenseField;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final CustomFontTextView noteText;

  /**
   * Only stores its arguments; all presence checks happen in bind before this is called.
   */
  private ProfileFormBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerImage,
      @NonNull ProfileField nameField, @NonNull ProfileField emailField,
      @NonNull ProfileField phoneField, @NonNull CustomFontTextView bioText,
      @NonNull ProfileField addressField, @NonNull ProfileField cityField,
      @NonNull ImageView avatarImage, @NonNull ProfileField zipField,
      @NonNull ProfileField countryField, @NonNull NestedScrollView scrollView,
      @NonNull ProfileField birthdateField, @NonNull ProfileField genderField,
      @NonNull LinearLayout formLayout, @NonNull ProfileField websiteField,
      @NonNull LinearLayout footerLayout, @NonNull ImageRowBinding headerInclude,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ProfileField licenseField, @NonNull ConstraintLayout bodyLayout,
      @NonNull CustomFontTextView noteText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.nameField = nameField;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.bioText = bioText;
    this.addressField = addressField;
    this.cityField = cityField;
    this.avatarImage = avatarImage;
    this.zipField = zipField;
    this.countryField = countryField;
    this.scrollView = scrollView;
    this.birthdateField = birthdateField;
    this.genderField = genderField;
    this.formLayout = formLayout;
    this.websiteField = websiteField;
    this.footerLayout = footerLayout;
    this.headerInclude = headerInclude;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.licenseField = licenseField;
    this.bodyLayout = bodyLayout;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call; when attachToParent is true, parent must not be
   * null, since addView is called on it directly.
   */
  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root
    // from parent without adding it yet; the root is added only through the explicit addView
    // below.
    View root = inflater.inflate(2131558852, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // A break leaves this block with id still set to the lookup that failed; if the first five
    // views are found but 2131362992 is not, the message names that resource and no later lookup
    // runs.
    missingId: {
      id = 2131362170;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131362522;
      ProfileField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = 2131362769;
      ProfileField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = 2131362840;
      ProfileField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = 2131362990;
      CustomFontTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = 2131362992;
      ProfileField addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = 2131363114;
      ProfileField cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = 2131363162;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363294;
      ProfileField zipField = ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      id = 2131363305;
      ProfileField countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = 2131363509;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363696;
      ProfileField birthdateField = ViewBindings.findChildViewById(rootView, id);
      if (birthdateField == null) {
        break missingId;
      }

      id = 2131363903;
      ProfileField genderField = ViewBindings.findChildViewById(rootView, id);
      if (genderField == null) {
        break missingId;
      }

      id = 2131363998;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = 2131363999;
      ProfileField websiteField = ViewBindings.findChildViewById(rootView, id);
      if (websiteField == null) {
        break missingId;
      }

      id = 2131364029;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131364030;
      // Fetched as a plain View; the nested binding built from it, not this class, gives typed
      // access to the included layout's children.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Any exception thrown by ImageRowBinding.bind is not caught in this block, so it leaves
      // this method directly, skipping the missing-id message below and every lookup after this
      // point.
      ImageRowBinding binding_headerInclude = ImageRowBinding.bind(headerInclude);

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364782;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364944;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365001;
      ProfileField licenseField = ViewBindings.findChildViewById(rootView, id);
      if (licenseField == null) {
        break missingId;
      }

      id = 2131365064;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131365065;
      CustomFontTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a root of another
      // type fails with ClassCastException here.
      return new ProfileFormBinding((RelativeLayout) rootView, headerImage, nameField, emailField,
          phoneField, bioText, addressField, cityField, avatarImage, zipField, countryField,
          scrollView, birthdateField, genderField, formLayout, websiteField, footerLayout,
          binding_headerInclude, toolbar, titleText, subtitleText, licenseField, bodyLayout,
          noteText);
    }
    // getResourceName maps the int id to its package:type/entry name and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
