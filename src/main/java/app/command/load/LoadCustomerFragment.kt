/*
 * Provides the screen where a load's customer, contact person, customer type, equipment type,
 * reference, price, weight and notes are filled in or edited. onViewCreated wires the views,
 * subscribes to LoadViewModel3, fills the form from loadInfo and requests the customer list. The
 * arrival of that list decides between picking an existing customer and typing a new one. In edit
 * mode the form is saved through the view model, and the load is handed back once an
 * OperationResult succeeds. Otherwise it is validated here and handed back at once as JSON under
 * request code 91.
 */
package app.command.load

import app.navigation.Navigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import base.ActionListener
import app.base.BaseFragment
import app.binding.AddLoadFormBinding5
import app.command.dialog.SelectCustomerTypeDialog
import app.command.dialog.SelectContactDialog
import app.command.dialog.SelectCustomerDialog2
import app.command.dialog.SelectEquipmentDialog
import app.command.dialog.showContactsDialog
import app.command.dialog.showCustomerDialog
import app.command.dialog.showDialog
import app.command.dialog.showTextDialog
import extensions.setDebouncedClick
import extensions.setVisible
import app.fragment.ext.putBundleValue
import app.loads.EquipmentType
import app.loads.copyLoad
import app.loads2.ContactPersonResult
import app.loads2.CustomerResult
import app.loads2.LoadViewModel3
import app.loads2.OperationResult
import app.session.UserSession
import app.ui.ViewUtils
import app.util.EmailValidator
import app.util.JsonUtils
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandContactPerson
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import java.math.BigDecimal
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Acts as the parent for the customer, customer-type, contact and equipment pickers, so their
 * selections come back through the override methods below and are written straight into loadInfo.
 */
