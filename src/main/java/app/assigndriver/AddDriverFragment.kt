/*
 * Collects one or more new driver rows, checks each row's email and phone locally, looks up each
 * email through TruckloadRepository, and then saves all drivers under one chosen owner. The
 * RecyclerView joins a header row for the owner, one form row per DriverItem and a footer that
 * adds rows, all through a ConcatAdapter. The drivers list is the shared state: form listeners
 * write into it, the adapter reads from it, and verification and save read and update it.
 * Submitting runs validateDrivers, then verification of changed emails, then the save call, and a
 * successful save ends in close(), either at once or after the success screen returns.
 */
package app.assigndriver

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.shipment.HeaderAdapter
import analytics.AnalyticsHelper
import app.binding.AddLoadFieldBinding
import app.binding.AddLoadFormBinding2
import app.binding.KeyboardListBinding
import app.binding.SingleTextBinding2
import app.chat.status.SyncStatusEvent
import app.command.dialog.AddDriverSuccessFragment
import app.command.dialog.MessageDialog
import app.command.dialog.SearchDriverOwnerAssignDialog
import app.command.dialog.SingleChoiceDialog
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import base.ActionListener
import app.base.BaseFragment
import app.fragment.ext.putBundleValue
import app.popup.AboveAnchorPopup
import app.session.UserSession
import app.text.PhoneFormatWatcher
import app.ui.ViewUtils
import util.ViewUtils2
import app.util.AppDialogs
import app.util.EmailValidator
import app.util.PrefUtils
import app.util.nullIfBlank
import app.util.removeNonDigits
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.command.CommandOperator
import com.dralerex.truckloads.model.command.DriverTerminal
import com.dralerex.truckloads.model.command.NewDriver
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.apache.commons.lang3.RandomStringUtils
import java.security.SecureRandom
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Reads and writes a fragment argument stored under the property's name
private inline fun <reified T> Fragment.argument(): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        // Creates and attaches an empty arguments Bundle when none exists yet, so a write made
        // from the secondary constructor has somewhere to go.
        private fun bundle(): Bundle =
            arguments ?: Bundle().also { arguments = it }

        // Returns whatever is stored under the property name, cast without a check; a value is
        // only present after setValue has stored one.
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            arguments?.get(property.name) as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            bundle().putBundleValue(property.name, value)
        }
    }

/**
 * Receives the owner picked in SearchDriverOwnerAssignDialog through onOwnerSelected.
 */
class AddDriverFragment() : BaseFragment(), SearchDriverOwnerAssignDialog.OwnerSelectListener, ActionListener {

