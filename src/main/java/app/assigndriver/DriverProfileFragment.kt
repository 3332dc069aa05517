package app.assigndriver

import com.dralerex.truckloads.R
import org.joda.time.format.DateTimeFormat
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import base.ActionListener
import app.base.BaseFragment
import app.binding.AddLoadFormBinding3
import app.chat.status.ErrorStatusEvent
import app.command.dialog.MessageDialog
import app.command.dialog.RestrictionSelectDialog
import app.command.dialog.ScheduleCallback
import app.command.dialog.SearchLocationDialog
import app.command.dialog.SingleChoiceDialog
import app.command.dialog.showDatePicker
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.DateUtils2
import app.util.EmailValidator
import app.util.ToastHelper
import app.util.removeNonDigits
import app.text.PhoneFormatWatcher
import com.dralerex.truckloads.model.command.CommandLocationAddress
import com.dralerex.truckloads.model.command.DriverTerminal
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.network.command.response.CommandDriverProfile
import com.dralerex.truckloads.view.command.custom.AddLoadField
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import request.ActionRequest

/**
 * Edits a driver profile. It fills the form from the profile, takes results from the location,
 * date, restriction and choice dialogs through the callbacks it implements, validates the fields,
 * and sends an ActionRequest through TruckloadRepository.editDriver.
 */
