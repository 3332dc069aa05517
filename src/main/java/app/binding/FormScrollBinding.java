/*
 * Maps a scrolling form layout to typed view references so callers can reach its spinners,
 * buttons, switches and text fields without their own lookups. The two inflate methods build the
 * view tree and pass it to bind. Bind finds each required child by id, in a fixed order, and stops
 * at the first one it cannot find. Only when all thirty lookups succeed does bind call the private
 * constructor, which stores every reference for the life of the binding. A missing child ends in
 * an exception that names its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.RaisedButton;

/**
 * Instances hold final, non-null references to the root ScrollView and its children. They can only
 * be obtained through inflate or bind, because the constructor is private.
 */
public final class FormScrollBinding implements ViewBinding {
  /**
   * Private field; callers get the root through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final RaisedButton addButton;

  @NonNull
  public final RaisedButton removeButton;

  @NonNull
  public final RaisedButton saveButton;

  @NonNull
  public final RaisedButton cancelButton;

  @NonNull
  public final RaisedButton resetButton;

  @NonNull
  public final RaisedButton searchButton;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final SwitchCompat notifySwitch;

  @NonNull
  public final Spinner regionSpinner;

  @NonNull
  public final SwitchCompat soundSwitch;

  @NonNull
  public final SwitchCompat vibrateSwitch;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText noteField;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final SwitchCompat optionOneSwitch;

  @NonNull
  public final SwitchCompat optionTwoSwitch;

  @NonNull
  public final SwitchCompat optionThreeSwitch;

  @NonNull
  public final SwitchCompat optionFourSwitch;

  @NonNull
  public final SwitchCompat optionFiveSwitch;

  @NonNull
  public final SwitchCompat optionSixSwitch;

  @NonNull
  public final SwitchCompat optionSevenSwitch;

  @NonNull
  public final MaterialEditText phoneField;

  @NonNull
  public final MaterialEditText emailField;

  /**
   * Holds a nested binding rather than a view, so the address section's own children are reached
   * through this object.
   */
  @NonNull
  public final AddressSectionBinding addressSection;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final EditText commentField;

  private FormScrollBinding(@NonNull ScrollView rootView, @NonNull Spinner typeSpinner,
      @NonNull Button submitButton, @NonNull RaisedButton addButton,
      @NonNull RaisedButton removeButton, @NonNull RaisedButton saveButton,
      @NonNull RaisedButton cancelButton, @NonNull RaisedButton resetButton,
      @NonNull RaisedButton searchButton, @NonNull SwitchCompat enableSwitch,
      @NonNull EditText nameField, @NonNull TextInputLayout nameLayout,
      @NonNull SwitchCompat notifySwitch, @NonNull Spinner regionSpinner,
      @NonNull SwitchCompat soundSwitch, @NonNull SwitchCompat vibrateSwitch,
      @NonNull Button confirmButton, @NonNull EditText noteField,
      @NonNull FragmentContainerView mapContainer, @NonNull SwitchCompat optionOneSwitch,
      @NonNull SwitchCompat optionTwoSwitch, @NonNull SwitchCompat optionThreeSwitch,
      @NonNull SwitchCompat optionFourSwitch, @NonNull SwitchCompat optionFiveSwitch,
      @NonNull SwitchCompat optionSixSwitch, @NonNull SwitchCompat optionSevenSwitch,
      @NonNull MaterialEditText phoneField, @NonNull MaterialEditText emailField,
      @NonNull AddressSectionBinding addressSection, @NonNull Button helpButton,
      @NonNull EditText commentField) {
    this.rootView = rootView;
    this.typeSpinner = typeSpinner;
    this.submitButton = submitButton;
    this.addButton = addButton;
    this.removeButton = removeButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.resetButton = resetButton;
    this.searchButton = searchButton;
    this.enableSwitch = enableSwitch;
    this.nameField = nameField;
    this.nameLayout = nameLayout;
    this.notifySwitch = notifySwitch;
    this.regionSpinner = regionSpinner;
    this.soundSwitch = soundSwitch;
    this.vibrateSwitch = vibrateSwitch;
    this.confirmButton = confirmButton;
    this.noteField = noteField;
    this.mapContainer = mapContainer;
    this.optionOneSwitch = optionOneSwitch;
    this.optionTwoSwitch = optionTwoSwitch;
    this.optionThreeSwitch = optionThreeSwitch;
    this.optionFourSwitch = optionFourSwitch;
    this.optionFiveSwitch = optionFiveSwitch;
    this.optionSixSwitch = optionSixSwitch;
    this.optionSevenSwitch = optionSevenSwitch;
    this.phoneField = phoneField;
    this.emailField = emailField;
    this.addressSection = addressSection;
    this.helpButton = helpButton;
    this.commentField = commentField;
  }