class LoadCustomerFragment() : BaseFragment(), SelectCustomerDialog2.Parent, SelectCustomerTypeDialog.Parent,
    SelectContactDialog.Parent, SelectEquipmentDialog.Parent, ActionListener {

    private val viewModel by viewModels<LoadViewModel3>()
    private lateinit var viewBinding: AddLoadFormBinding5

    /**
     * loadInfo, oldLoadInfo and editMode are stored in the fragment arguments bundle under their
     * property names, not in plain fields.
     */
    private var loadInfo by argument<CommandLoad>()
    private var oldLoadInfo by argument<CommandLoad>()
    private var editMode by argument<Boolean>()

    /**
     * Holds the equipment type that loadInfo had when the form was filled, so handleBackPress can
     * undo a selection made on this screen.
     */
    private var originalEquipType: String? = null
    /**
     * Holds the first fetched contact flagged as main contact; onContactSelected falls back to its
     * email and phone when the chosen contact lacks them.
     */
    private var selectedContactPerson: CommandContactPerson? = null
    /**
     * Set by toggleCustomerMode: true when the customer list came back empty, so the customer is
     * typed in rather than picked.
     */
    private var newCustomerMode = false
    private val customers = ArrayList<CommandCustomer>()
    private val contactPersons = ArrayList<CommandContactPerson>()
    /**
     * Reused by validateNewCustomer and onTypeSelected to build the typed-in customer across
     * calls.
     */
    private val newCustomer = CommandCustomer()

    /**
     * This class never sets this to true, so isBackAllowed always reports false and the header
     * icon goes through handleBackPress.
     */
    private var backAllowed = false

    /**
     * oldLoadInfo keeps the load as passed in, while the form edits the object returned by
     * copyLoad(true).
     */
    constructor(load: CommandLoad, editMode: Boolean) : this() {
        this.oldLoadInfo = load
        this.loadInfo = load.copyLoad(true)
        this.editMode = editMode
    }

    override fun isBackAllowed() = backAllowed

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = AddLoadFormBinding5.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Hides the keyboard before the view is torn down, so it does not stay open over the next
        // screen.
        ViewUtils.hideActivityKeyboard(activity)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.root
            .setOnKeyboardVisibilityListener(object : KeyboardLinearLayout.OnKeyboardVisibilityListener {
                override fun onKeyboardHidden(height: Int) {
                    // Clearing focus when the keyboard closes stops a text field from keeping
                    // focus once the keyboard is gone.
                    activity?.currentFocus?.clearFocus()
                }

                override fun onKeyboardShown(height: Int) {}
            })

        viewBinding.contactNumber.setDividerBackground(R.color.gray_light)
        viewBinding.amountField.setDividerBackground(R.color.gray_light)

        viewBinding.equipmentType.body.setDebouncedClick {
            // Preselects the equipment entry whose value matches loadInfo.equipType, or passes
            // null when none matches.
            showDialog(
                EquipmentType.getAllTypes().firstOrNull { it.value == loadInfo.equipType }
            )
        }

        viewBinding.noteInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The scroll to the bottom runs 200 ms after the note gains focus rather than
                // immediately.
                viewBinding.scrollView.postDelayed({
                    viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                }, 200)
            }
        }

        // Both buttons do the same thing: edit mode saves through the view model, and add mode
        // validates locally and returns the load.
        viewBinding.next.setDebouncedClick {
            if (editMode) {
                saveLoad()
            } else {
                submitForm()
            }
        }

        viewBinding.save.setDebouncedClick {
            if (editMode) {
                saveLoad()
            } else {
                submitForm()
            }
        }

        viewBinding.icon.setDebouncedClick {
            handleBackPress()
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                Navigator.showLoading(this@LoadCustomerFragment)
            } else {
                Navigator.hideLoading(this@LoadCustomerFragment)
            }
        }
        viewModel.loadResult.observe(viewLifecycleOwner) {
            when (it) {
                is CustomerResult -> {
                    if (it.isSuccess()) {
                        customers.clear()
                        customers.addAll(it.getCustomers() ?: emptyList())
                        toggleCustomerMode()
                    } else {
                        ToastHelper.showToastText(
                            requireContext(),
                            it.getError() ?: getString(R.string.error_message_some_error_occurred)
                        )
                        toggleCustomerMode()
                    }
                }

                is ContactPersonResult -> {
                    // A successful contact fetch replaces the whole list, so contacts from a
                    // previously selected customer do not linger.
                    if (it.success) {
                        contactPersons.clear()
                        contactPersons.addAll(it.data ?: emptyList())
                        showContactPersons()
                    } else {
                        ToastHelper.showToastText(
                            requireContext(),
                            it.error ?: getString(R.string.error_message_some_error_occurred)
                        )
                    }
                }

                is OperationResult -> {
                    if (it.success) {
                        // After a successful save, the edited load becomes the new baseline before
                        // an empty bundle is delivered under code 91 and the screen closes.
                        this.oldLoadInfo = loadInfo
                        Navigator.deliverResult(this, 91, -1, Bundle())
                        close()
                    }
                }

                else -> Unit
            }
        }

        populateFields()
        // Called after populateFields, so the customer mode chosen when the list arrives works
        // with fields that are already filled.
        viewModel.fetchCustomerList()
    }

    private fun populateFields() {

        val customer = loadInfo.customerInfo
        if (customer != null) {
            viewBinding.nameField.setText(customer.companyName)
            // A missing contactId is sent as 0L.
            viewModel.fetchLoadById(customer.contactId ?: 0L)
        }

        val person = loadInfo.customerPerson
        if (person != null) {
            // A stored contact person wins. Otherwise a contact is built from the customer's own
            // main-contact name, email and phone, so those fields are not left blank.
            onContactSelected(person)
        } else {
            val customer = loadInfo.customerInfo
            if (customer != null) {
                val contactPerson = CommandContactPerson().apply {
                    firstName = customer.mainContactPerson
                    email = customer.email
                    contactNumber = customer.contactNumber
                }

                onContactSelected(contactPerson)
            }
        }

        // Captured before onEquipmentSelected below writes to loadInfo.equipType.
        originalEquipType = loadInfo.equipType

        val equipType = loadInfo.equipType
        if (equipType != null) {
            onEquipmentSelected(EquipmentType.fromValue(equipType))
        }

        val ref = loadInfo.reference
        if (ref != null) {
            viewBinding.reference.setText(ref)
        }

        val price = loadInfo.price
        if (price != null) {
            // The float's shortest decimal text is used for formatting. For example, 1500f is shown as
            // "1500".
            viewBinding.amountField.setText(BigDecimal(price.toString()).stripTrailingZeros().toPlainString())
        }


        val weight = loadInfo.weight
        if (weight != null) {
            // Going through toString keeps the short decimal text instead of the binary expansion
            // BigDecimal(double) would give. For example, 2.50 becomes "2.5", and 1.0E7 becomes
            // "10000000" rather than scientific notation.
            viewBinding.weightField.setText(BigDecimal(weight.toString()).stripTrailingZeros().toPlainString())
        }

        viewBinding.noteInput.setText(loadInfo.notes)
    }

    private fun toggleCustomerMode() {
        // An empty list puts name, email and number into free-text entry. With carrier info in the
        // session, the contact person stays a dropdown, and its dialog opens only once a customer
        // is set.
        if (customers.isEmpty()) {
            newCustomerMode = true

            viewBinding.customers setVisible false
            viewBinding.nameField.showTextField()

            if (UserSession.hasCarrierInfo()) {
                viewBinding.contactPerson.updateDropdown(true)
                viewBinding.contactPerson.body.setDebouncedClick {
                    if (loadInfo.customerInfo != null) {
                        showContactsDialog(contactPersons, loadInfo.customerPerson)
                    }
                }
            } else {
                viewBinding.contactPerson.showTextField()
            }

            viewBinding.emailField.showTextField()
            viewBinding.contactNumber.showTextField()
            viewBinding.customerType.updateDropdown(true)
            viewBinding.customerType.setTextColor(R.color.text_hint)
            viewBinding.customerType.body.setDebouncedClick {
                showTextDialog(viewBinding.customerType.text)
            }

            loadInfo.customerInfo?.attribute?.let {
                // The stored type is capitalized with the default locale, so "broker" shows as
                // "Broker".
                viewBinding.customerType.setText(it.capitalize(Locale.getDefault()), false)
            }

            val contactPerson = loadInfo.customerPerson
            if (contactPerson != null) {
                onContactSelected(contactPerson)
            }
        } else {
            // With customers available, both the customers row and the name field open the same
            // customer picker, preselecting the current customer.
            newCustomerMode = false

            viewBinding.customers.setDebouncedClick {
                showCustomerDialog(
                    customers = customers,
                    customer = loadInfo.customerInfo
                )
            }

            viewBinding.nameField.body.setDebouncedClick {
                showCustomerDialog(
                    customers = customers,
                    customer = loadInfo.customerInfo
                )
            }

            viewBinding.contactPerson.body.setDebouncedClick {
                // In this mode the contact dialog opens only when a contact person is already set
                // on the load.
                if (loadInfo.customerPerson != null) {
                    showContactsDialog(contactPersons, loadInfo.customerPerson)
                }
            }

            viewBinding.customers setVisible true
            viewBinding.nameField.updateDropdown()
            viewBinding.contactPerson.updateDropdown(true)
            viewBinding.emailField.updateDropdown()
            viewBinding.contactNumber.updateDropdown()
            viewBinding.customerType.updateDropdown(true)
            // Customer type is set from the chosen customer, so a tap on it does nothing in this
            // mode.
            viewBinding.customerType.body.setDebouncedClick {

            }

            loadInfo.customerInfo?.attribute?.let {
                viewBinding.customerType.setText(it.capitalize(Locale.getDefault()), true)
            }
        }
    }

    private fun submitForm() {
        // Form values are copied into loadInfo before validation, so they are kept even when
        // validation fails.
        readFormIntoLoad()

        if (newCustomerMode) {
            validateNewCustomer()
        } else {
            validateExistingCustomer()
        }
    }

    private fun readFormIntoLoad() {
        loadInfo.reference = viewBinding.reference.text
        // Text that does not parse clears the value; for example "1,500" or "abc" sets price to
        // null.
        loadInfo.price = viewBinding.amountField.text?.toFloatOrNull()
        loadInfo.weight = viewBinding.weightField.text?.toDoubleOrNull()
        loadInfo.notes = viewBinding.noteInput.text.toString()
    }

    private fun validateExistingCustomer() {
        // Every check runs even after one fails, so all invalid fields are marked together and one
        // toast shows per failed check.
        var valid = loadInfo.customerInfo != null

        if (loadInfo.customerInfo == null) {
            viewBinding.nameField.showError()
            ToastHelper.showToastText(requireContext(), "Required field empty.")
        }

        if (viewBinding.customerType.text.isNullOrEmpty()) {
            valid = false
            viewBinding.customerType.showError()
            ToastHelper.showToastText(requireContext(), "Required field empty.")
        }

        if (valid) {
            // On success the whole load is returned as JSON under KEY_LOAD_INFO with code 91 and
            // result -1, then the screen is popped.
            val bundle = Bundle().apply {
                putString("KEY_LOAD_INFO", JsonUtils.toJson(loadInfo))
            }

            Navigator.deliverResult(this, 91, -1, bundle)
            parentFragmentManager.popBackStack()
        }
    }

    private fun validateNewCustomer() {
        var valid = true

        if (viewBinding.nameField.text.isNullOrEmpty()) {
            // Without carrier info, the name field also gets an explicit error message before
            // being marked.
            if (UserSession.hasCarrierInfo()) {
                viewBinding.nameField.showError()
            } else {
                viewBinding.nameField.setError("Customer Name is Required")
                viewBinding.nameField.showError()
            }
            valid = false
            ToastHelper.showToastText(requireContext(), "Required field empty.")
        }

        if (viewBinding.customerType.text.isNullOrEmpty()) {
            valid = false
            viewBinding.customerType.showError()
            ToastHelper.showToastText(requireContext(), "Required field empty.")
        }

        val email = viewBinding.emailField.text ?: ""
        // An empty email is accepted; only non-empty text goes through EmailValidator.
        if (email.isNotEmpty() && !EmailValidator.isValid(email)) {
            viewBinding.emailField.showError("Enter a valid email address.")
            valid = false
            ToastHelper.showToastText(requireContext(), "Invalid field input")
        }

        val contactNumber = viewBinding.contactNumber.text ?: ""
        // A non-empty number must be exactly 10 characters, with no check on what the characters
        // are. For example, "12345" fails and "0123456789" passes.
        if (contactNumber.isNotEmpty() && contactNumber.length != 10) {
            viewBinding.contactNumber.showError("Enter a valid contact number.")
            valid = false
            ToastHelper.showToastText(requireContext(), "Invalid field input")
        }

        if (valid) {
            newCustomer.companyName = viewBinding.nameField.text

            newCustomer.attribute = viewBinding.customerType.text

            newCustomer.mainContactPerson = viewBinding.contactPerson.text
            newCustomer.email = viewBinding.emailField.text
            newCustomer.contactNumber = viewBinding.contactNumber.text

            // The ids are cleared because the customer and contact are built from typed text and
            // are not existing records.
            loadInfo.customerId = null
            loadInfo.customerInfo = newCustomer

            loadInfo.customerPersonId = null
            loadInfo.customerPerson = CommandContactPerson.from(
                name = viewBinding.contactPerson.text,
                email = viewBinding.emailField.text,
                contactNum = viewBinding.contactNumber.text
            )

            val bundle = Bundle().apply {
                putString("KEY_LOAD_INFO", JsonUtils.toJson(loadInfo))
            }
            Navigator.deliverResult(this, 91, -1, bundle)
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCustomerSelected(customer: CommandCustomer) {
        // Contact fields are cleared only when the chosen customer's contactId differs from the
        // current one. Re-picking the same customer, or two customers whose ids are both null,
        // keeps the current contact.
        if (loadInfo.customerInfo?.contactId != customer.contactId) {
            loadInfo.customerPerson = null
            viewBinding.contactPerson.setText(null)
            viewBinding.emailField.setText(null)
            viewBinding.contactNumber.setText(null)
        }

        loadInfo.customerId = customer.contactId
        loadInfo.customerInfo = customer

        viewBinding.nameField.setText(customer.companyName)
        viewBinding.customerType.setText(customer.attribute?.capitalize(Locale.getDefault()), true)
        // A missing email or number is shown as "--".
        viewBinding.emailField.setText(customer.email ?: "--")
        viewBinding.contactNumber.setText(customer.contactNumber ?: "--")

        // The selected customer's contactId, or 0 when it is null, is passed to fetchLoadById.
        viewModel.fetchLoadById(customer.contactId ?: 0)
    }

    private fun showContactPersons() {
        if (contactPersons.isNotEmpty()) {
            viewBinding.contactPerson.updateDropdown(true)
            viewBinding.contactPerson.body.setDebouncedClick {
                if (loadInfo.customerInfo != null) {
                    showContactsDialog(contactPersons, loadInfo.customerPerson)
                }
            }

            // The first contact flagged as main is remembered. It is applied only when the load
            // has no contact yet, so a stored contact is never replaced.
            selectedContactPerson = contactPersons.firstOrNull { it.mainContactPerson == true }

            if (loadInfo.customerPerson == null) {
                if (selectedContactPerson != null) {
                    onContactSelected(selectedContactPerson!!)
                }
            }
        } else if (!newCustomerMode) {
            viewBinding.contactPerson.updateDropdown(true)
            viewBinding.contactPerson.body.setDebouncedClick {
                if (loadInfo.customerInfo != null) {
                    showContactsDialog(contactPersons, loadInfo.customerPerson)
                }
            }
        }
    }

    override fun onContactSelected(contact: CommandContactPerson) {
        loadInfo.customerPersonId = contact.contactId
        loadInfo.customerPerson = contact

        // The name is set only when at least one part is present. For example, "Ann" with no last
        // name gives "Ann ", while two null parts give " ", which is skipped and keeps the
        // previous text.
        val combinedName = "${contact.firstName ?: ""} ${contact.lastName ?: ""}"
        if (combinedName.trim().isNotEmpty()) {
            viewBinding.contactPerson.setText(combinedName)
        }

        // The contact's own email wins, falling back to the main contact. An empty result shows ""
        // in new-customer mode so the field stays editable, and "--" otherwise.
        val email = contact.email ?: selectedContactPerson?.email
        val emailItem = if (email.isNullOrEmpty()) {
            if (newCustomerMode) "" else "--"
        } else {
            email
        }

        val phone = contact.contactNumber ?: selectedContactPerson?.contactNumber
        val phoneItem = if (phone.isNullOrEmpty()) {
            if (newCustomerMode) "" else "--"
        } else {
            phone
        }

        viewBinding.emailField.setText(emailItem)
        viewBinding.contactNumber.setText(phoneItem)
    }

    override fun onEquipmentSelected(equipment: EquipmentType) {
        loadInfo.equipType = equipment.value
        viewBinding.equipmentType.setText(equipment.value)
    }

    override fun onTypeSelected(isBroker: Boolean) {
        val attribute = if (isBroker) "Broker" else "Shipper"
        // The type is written to both the selected customer and newCustomer, so it survives a
        // switch to either mode.
        loadInfo.customerInfo?.attribute = attribute
        newCustomer.attribute = attribute
        viewBinding.customerType.setText(attribute, !newCustomerMode)
    }

    private fun saveLoad() {
        readFormIntoLoad()

        // The result comes back through the OperationResult branch of the loadResult observer,
        // which then closes the screen.
        viewModel.editLoadInfo(loadInfo)
    }

    override fun handleBackPress(): Boolean {
        // Only the equipment type is rolled back. Other values that selections already wrote into
        // loadInfo remain.
        loadInfo.equipType = originalEquipType
        parentFragmentManager.popBackStack()
        return true
    }
}

// Delegates a property to the fragment's arguments bundle, keyed by the property name.
private inline fun <reified T> Fragment.argument(): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        // Creates and attaches an empty arguments bundle on the first write when the fragment has
        // none.
        private fun bundle(): Bundle =
            arguments ?: Bundle().also { arguments = it }

        // Reads the value stored under the property's name and casts it to T.
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            arguments?.get(property.name) as T

        // Writing goes through bundle(), so setting a property from the secondary constructor also
        // creates the arguments bundle.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            bundle().putBundleValue(property.name, value)
        }
    }
