/*
 * Wraps an inflated form layout whose root is a KeyboardLinearLayout and exposes its child views
 * as final public fields. inflate builds the view tree from a layout resource and hands it to
 * bind. bind finds each required child by id in a fixed order and throws, naming the first one
 * missing. Only after every lookup succeeds does it call the private constructor, so every
 * instance holds a non-null view in each field. Nothing is reassigned after construction, and root
 * and formLayout refer to the same object.
 */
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
 * Holder for the driver profile form. Most fields are AddLoadField children, and formLayout is the root
 * itself rather than a looked-up child.
 */
public final class AddLoadFormBinding3 implements ViewBinding {
  /**
   * Returned by getRoot. It is the very view that bind searched, and the same object stored in
   * formLayout.
   */
  @NonNull
  private final KeyboardLinearLayout root;

  @NonNull
  public final AddLoadField address;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AddLoadField city;

  @NonNull
  public final AddLoadField country;

  @NonNull
  public final AddLoadField driverId;

  @NonNull
  public final AddLoadField email;

  @NonNull
  public final AddLoadField emergencyContactEmail;

  @NonNull
  public final AddLoadField emergencyContactName;

  @NonNull
  public final AddLoadField emergencyPhoneNumber;

  @NonNull
  public final AddLoadField endorsements;

  @NonNull
  public final AddLoadField firstName;

  @NonNull
  public final AddLoadField lastName;

  @NonNull
  public final AddLoadField licenseCountry;

  @NonNull
  public final AddLoadField licenseExpireDate;

  @NonNull
  public final AddLoadField licenseState;

  @NonNull
  public final AddLoadField licenseType;

  @NonNull
  public final AddLoadField phoneNumber;

  @NonNull
  public final AddLoadField restrictions;

  /**
   * Filled by casting the root in bind rather than by a lookup. A root of another type therefore
   * fails there with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final KeyboardLinearLayout formLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AddLoadField state;

  @NonNull
  public final AddLoadField terminal;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final AddLoadField zipcode;

  /**
   * Reached only from bind after every lookup has returned a view. It stores the values without
   * checks of its own.
   */
  private AddLoadFormBinding3(@NonNull KeyboardLinearLayout rootView,
      @NonNull AddLoadField address, @NonNull ImageView iconView,
      @NonNull AddLoadField city, @NonNull AddLoadField country,
      @NonNull AddLoadField driverId, @NonNull AddLoadField email,
      @NonNull AddLoadField emergencyContactEmail, @NonNull AddLoadField emergencyContactName,
      @NonNull AddLoadField emergencyPhoneNumber, @NonNull AddLoadField endorsements,
      @NonNull AddLoadField firstName, @NonNull AddLoadField lastName,
      @NonNull AddLoadField licenseCountry, @NonNull AddLoadField licenseExpireDate,
      @NonNull AddLoadField licenseState, @NonNull AddLoadField licenseType,
      @NonNull AddLoadField phoneNumber, @NonNull AddLoadField restrictions,
      @NonNull KeyboardLinearLayout formLayout, @NonNull CustomFontTextView titleText,
      @NonNull NestedScrollView scrollView, @NonNull AddLoadField state,
      @NonNull AddLoadField terminal, @NonNull CustomFontTextView subtitleText,
      @NonNull FrameLayout progressContainer, @NonNull AddLoadField zipcode) {
    this.root = rootView;
    this.address = address;
    this.iconView = iconView;
    this.city = city;
    this.country = country;
    this.driverId = driverId;
    this.email = email;
    this.emergencyContactEmail = emergencyContactEmail;
    this.emergencyContactName = emergencyContactName;
    this.emergencyPhoneNumber = emergencyPhoneNumber;
    this.endorsements = endorsements;
    this.firstName = firstName;
    this.lastName = lastName;
    this.licenseCountry = licenseCountry;
    this.licenseExpireDate = licenseExpireDate;
    this.licenseState = licenseState;
    this.licenseType = licenseType;
    this.phoneNumber = phoneNumber;
    this.restrictions = restrictions;
    this.formLayout = formLayout;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.state = state;
    this.terminal = terminal;
    this.subtitleText = subtitleText;
    this.progressContainer = progressContainer;
    this.zipcode = zipcode;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddLoadFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout parameters. Attaching by hand afterwards means bind
    // always receives the form's root.
    View root = inflater.inflate(2131558749, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required child, so a layout that does not match
    // this class fails here rather than at a later field access.
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches beneath rootView. A
   * null result breaks out of the labeled block, skipping construction and leading to the
   * exception at the end.
   */
  @NonNull
  public static AddLoadFormBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // Every break jumps past the return with id still holding the id of the view that was not
    // found. For example, if address and iconView are found but city is not, id ends as city's id
    // and the message names city's resource.
    missingId: {
      id = 2131361898;
      AddLoadField address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = 2131362005;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362271;
      AddLoadField city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = 2131362418;
      AddLoadField country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = 2131362664;
      AddLoadField driverId = ViewBindings.findChildViewById(rootView, id);
      if (driverId == null) {
        break missingId;
      }

      id = 2131362769;
      AddLoadField email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = 2131362792;
      AddLoadField emergencyContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactEmail == null) {
        break missingId;
      }

      id = 2131362793;
      AddLoadField emergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactName == null) {
        break missingId;
      }

      id = 2131362795;
      AddLoadField emergencyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (emergencyPhoneNumber == null) {
        break missingId;
      }

      id = 2131362828;
      AddLoadField endorsements = ViewBindings.findChildViewById(rootView, id);
      if (endorsements == null) {
        break missingId;
      }

      id = 2131362992;
      AddLoadField firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = 2131363305;
      AddLoadField lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = 2131363329;
      AddLoadField licenseCountry = ViewBindings.findChildViewById(rootView, id);
      if (licenseCountry == null) {
        break missingId;
      }

      id = 2131363330;
      AddLoadField licenseExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (licenseExpireDate == null) {
        break missingId;
      }

      id = 2131363333;
      AddLoadField licenseState = ViewBindings.findChildViewById(rootView, id);
      if (licenseState == null) {
        break missingId;
      }

      id = 2131363334;
      AddLoadField licenseType = ViewBindings.findChildViewById(rootView, id);
      if (licenseType == null) {
        break missingId;
      }

      id = 2131363908;
      AddLoadField phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = 2131364248;
      AddLoadField restrictions = ViewBindings.findChildViewById(rootView, id);
      if (restrictions == null) {
        break missingId;
      }

      // Taken by casting because the lookup searches only below rootView and never matches the
      // root itself. The cast runs after the eighteen earlier lookups, so a missing child among
      // those is reported before a wrong root type.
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
      AddLoadField state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = 2131364618;
      AddLoadField terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      // This lookup uses the R.id.title constant instead of a numeric id. Its result fills
      // subtitleText, while titleText comes from the numeric lookup above.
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
      AddLoadField zipcode = ViewBindings.findChildViewById(rootView, id);
      if (zipcode == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, so getRoot and formLayout return the same
      // view.
      return new AddLoadFormBinding3((KeyboardLinearLayout) rootView, address, iconView,
          city, country, driverId, email, emergencyContactEmail, emergencyContactName,
          emergencyPhoneNumber, endorsements, firstName, lastName, licenseCountry, licenseExpireDate, licenseState,
          licenseType, phoneNumber, restrictions, formLayout, titleText, scrollView, state,
          terminal, subtitleText, progressContainer, zipcode);
    }
    // getResourceName turns the recorded id into its full resource name (package, type and entry),
    // so the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
