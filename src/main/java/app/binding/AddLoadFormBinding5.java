/*
 * Holds typed references to the children of one form layout whose root is a KeyboardLinearLayout,
 * so callers reach each input, label and button as a field instead of repeating lookups. An
 * instance comes from inflate, which inflates the layout and hands its root to bind, or from bind
 * directly on a root that is already inflated. bind resolves every child by id and passes them to
 * the private constructor, or throws for the first child it cannot find. The fields are final and
 * set once, so later changes to the view tree are not reflected here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;
import com.dralerex.truckloads.view.custom.ScrollEditText;

public final class AddLoadFormBinding5 implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind stores the view it was
   * given here after casting it to KeyboardLinearLayout.
   */
  @NonNull
  private final KeyboardLinearLayout rootView;

  /**
   * Each AddLoadField field comes from a child lookup in bind and is non-null once construction
   * succeeds, because bind throws before reaching the constructor if any lookup returns null.
   */
  @NonNull
  public final AddLoadField addressField;

  @NonNull
  public final AddLoadField amountField;

  @NonNull
  public final AddLoadField cityField;

  @NonNull
  public final AddLoadField emailField;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup, so
   * the two fields always refer to one view.
   */
  @NonNull
  public final KeyboardLinearLayout formContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CustomFontTextView hintLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AddLoadField lengthField;

  @NonNull
  public final AddLoadField nameField;

  @NonNull
  public final ScrollEditText noteInput;

  @NonNull
  public final CustomFontTextView noteLabel;

  @NonNull
  public final CustomFontTextView phoneLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AddLoadField stateField;

  @NonNull
  public final CustomFontTextView titleLabel;

  @NonNull
  public final AddLoadField weightField;

  @NonNull
  public final AddLoadField zipField;

  @NonNull
  public final AddLoadField contactNumber;

  @NonNull
  public final AddLoadField equipmentType;

  @NonNull
  public final CustomFontTextView customers;

  @NonNull
  public final AddLoadField contactPerson;

  @NonNull
  public final AddLoadField customerType;

  @NonNull
  public final AddLoadField reference;

  @NonNull
  public final CustomFontTextView next;

  @NonNull
  public final CustomFontTextView save;

  /**
   * Private, so instances come only from bind; it stores the views without checking them and
   * relies on bind having already rejected null lookups.
   */
  private AddLoadFormBinding5(@NonNull KeyboardLinearLayout rootView,
      @NonNull AddLoadField addressField, @NonNull AddLoadField amountField,
      @NonNull AddLoadField cityField, @NonNull AddLoadField emailField,
      @NonNull KeyboardLinearLayout formContainer, @NonNull ConstraintLayout footerLayout,
      @NonNull CustomFontTextView hintLabel, @NonNull ImageView icon,
      @NonNull AddLoadField lengthField, @NonNull AddLoadField nameField,
      @NonNull ScrollEditText noteInput, @NonNull CustomFontTextView noteLabel,
      @NonNull CustomFontTextView phoneLabel, @NonNull NestedScrollView scrollView,
      @NonNull AddLoadField stateField, @NonNull CustomFontTextView titleLabel,
      @NonNull AddLoadField weightField, @NonNull AddLoadField zipField,
      @NonNull AddLoadField contactNumber, @NonNull AddLoadField equipmentType, @NonNull CustomFontTextView customers,
      @NonNull AddLoadField contactPerson, @NonNull AddLoadField customerType, @NonNull AddLoadField reference,
      @NonNull CustomFontTextView next, @NonNull CustomFontTextView save) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.amountField = amountField;
    this.cityField = cityField;
    this.emailField = emailField;
    this.formContainer = formContainer;
    this.footerLayout = footerLayout;
    this.hintLabel = hintLabel;
    this.icon = icon;
    this.lengthField = lengthField;
    this.nameField = nameField;
    this.noteInput = noteInput;
    this.noteLabel = noteLabel;
    this.phoneLabel = phoneLabel;
    this.scrollView = scrollView;
    this.stateField = stateField;
    this.titleLabel = titleLabel;
    this.weightField = weightField;
    this.zipField = zipField;
    this.contactNumber = contactNumber;
    this.equipmentType = equipmentType;
    this.customers = customers;
    this.contactPerson = contactPerson;
    this.customerType = customerType;
    this.reference = reference;
    this.next = next;
    this.save = save;
  }

  /**
   * Returns the KeyboardLinearLayout the binding was built from, narrowing the View return type
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so a non-null parent can supply layout parameters without the
   * inflater attaching the root, then adds the root itself when attachToParent is true; in that
   * case parent must be non-null, since addView is called on it. No inflate overload without a
   * parent exists in this class. Either way the root goes through bind, so a layout missing a
   * required child fails here.
   */
  @NonNull
  public static AddLoadFormBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558709, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is resolved with ViewBindings.findChildViewById, which returns null when no
   * matching view is found; a view of the wrong class at an id fails the implicit cast on
   * assignment with ClassCastException instead. Worked case: if the amount field is absent, the
   * icon and address lookups succeed, the third lookup sets id to the amount id and breaks, and
   * the message names that resource.
   */
  @NonNull
  public static AddLoadFormBinding5 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Twenty-three lookups share one exit. A missing child breaks out with id holding its id, so the
    // exception names the first absent view in this order.
    missingId: {
      id = 2131362005;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362343;
      AddLoadField addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = 2131362348;
      AddLoadField amountField = ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = 2131362349;
      AddLoadField cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = 2131362447;
      AddLoadField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = 2131362448;
      AddLoadField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = 2131362449;
      CustomFontTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = 2131362842;
      AddLoadField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = 2131363768;
      CustomFontTextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = 2131363789;
      ScrollEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = 2131364216;
      AddLoadField stateField = ViewBindings.findChildViewById(rootView, id);
      if (stateField == null) {
        break missingId;
      }

      id = 2131364254;
      AddLoadField weightField = ViewBindings.findChildViewById(rootView, id);
      if (weightField == null) {
        break missingId;
      }

      // The root itself becomes formContainer. The cast runs after twelve lookups, so a missing
      // child among those twelve is still reported first. If they are all found and the root is of
      // another class, ClassCastException is thrown here even when later children are missing.
      KeyboardLinearLayout formContainer = (KeyboardLinearLayout) rootView;

      id = 2131364299;
      CustomFontTextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = 2131364318;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = 2131364778;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131365075;
      AddLoadField zipField = ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      // These eight lookups, from the contact number through save, run after zipField, so one of
      // them is named in the message only when every earlier view was found.
      id = R.id.contact_number;
      AddLoadField contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.equipment_type;
      AddLoadField equipmentType = ViewBindings.findChildViewById(rootView, id);
      if (equipmentType == null) {
        break missingId;
      }

      id = R.id.customers;
      CustomFontTextView customers = ViewBindings.findChildViewById(rootView, id);
      if (customers == null) {
        break missingId;
      }

      id = R.id.contact_person;
      AddLoadField contactPerson = ViewBindings.findChildViewById(rootView, id);
      if (contactPerson == null) {
        break missingId;
      }

      id = R.id.customer_type;
      AddLoadField customerType = ViewBindings.findChildViewById(rootView, id);
      if (customerType == null) {
        break missingId;
      }

      id = R.id.reference;
      AddLoadField reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.next;
      CustomFontTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.save;
      CustomFontTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order, and the root is
      // passed twice, as rootView and as formContainer. Because many parameters share the
      // AddLoadField type, a swapped argument would still compile and attach the wrong view to a
      // field.
      return new AddLoadFormBinding5((KeyboardLinearLayout) rootView, addressField, amountField,
          cityField, emailField, formContainer, footerLayout, hintLabel, icon, lengthField,
          nameField, noteInput, noteLabel, phoneLabel, scrollView, stateField, titleLabel,
          weightField, zipField, contactNumber, equipmentType, customers, contactPerson,
          customerType, reference, next, save);
    }
    // Reached only through a break; id still holds the id whose lookup returned null, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