class DriverProfileFragment() : BaseFragment(), SearchLocationDialog.Parent, ScheduleCallback,
    RestrictionSelectDialog.Parent, ActionListener {

    /**
     * This is a lateinit property assigned in onCreateContentView, so any access before the
     * content view is created throws.
     */
    private lateinit var viewBinding: AddLoadFormBinding3
    /**
     * Kept so that onDestroy can dispose a save request that has not finished.
     */
    private var saveSubscription: Disposable? = null
    /**
     * Both the background load in loadDriverTerminals and the on-demand load in showTerminalPicker
     * store their request here. The picker disposes the earlier request before starting its own,
     * so it cannot race the background load.
     */
    private var terminalSubscription: Disposable? = null

    /**
     * A null value means the terminals have not been loaded yet, and showTerminalPicker uses that
     * to decide whether to fetch them. After any 200 response it holds a list, possibly empty,
     * because of orEmpty.
     */
    private var terminals: List<DriverTerminal>? = null
    /**
     * License expiry in epoch millis. On bind it is converted with DateUtils2.toUtcMillis, and on
     * save it goes back through toLocalMillis. A null value shows blank text and sends a null
     * expiry.
     */
    private var expireDate: Long? = null
    /**
     * Kept as a string so it compares directly with DriverTerminal.terminalId. "0" is used when a
     * chosen terminal has no id, and saveProfile parses it with toLongOrNull, falling back to 0.
     */
    private var terminalId = "0"

    private var inProgress = false
    /**
     * Controls onBackPressed. While it is false, pressing back shows a confirm dialog. It becomes
     * true after a successful save or after the user confirms leaving.
     */
    private var allowLeave = false

    // Stored in the fragment arguments so it survives recreation.
    private var profile: CommandDriverProfile by Argument(this)

    /**
     * Writes the profile into the fragment arguments through the Argument delegate. The
     * no-argument constructor lets the system recreate the fragment, and the profile is then read
     * back from the restored arguments.
     */
    constructor(profile: CommandDriverProfile) : this() {
        this.profile = profile
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is force-unwrapped, so a null inflater throws here.
        viewBinding = AddLoadFormBinding3.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    /**
     * Wires the toolbar actions and then fills the three form sections. Each bind step reads
     * profile, so the arguments must already hold one when the view is created.
     */
    override fun onContentViewCreated(viewRaw: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(viewRaw, savedInstanceState)

        // iconView closes the page and titleText (below) triggers saveProfile.
        viewBinding.iconView.setOnClickListener { close() }

        viewBinding.root.setOnKeyboardVisibilityListener(object : KeyboardLinearLayout.OnKeyboardVisibilityListener {

            override fun onKeyboardShown(keyboardHeight: Int) {}

            // Clears focus when the keyboard hides, so no field stays focused after the user
            // dismisses it. The height argument is not used.
            override fun onKeyboardHidden(keyboardHeight: Int) {
                activity?.currentFocus?.clearFocus()
            }
        })

        viewBinding.titleText.setOnClickListener { saveProfile() }

        bindPersonalInfo()
        bindAddressInfo()
        bindLicenseInfo()
    }

    private fun bindPersonalInfo() {
        viewBinding.phoneNumber.getEditText().addTextChangedListener(
            PhoneFormatWatcher(
                viewBinding.phoneNumber.getEditText(),
                "([000]) [000] [0000]"
            )
        )
        // The validator returns an error message, or null for valid text. Unlike the emergency
        // phone, empty text is also passed to isValidPhone, because this number is required.
        viewBinding.phoneNumber.validator = { text ->
            if (!isValidPhone(text)) {
                "Enter a valid phone number."
            } else {
                null
            }
        }
        // Opening the picker may first fetch terminals if they have not loaded yet; see
        // showTerminalPicker.
        viewBinding.terminal.body.setOnClickListener { showTerminalPicker() }

        viewBinding.firstName.setText(profile.firstName)
        viewBinding.lastName.setText(profile.lastName)
        viewBinding.phoneNumber.setText(profile.phone)
        viewBinding.email.setText(profile.email)
        terminalId = profile.terminalId.toString()
        viewBinding.driverId.setText(profile.driverId)

        // Starts a background load so the terminal name can be shown. Until it succeeds, the
        // terminal field stays empty, because updateTerminalText runs only after the terminals
        // arrive.
        loadDriverTerminals()
    }

    private fun bindAddressInfo() {
        viewBinding.address.body.setOnClickListener {
            // The chosen address comes back through onLocationSelected, which this fragment
            // implements as SearchLocationDialog.Parent.
            SearchLocationDialog("Street Address").show(childFragmentManager, null)
        }
        viewBinding.country.body.setOnClickListener {
            // The callback runs only when a different country is picked. It clears the state,
            // because the state list depends on the country, and then refreshes the state field's
            // enabled look.
            showCountryPicker("Country", viewBinding.country.text) {
                viewBinding.country.setText(it)
                viewBinding.state.setText(null)
                updateStateHint()
            }
        }
        viewBinding.state.body.setOnClickListener {
            showStatePicker("Registration State", viewBinding.country.text, viewBinding.state.text) {
                viewBinding.state.setText(it)
            }
        }
        viewBinding.emergencyPhoneNumber.getEditText().addTextChangedListener(
            PhoneFormatWatcher(
                viewBinding.emergencyPhoneNumber.getEditText(),
                "([000]) [000] [0000]"
            )
        )
        // The emergency phone is optional: empty text passes, and only non-empty text must be a
        // valid phone.
        viewBinding.emergencyPhoneNumber.validator = { text ->
            if (text.isNotEmpty() && !isValidPhone(text)) {
                "Enter a valid phone number."
            } else {
                null
            }
        }
        // The emergency email follows the same rule: it may be empty, and otherwise EmailValidator
        // must accept it.
        viewBinding.emergencyContactEmail.validator = { text ->
            if (text.isNotEmpty() && !EmailValidator.isValid(text)) {
                "Enter a valid email address."
            } else {
                null
            }
        }
        viewBinding.address.setText(profile.address)
        viewBinding.city.setText(profile.city)
        viewBinding.country.setText(profile.country)
        viewBinding.state.setText(profile.state)
        viewBinding.zipcode.setText(profile.zip)

        viewBinding.emergencyContactName.setText(profile.emergencyContactName)
        viewBinding.emergencyPhoneNumber.setText(profile.emergencyPhone)
        viewBinding.emergencyContactEmail.setText(profile.emergencyEmail)

        updateStateHint()
    }

    private fun bindLicenseInfo() {
        viewBinding.licenseCountry.body.setOnClickListener {
            showCountryPicker("Country", viewBinding.licenseCountry.text) {
                viewBinding.licenseCountry.setText(it)
                viewBinding.licenseState.setText(null)
                updateLicenseStateHint()
            }
        }
        viewBinding.licenseState.body.setOnClickListener {
            showStatePicker("License State", viewBinding.licenseCountry.text, viewBinding.licenseState.text) {
                viewBinding.licenseState.setText(it)
            }
        }
        viewBinding.licenseType.body.setOnClickListener {
            val items = arrayOf<CharSequence>("A", "B", "C")
            // indexOf gives -1 when the current text is empty or is not one of A, B or C.
            val checkedItem = items.indexOf<CharSequence?>(viewBinding.licenseType.text)
            SingleChoiceDialog.newInstance("License Type", items, checkedItem) {
                viewBinding.licenseType.setText(items[it].toString())
            }.show(childFragmentManager, null)
        }
        viewBinding.restrictions.body.setOnClickListener {
            // The type string is handed back in onRestrictionSelected, which uses it to decide
            // which field receives the value.
            RestrictionSelectDialog("restrictions", viewBinding.restrictions.text).show(childFragmentManager, null)
        }
        viewBinding.endorsements.body.setOnClickListener {
            RestrictionSelectDialog("endorsements", viewBinding.endorsements.text).show(childFragmentManager, null)
        }
        viewBinding.licenseExpireDate.body.setOnClickListener {
            // Opens on the stored expiry date, or on the current date when none is set. The result
            // arrives in onDateSelected.
            showDatePicker("License Expiration Date",
                    selectedDate = expireDate?.let { Date(it) } ?: Date())
        }

        // Converted once on bind, so expireDate stays in the form that toLocalMillis reverses on
        // save.
        expireDate = profile.expireDate?.let { DateUtils2.toUtcMillis(it) }

        viewBinding.licenseCountry.setText(profile.licenseCountry)
        viewBinding.licenseState.setText(profile.licenseState)
        viewBinding.licenseType.setText(profile.licenseType)
        viewBinding.restrictions.setText(profile.restrictions)
        viewBinding.endorsements.setText(profile.endorsements)

        updateExpireDateText()
        updateLicenseStateHint()
    }

    /**
     * The callback fires only on an actual change. For example, if the current value is "Canada"
     * and the user picks "Canada" again, nothing happens and the dependent state is kept.
     */
    private fun showCountryPicker(title: String, checkedValue: String?, callback: (String) -> Unit){
        val items = arrayOf<CharSequence>("United States", "Canada")
        val checkedItem = items.indexOf<CharSequence?>(checkedValue)
        SingleChoiceDialog.newInstance(title, items, checkedItem) {
            val value = items[it].toString()
            if (value != checkedValue) {
                callback(value)
            }
        }.show(childFragmentManager, null)
    }

    private fun showStatePicker(title: String, country: String?, checkedValue: String?, callback: (String) -> Unit) {
        // Returns without showing a dialog when the country is null or empty, so a state cannot be
        // picked until a country is set. The hint updaters show the disabled look in exactly that
        // case. Any other country, including "United States", gets the US list.
        val items = when (country ?: return) {
            "" -> return
            "Canada" -> State.STATES_CANADA.map { it.stateAbbr }.toTypedArray<CharSequence>()
            else -> State.STATES_US.map { it.stateAbbr }.toTypedArray<CharSequence>()
        }
        val checkedItem = items.indexOf<CharSequence?>(checkedValue)
        SingleChoiceDialog.newInstance(title, items, checkedItem) {
            val value = items[it].toString()
            if (value != checkedValue) {
                callback(value)
            }
        }.show(childFragmentManager, null)
    }

    private fun showTerminalPicker() {
        // The lambda reads terminals each time it is called. The chosen index maps back into that
        // same list, and the preselected index is -1 when the current terminalId is not in the
        // list.
        val showTerminals = {
            val driverTerminals = terminals ?: emptyList()
            SingleChoiceDialog.newInstance(
                "Terminal",
                driverTerminals.map { it.terminalName.orEmpty() }.toTypedArray<CharSequence>(),
                driverTerminals.indexOfFirst { it.terminalId == terminalId },
                R.layout.dialog_select_terminal
            ) {
                val terminal = driverTerminals[it]
                // A terminal with a null id is stored as "0", which saveProfile sends as 0.
                terminalId = terminal.terminalId ?: "0"
                updateTerminalText()
            }.show(childFragmentManager, null)
        }
        // Fetches only when nothing has loaded yet. A loaded empty list still opens the dialog,
        // with no items.
        if (terminals != null) {
            showTerminals()
        } else {
            // A non-cancelable progress dialog is hidden in both the success and error branches.
            AppDialogs.showProgressDialog(this, cancelable = false)
            // Disposes any background load that is still running, so only this request's result
            // updates terminals.
            terminalSubscription?.dispose()
            terminalSubscription = TruckloadRepository.getDriverTerminals()
                .subscribe({ response ->
                    AppDialogs.hideProgressDialog3(this)
                    if (response.code == 200) {
                        terminals = response.terminal?.driverTerminalList.orEmpty()
                        updateTerminalText()
                        showTerminals()
                    } else {
                        // The context is force-unwrapped, so this throws if the fragment is
                        // detached when the response arrives.
                        ToastHelper.showToastText(context!!, response.message)
                    }
                }, {
                    AppDialogs.hideProgressDialog3(this)
                    ToastHelper.showToastText(context!!, ErrorMessages.messageFor(it))
                })
        }
    }

    /**
     * Fills all address fields from the chosen location. Because country may change,
     * updateStateHint runs after the state is set.
     */
    override fun onLocationSelected(addressData: CommandLocationAddress) {
        viewBinding.address.setText(addressData.address)
        viewBinding.city.setText(addressData.city)
        viewBinding.country.setText(addressData.country)
        viewBinding.state.setText(addressData.state)
        updateStateHint()
        viewBinding.zipcode.setText(addressData.zip)
    }

    override fun onRestrictionSelected(type: String?, value: String) {
        // Any type other than "restrictions" goes to the endorsements field.
        if (type == "restrictions") viewBinding.restrictions.setText(value) else viewBinding.endorsements.setText(value)
    }

    override fun onDateSelected(date: Date) {
        // Stores Date.time directly, with no UTC conversion like the one done on bind.
        expireDate = date.time
        updateExpireDateText()
    }

    override fun onTextEntered(text: String) {
    }

    private fun updateExpireDateText() {
        val dateText = expireDate?.let {
            // Uses a three-letter English month, a two-digit day and a four-digit year, so the
            // text does not change with the device language.
            DateTimeFormat.forPattern("MMM dd, yyyy").withLocale(Locale.US).print(it)
        }
        viewBinding.licenseExpireDate.setText(dateText)
    }

    /**
     * Shows the disabled look when no license country is set, matching the case where
     * showStatePicker returns without a dialog.
     */
    private fun updateLicenseStateHint() {
        if (viewBinding.licenseCountry.text.isNullOrEmpty()) {
            viewBinding.licenseState.setHintTextColor(R.color.license_state_hint_disabled)
            viewBinding.licenseState.setAlfIcon(R.drawable.ic_dropdown_disabled)
        } else {
            viewBinding.licenseState.setHintTextColor(R.color.license_state_hint_enabled)
            viewBinding.licenseState.setAlfIcon(R.drawable.ic_dropdown_enabled)
        }
    }

    private fun updateStateHint() {
        if (viewBinding.country.text.isNullOrEmpty()) {
            viewBinding.state.setHintTextColor(R.color.license_state_hint_disabled)
            viewBinding.state.setAlfIcon(R.drawable.ic_dropdown_disabled)
        } else {
            viewBinding.state.setHintTextColor(R.color.license_state_hint_enabled)
            viewBinding.state.setAlfIcon(R.drawable.ic_dropdown_enabled)
        }
    }

    private fun updateTerminalText() {
        val driverTerminals = terminals ?: emptyList()
        // Takes the name of the matching terminal. The result is null, which clears the field,
        // when terminals have not loaded or no terminal has the current id.
        val terminalText = driverTerminals.firstOrNull { it.terminalId == terminalId }?.terminalName
        viewBinding.terminal.setText(terminalText)
    }

    /**
     * Checks the fields in screen order and stops at the first failure, so only one error is shown
     * and scrolled into view. The required fields are first name, last name, phone and country.
     * The emergency phone and email are checked only when they are filled.
     */
    private fun validateForm(): Boolean {
        if (requireField(viewBinding.firstName)) return false
        if (requireField(viewBinding.lastName)) return false
        if (requireField(viewBinding.phoneNumber)) return false
        if (!isValidPhone(viewBinding.phoneNumber.text)) {
            viewBinding.phoneNumber.showError("Enter a valid phone number.")
            scrollIntoView(viewBinding.phoneNumber)
            return false
        }
        if (requireField(viewBinding.country)) return false

        val phone = viewBinding.emergencyPhoneNumber.text
        if (!phone.isNullOrEmpty() && !isValidPhone(phone)) {
            viewBinding.emergencyPhoneNumber.showError("Enter a valid phone number.")
            scrollIntoView(viewBinding.emergencyPhoneNumber)
            return false
        }
        val email = viewBinding.emergencyContactEmail.text
        if (!email.isNullOrEmpty() && !EmailValidator.isValid(email)) {
            viewBinding.emergencyContactEmail.showError("Enter a valid email address.")
            scrollIntoView(viewBinding.emergencyContactEmail)
            return false
        }
        return true
    }

    /**
     * Returns true when the field is empty, meaning the check failed, so callers return false on
     * true.
     */
    private fun requireField(field: AddLoadField): Boolean {
        if (field.text.isNullOrEmpty()) {
            field.showError()
            scrollIntoView(field)
            return true
        }
        return false
    }

    private fun saveProfile() {
        if (!validateForm()) return
        // A profile without an id is sent with 0.
        val id = profile.id ?: 0L
        val firstName = viewBinding.firstName.text
        val lastName = viewBinding.lastName.text
        // Only the digits are sent; for example, "(555) 123 4567" becomes "5551234567".
        val phone = viewBinding.phoneNumber.text?.removeNonDigits()
        val termId = terminalId.toLongOrNull() ?: 0L
        val address = viewBinding.address.text
        val city = viewBinding.city.text
        val country = viewBinding.country.text
        // Country and state are sent as one comma-separated value.
        val state = listOf(country, viewBinding.state.text)
            .filter { !it.isNullOrEmpty() }
            .joinToString(",")
        val zip = viewBinding.zipcode.text
        val emergencyName = viewBinding.emergencyContactName.text
        val emergencyPhone = viewBinding.emergencyPhoneNumber.text?.removeNonDigits()
        val emergencyEmail = viewBinding.emergencyContactEmail.text
        // Reverses the toUtcMillis conversion done on bind.
        val expDate = expireDate?.let { DateUtils2.toLocalMillis(it) }
        val licenseCountry = viewBinding.licenseCountry.text
        // Empty parts are dropped before joining. For example, "United States" and "TX" give
        // "United States,TX", a country alone gives "United States", and two empty values give "".
        val licenseState = listOf(licenseCountry, viewBinding.licenseState.text)
            .filter { !it.isNullOrEmpty() }
            .joinToString(",")
        val licenseType = viewBinding.licenseType.text
        val restrictions = viewBinding.restrictions.text
        val endorsements = viewBinding.endorsements.text

        val request = ActionRequest(
                id = id,
                firstName = firstName,
                lastName = lastName,
                phone = phone,
                terminalId = termId,
                driverId = id,
                streetAddress = address,
                city = city,
                state = state,
                zipCode = zip,
                emergencyContactName = emergencyName,
                emergencyContactPhone = emergencyPhone,
                emergencyContactEmail = emergencyEmail,
                licenseExpireTime = expDate,
                licenseState = licenseState,
                licenseType = licenseType,
                restrictions = restrictions,
                endorsement = endorsements)

        // The progress dialog is non-cancelable, so the user cannot start a second save while one
        // is pending.
        AppDialogs.showProgressDialog(this, cancelable = false)
        saveSubscription = TruckloadRepository.editDriver(request)
            .subscribe({ response ->
                AppDialogs.hideProgressDialog3(this)
                if (response.code == 200) {
                    // On success, an ErrorStatusEvent is posted to the EventBus before the page
                    // closes.
                    EventBus.post(ErrorStatusEvent())
                    // Set before close() so the unsaved-changes prompt in onBackPressed no longer
                    // blocks leaving.
                    allowLeave = true
                    close()
                } else {
                    ToastHelper.showToastText(context!!, response.message)
                }
            }, {
                AppDialogs.hideProgressDialog3(this)
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(it))
            })
    }

    private fun loadDriverTerminals() {
        // Failures and non-200 responses are ignored here. In those cases terminals stays null, so
        // the picker fetches again on demand.
        terminalSubscription = TruckloadRepository.getDriverTerminals()
            .subscribe({ response ->
                if (response.code == 200) {
                    terminals = response.terminal?.driverTerminalList.orEmpty()
                    updateTerminalText()
                }
            }, { })
    }

    private fun scrollIntoView(view: View) {
        // The rectangle is in the view's own coordinates and covers the whole view, so the
        // scrolling parents bring all of it on screen.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height))
    }

    /**
     * Hides the keyboard each time the fragment becomes visible again.
     */
    override fun onHiddenChangedWithCache(hidden: Boolean) {
        super.onHiddenChangedWithCache(hidden)
        if (!hidden) {
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    /**
     * Disposing both requests stops their callbacks from touching the view or the context after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        saveSubscription?.dispose()
        terminalSubscription?.dispose()
    }

    /**
     * Returns true to consume back and show the leave prompt. It returns false, allowing the
     * default handling, once leaving is allowed.
     */
    override fun onBackPressed(): Boolean {
        if (!allowLeave) {
            val dialog = MessageDialog.create(
                title = "Do you want to leave this page without saving changes?",
                content = "If you don't save it, your changes will be lost.",
                okBtn = "Yes",
                cancelBtn = "Cancel",
                onOkCallback = {
                    allowLeave = true
                    close()
                })

            dialog.show(childFragmentManager, null)
            return true
        }
        return false
    }

    fun isInProgress(): Boolean {
        return inProgress
    }

    /**
     * A property delegate that stores the profile in fragment.arguments, keyed by the property
     * name.
     */
    private class Argument(private val fragment: Fragment) : ReadWriteProperty<Any, CommandDriverProfile> {

        /**
         * Creates and attaches a Bundle when the fragment has none, so the first write on a new
         * fragment succeeds.
         */
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): CommandDriverProfile {
            // A profile must be written before any read, because the cast to a non-null type
            // throws when the key is missing.
            return fragment.arguments?.get(property.name) as CommandDriverProfile
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: CommandDriverProfile) {
            ensureArguments().putBundleValue(property.name, value)
        }

    }
}