  /**
   * Returns the same ScrollView that bind cast and stored, not a fresh lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Any layout parameters on the layout's root are
   * therefore not resolved against a container.
   */
  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams suited to that parent
    // without adding the view. Adding the view, if wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child still throws even though the root
    // may already be in the parent.
    return bind(root);
  }

  /**
   * Any View can be passed, but it must be a ScrollView or the final cast throws
   * ClassCastException. Each lookup result is assigned to a concrete type through a generic call,
   * so a child of the wrong class also throws ClassCastException at its assignment.
   */
  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Each lookup sets
    // id first, so id always holds the id that failed.
    missingId: {
      id = R.id.typeSpinner;
      // ViewBindings.findChildViewById searches inside the root's children and returns null when
      // nothing matches. The null is turned into a break rather than stored.
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.addButton;
      RaisedButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.removeButton;
      RaisedButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      RaisedButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RaisedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      RaisedButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      RaisedButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.notifySwitch;
      SwitchCompat notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.regionSpinner;
      Spinner regionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (regionSpinner == null) {
        break missingId;
      }

      id = R.id.soundSwitch;
      SwitchCompat soundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.vibrateSwitch;
      SwitchCompat vibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.noteField;
      EditText noteField = ViewBindings.findChildViewById(rootView, id);
      if (noteField == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The seven option switches are looked up in order from one to seven. If several are
      // missing, only the first missing one is reported.
      id = R.id.optionOneSwitch;
      SwitchCompat optionOneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionOneSwitch == null) {
        break missingId;
      }

      id = R.id.optionTwoSwitch;
      SwitchCompat optionTwoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoSwitch == null) {
        break missingId;
      }

      id = R.id.optionThreeSwitch;
      SwitchCompat optionThreeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeSwitch == null) {
        break missingId;
      }

      id = R.id.optionFourSwitch;
      SwitchCompat optionFourSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionFourSwitch == null) {
        break missingId;
      }

      id = R.id.optionFiveSwitch;
      SwitchCompat optionFiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionFiveSwitch == null) {
        break missingId;
      }

      id = R.id.optionSixSwitch;
      SwitchCompat optionSixSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSixSwitch == null) {
        break missingId;
      }

      id = R.id.optionSevenSwitch;
      SwitchCompat optionSevenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSevenSwitch == null) {
        break missingId;
      }

      // The phone and email fields must be MaterialEditText views in the layout; a plain EditText
      // under these ids would fail the assignment.
      id = R.id.phoneField;
      MaterialEditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.emailField;
      MaterialEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      // The address section is looked up under the toolbar id. That id and the field name have to
      // be kept in step by hand.
      id = R.id.toolbar;
      View addressSection = ViewBindings.findChildViewById(rootView, id);
      if (addressSection == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding before the next lookup. The field therefore
      // stores AddressSectionBinding, not the raw view.
      AddressSectionBinding binding_addressSection = AddressSectionBinding.bind(addressSection);

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.commentField;
      EditText commentField = ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The root itself is cast here, not
      // looked up.
      return new FormScrollBinding((ScrollView) rootView, typeSpinner, submitButton, addButton,
          removeButton, saveButton, cancelButton, resetButton, searchButton, enableSwitch,
          nameField, nameLayout, notifySwitch, regionSpinner, soundSwitch, vibrateSwitch,
          confirmButton, noteField, mapContainer, optionOneSwitch, optionTwoSwitch,
          optionThreeSwitch, optionFourSwitch, optionFiveSwitch, optionSixSwitch,
          optionSevenSwitch, phoneField, emailField, binding_addressSection, helpButton,
          commentField);
    }
    // id is the last value assigned before the break. For example, if typeSpinner is found but
    // submitButton is not, id is R.id.submitButton, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended. Callers see which single
    // view was missing, but not whether others are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