    private lateinit var viewBinding: KeyboardListBinding
    private lateinit var headerBinding: AddLoadFieldBinding
    private lateinit var footerBinding: SingleTextBinding2
    private val adapter = DriverAdapter()
    /**
     * One entry per form row, in display order; DriverAdapter positions index straight into it, so
     * every add or remove must be followed by the matching notify call.
     */
    private val drivers = mutableListOf<DriverItem>()
    private var terminalRequest: Disposable? = null
    /**
     * Cached terminal list; null until the first successful fetch in showTerminalPicker, after
     * which no further request is made.
     */
    private var terminals: List<DriverTerminal>? = null
    /**
     * Set once the save has finished or the user has confirmed leaving; onBackPressed then stops
     * asking.
     */
    private var saveCompleted = false
    private var emailVerifyRequest: Disposable? = null
    private var backAllowed = false
    private var saveRequest: Disposable? = null
    /**
     * Owner applied to every driver at save time; starts from the session operator, changes
     * through onOwnerSelected, and is 0 when no id is known.
     */
    private var ownerId = 0L
    /**
     * Kept in fragment arguments rather than plain fields, so the values survive when the system
     * recreates the fragment with the no-argument constructor.
     */
    private var source by argument<String>()
    private var availableSeat by argument<Int>()
    /**
     * Registered when the fragment is constructed; when the success screen returns, whatever its
     * result, it posts a sync event, marks the save done and closes, like the no-dialog branch of
     * onSaveSucceeded.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        EventBus.post(SyncStatusEvent())
        saveCompleted = true
        close()
    }

    constructor(source: String, availableSeat: Int) : this() {
        this.source = source
        this.availableSeat = availableSeat
    }

    /**
     * Submits only when local checks pass; it then verifies every row whose current email differs
     * from its last verified one, and saves the whole list only if all of those checks return
     * true.
     */
    private fun submitDrivers() {
        if (!validateDrivers()) return

        // Calling verifyDriver here already marks each such row as verifying and clears its
        // password and email error; the returned Observables are combined and subscribed below.
        val requests = drivers.mapIndexedNotNull { index, item ->
            if (item.verifiedEmail != item.driver.email) {
                verifyDriver(index)
            } else null
        }

        // Drops any pending single-field verification and any earlier save, so their results
        // cannot land while this submission runs.
        emailVerifyRequest?.dispose()
        saveRequest?.dispose()
        AppDialogs.showProgressDialog(this, cancelable = false)

        // Emits one array holding every verification result
        val verifyRequest: Observable<Array<Any>> = when {
            // With no emails to check, one empty array is emitted and all() on it is true, so the
            // save still runs; otherwise zipIterable waits for one Boolean from each request, e.g.
            // three rows with new emails give a three-element array.
            requests.isEmpty() -> Observable.just(emptyArray())
            else -> Observable.zipIterable(requests, { array: Array<Any> -> array }, false, requests.size)
        }

        // Observed on the main thread because the flatMap body and the callbacks read and write
        // drivers.
        saveRequest = verifyRequest.observeOn(AndroidSchedulers.mainThread())
            .flatMap { verified ->
                val validateSuccess = verified.all { it == true }
                // A single false yields an empty stream: nothing reaches the subscribe callbacks,
                // only doFinally hides the progress dialog, and each failing row shows its error
                // through the rebinding done in verifyDriver.
                if (validateSuccess) {
                    val newDrivers = drivers.map(DriverItem::driver)
                    newDrivers.forEach { driver ->
                        driver.ownerId = ownerId
                        // The phone is sent as digits only, and empty names become null.
                        driver.phone = driver.phone?.let { it.removeNonDigits() }
                        driver.firstName = driver.firstName?.takeIf(String::isNotEmpty)
                        driver.lastName = driver.lastName?.takeIf(String::isNotEmpty)
                    }
                    TruckloadRepository.addDrivers(newDrivers)
                } else {
                    Observable.empty<CommonResponse>()
                }
            }
            .doFinally { AppDialogs.hideProgressDialog3(this) }
            .subscribe({ response ->
                if (response.code == 200) {
                    onSaveSucceeded()
                } else {
                    // A non-200 response shows the server message and leaves the form open for
                    // another try.
                    ToastHelper.showToastText(context!!, response.message)
                }
            }, { t ->
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(t))
            })
    }

    /**
     * Rows after the removed one shift down, so they are rebound to refresh their Driver N titles
     * and the positions captured by their click listeners; when one row is left, row 0 is rebound
     * to hide its delete button.
     */
    private fun removeDriver(position: Int) {
        drivers.removeAt(position)
        adapter.notifyItemRemoved(position)
        adapter.notifyItemRangeChanged(position, drivers.size - position)
        if (drivers.size == 1) adapter.notifyItemChanged(0)
    }

    /**
     * Looks up the row's email as a one-element id list and returns true only for a 200 response
     * whose first driver has status success. On success the row takes the server's names and
     * phone, clears its phone error and records verifiedEmail; on any failure the message goes
     * into emailError.
     */
    private fun verifyDriver(position: Int): Observable<Boolean> {
        val item = drivers[position]
        item.verifying = true
        item.emailError = null
        item.driver.password = null
        // Posted to the list, so the busy row is rebound after the current call returns.
        viewBinding.list.post { adapter.notifyItemChanged(position) }
        // A null email is looked up as an empty string.
        val email = item.driver.email ?: ""
        return TruckloadRepository.getDriversByIds(listOf(email)).map { response ->
            val code = response.code
            val driver = response.drivers?.getOrNull(0)
            if (code == null || code != 200) {
                val errorMessage = response.message.nullIfBlank() ?: "Error"
                item.emailError = errorMessage
                return@map false
            }
            if (driver == null || driver.status != "success") {
                // The failure status is shown capitalized, with Error when it is blank or absent.
                item.emailError = driver?.status.nullIfBlank()?.capitalize(Locale.US) ?: "Error"
                return@map false
            }
            // If the account already has a password the field shows the masked value; otherwise an
            // 8-character alphanumeric password is generated with SecureRandom. onBindViewHolder
            // keys its colouring on that masked value.
            item.driver.password = if (driver.passwordSet == "true") "******" else RandomStringUtils.random(8, 0, 0, true, true, null, SecureRandom())
            item.driver.firstName = driver.firstName
            item.driver.lastName = driver.lastName
            item.driver.phone = driver.phone
            item.phoneError = null
            item.verifiedEmail = email
            return@map true
        }.onErrorReturn {
            item.emailError = "Error. Please try again."
            false
        }.doFinally {
            item.verifying = false
            // The row may have moved or been removed while the request ran, so its current index
            // is looked up; -1 means it was removed and no notify is made.
            drivers.indexOf(item).takeIf { it != -1 }?.let { index ->
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun showTerminalPicker(position: Int) {
        // The picker writes the chosen terminal's id into the row's groupId; selectedItem is -1
        // when the current groupId matches no terminal.
        val callback = {
            val terminals = terminals ?: emptyList()
            SingleChoiceDialog.newInstance(
                title = "Terminal",
                items = terminals.map { it.terminalName.orEmpty() }.toTypedArray<CharSequence>(),
                selectedItem = terminals.indexOfFirst { it.terminalId == drivers[position].driver.groupId },
                emptyLayout = R.layout.dialog_choice_title_2
            ) { index ->
                val newTerminal = terminals[index]
                drivers[position].driver.groupId = newTerminal.terminalId
                adapter.notifyItemChanged(position)
            }.show(childFragmentManager, null)
        }

        // A cached list opens the picker at once; otherwise a blocking progress dialog shows while
        // terminals are fetched, and an empty list is cached when the response has none.
        if (terminals != null) callback()
        else {
            AppDialogs.showProgressDialog(this, cancelable = false)
            terminalRequest?.dispose()
            terminalRequest = TruckloadRepository.getDriverTerminals().subscribe({ response ->
                AppDialogs.hideProgressDialog3(this)
                if (response.code == 200) {
                    terminals = response.terminal?.driverTerminalList ?: emptyList()
                    callback()
                } else {
                    ToastHelper.showToastText(context!!, response.message)
                }
            }, { t ->
                AppDialogs.hideProgressDialog3(this)
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(t))
            })
        }
    }

    /**
     * Records one analytics event per saved driver, e.g. three rows give three events, then either
     * shows the success screen, whose result closes through launcher, or closes at once.
     */
    private fun onSaveSucceeded() {
        repeat(drivers.size) {
            AnalyticsHelper.trackCreateDriver()
        }
        val showSuccessDialog = PrefUtils.getBoolean2("show_add_driver_success_dialog", true)
        if (showSuccessDialog) {
            val intent = AddDriverSuccessFragment.createIntent(requireContext())
            launcher.launch(intent)
        } else {
            EventBus.post(SyncStatusEvent())
            saveCompleted = true
            close()
        }
    }

    /**
     * Fills in a local error only where a row has none yet, so messages set by server verification
     * or by field validators are kept. Returns false when any row has an error afterwards.
     */
    private fun validateDrivers(): Boolean {
        drivers.forEach { currentDriver ->
            if (currentDriver.emailError == null) {
                currentDriver.emailError = when {
                    currentDriver.driver.email.isNullOrEmpty() -> "Email Address is required."
                    !EmailValidator.isValid(currentDriver.driver.email) -> "Enter a valid email address."
                    else -> null
                }
            }

            if (currentDriver.phoneError == null) {
                currentDriver.phoneError = when (val phone = currentDriver.driver.phone) {
                    // A null or empty phone is reported as required; any other value must pass
                    // isTenDigits.
                    null, "" -> "Phone Number is required."
                    else -> if (!EmailValidator.isTenDigits(phone)) "Enter a valid phone number." else null
                }
            }
        }

        val error = drivers.indexOfFirst { it.emailError != null || it.phoneError != null }
        if (error != -1) {
            // Adds 1 because the header row holds position 0 in the ConcatAdapter, so the first
            // driver row is at 1.
            viewBinding.list.smoothScrollToPosition(error + 1)
            // Rebinds every driver row so the newly set errors are shown.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            return false
        }

        return true
    }

    override fun onOwnerSelected(owner: CommandOperator) {
        ownerId = owner.id ?: 0L
        headerBinding.addLoadField.setText(owner.fullName)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Hides the keyboard when the fragment becomes hidden.
        if (visible.not()) ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = KeyboardListBinding.inflate(inflater, container, false)
        // Header and footer are inflated against the list but not attached; HeaderAdapter places
        // them as list rows later.
        headerBinding = AddLoadFieldBinding.inflate(inflater, viewBinding.list, false)
        footerBinding = SingleTextBinding2.inflate(inflater, viewBinding.list, false)
        return viewBinding.root
    }

    /**
     * Disposes every request, so their callbacks no longer run after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        saveRequest?.dispose()
        emailVerifyRequest?.dispose()
        terminalRequest?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.image.setOnClickListener {
            close()
        }
        viewBinding.root.setOnKeyboardVisibilityListener(object : KeyboardLinearLayout.OnKeyboardVisibilityListener {
            override fun onKeyboardShown(height: Int) = Unit

            override fun onKeyboardHidden(height: Int) {
                activity?.currentFocus?.clearFocus()
            }
        })

        val headerAdapter = HeaderAdapter(headerBinding)
        val footerAdapter = HeaderAdapter(footerBinding)

        // The form starts with one driver row.
        drivers.add(DriverItem())

        // Header, driver rows and footer are joined, so driver index n shows at list position n +
        // 1.
        viewBinding.list.adapter = ConcatAdapter(headerAdapter, adapter, footerAdapter)
        val animator = viewBinding.list.itemAnimator as SimpleItemAnimator
        // Change animations are off, so the frequent notifyItemChanged calls rebind rows in place
        // instead of crossfading them.
        animator.supportsChangeAnimations = false

        ownerId = UserSession.getOperatorId() ?: 0L
        headerBinding.addLoadField.setText(UserSession.getOperatorName())
        headerBinding.addLoadField.body.setOnClickListener {
            // The dialog receives the current owner id and reports the choice back through
            // onOwnerSelected.
            SearchDriverOwnerAssignDialog(CommandOperator(ownerId)).show(childFragmentManager, null)
        }
        footerBinding.text.setOnClickListener {
            // Another row can be added while the count is below availableSeat, so with
            // availableSeat 2 the list can grow to 2. Once it reaches that, a web form opens
            // instead.
            if (drivers.size < availableSeat) {
                drivers.add(DriverItem())
                adapter.notifyItemInserted(drivers.size - 1)
                // Going from one row to two, row 0 is rebound to show its delete button.
                if (drivers.size == 2) adapter.notifyItemChanged(0)
            } else {
                startActivity(
                    Intent(activity, BaseWebViewActivity::class.java)
                        .putExtra(
                            "URL_H5",
                            "https://web.forms.example/web-form.html?form=FORM_ID_PLACEHOLDER"
                        )
                )
            }
        }
        viewBinding.firstText.setOnClickListener {
            submitDrivers()
        }
        AnalyticsHelper.trackCreateDriverPageView(source)
    }

    /**
     * While unsaved, consumes the back press and asks for confirmation; confirming marks the
     * fragment saved and closes. Returns false once saved, leaving the back press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (!saveCompleted) {
            val callback = {
                saveCompleted = true
                close()
            }
            MessageDialog.create(
                "Do you want to leave this page without saving changes?",
                "If you don't save it, your changes will be lost.",
                "Yes",
                "Cancel",
                onOkCallback = callback
            ).show(childFragmentManager, null)
            return true
        }

        return false
    }

    override fun isBackAllowed(): Boolean {
        return backAllowed
    }

    /**
     * Per-row state: the driver sent on save, the field errors shown by the form, the email that
     * last passed lookup, and whether a lookup is running.
     */
    private class DriverItem(
        val driver: NewDriver = NewDriver(),
        var emailError: String? = null,
        var phoneError: String? = null,
        var verifiedEmail: String? = null,
        var verifying: Boolean = false
    )

    /**
     * Binds drivers directly, so its positions match indexes in drivers.
     */
    private inner class DriverAdapter :
        RecyclerView.Adapter<DriverViewHolder>() {

        override fun getItemCount(): Int =
            drivers.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DriverViewHolder {
            val binding = AddLoadFormBinding2.inflate(layoutInflater, parent, false)
            val holder = DriverViewHolder(binding)
            // Formats the phone field with the given mask as the user types.
            val editText = binding.phoneNumber.getEditText()
            editText.addTextChangedListener(
                PhoneFormatWatcher(editText, "([000]) [000] [0000]")
            )
            binding.phoneNumber.validator = {
                when {
                    !EmailValidator.isTenDigits(it) -> "Enter a valid phone number."
                    else -> null
                }
            }
            // A well-formed email that differs from the row's verified one starts a server lookup,
            // replacing any earlier single-field lookup; the validator itself returns null, and
            // the server result arrives later through emailError and a rebind.
            binding.emailAddress.validator = {
                val email = it.trim()
                when {
                    !EmailValidator.isValid(email) -> "Enter a valid email address."
                    else -> {
                        // The position is read when validation runs, not at creation, because
                        // holders are reused for different rows.
                        val position = holder.bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION && drivers[position].verifiedEmail != email) {
                            emailVerifyRequest?.dispose()
                            emailVerifyRequest = verifyDriver(position).subscribe()
                        }
                        null
                    }
                }
            }
            binding.password.setHintTextColor(R.color.text_secondary)
            binding.image.setOnClickListener {
                showTooltip(it)
            }
            return holder
        }

        private fun showTooltip(view: View) {
            val xOff = -ViewUtils.dpToPx(view.context, 6f)
            val yOff = ViewUtils.dpToPx(view.context, 7f)
            AboveAnchorPopup(view.context, R.layout.item_driver_hint)
                .showAboveAnchor(view, xOff, yOff, Gravity.END)
        }

        /**
         * Listeners here capture position and currentDriver, so a row must be rebound whenever its
         * index changes.
         */
        override fun onBindViewHolder(
            holder: DriverViewHolder,
            position: Int
        ) {
            val item = drivers[position]
            val currentDriver = item.driver
            with(holder.binding) {
                title.text = "Driver ${position + 1}"

                addDriverDelete.isVisible = drivers.size > 1
                addDriverDelete.setOnClickListener { removeDriver(position) }

                // Error callbacks are detached while the fields are filled, so error changes
                // raised by setText are not written into item; they are reattached and the stored
                // errors shown again below.
                emailAddress.onErrorChanged = null
                phoneNumber.onErrorChanged = null

                // Text listeners are attached before the setText calls, so filling the fields
                // writes the trimmed values back into currentDriver.
                emailAddress.setOnTextChangedListener { currentDriver.email = it.trim() }
                firstName.setOnTextChangedListener { currentDriver.firstName = it.trim() }
                lastName.setOnTextChangedListener { currentDriver.lastName = it.trim() }
                phoneNumber.setOnTextChangedListener { currentDriver.phone = it }

                emailAddress.setText(currentDriver.email)
                password.setText(currentDriver.password)
                // The masked value marks an existing password, shown in the secondary colour with
                // the info icon; a generated password is shown in the danger colour without it.
                if (currentDriver.password == "******") {
                    password.setTextColor(R.color.text_secondary)
                    image.isVisible = true
                } else {
                    password.setTextColor(R.color.danger)
                    image.isGone = true
                }
                firstName.setText(currentDriver.firstName)
                lastName.setText(currentDriver.lastName)
                phoneNumber.setText(currentDriver.phone)
                // Shows no terminal name until the terminal list has been loaded.
                terminal.setText(terminals?.firstOrNull { it.terminalId == currentDriver.groupId }?.terminalName)
                terminal.body.setOnClickListener { showTerminalPicker(position) }

                emailAddress.onErrorChanged = { item.emailError = it }
                phoneNumber.onErrorChanged = { item.phoneError = it }
                item.emailError?.let { emailAddress.showError(it) }
                item.phoneError?.let { phoneNumber.showError(it) }
                // The progress indicator follows the row's verifying flag, which verifyDriver sets
                // and clears.
                ViewUtils2.setVisible(verifyProgress, item.verifying)
            }
        }
    }

    private class DriverViewHolder(val binding: AddLoadFormBinding2) : RecyclerView.ViewHolder(binding.root)
}
