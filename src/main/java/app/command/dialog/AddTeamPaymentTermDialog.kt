/*
 * Lets the user pick a driver mode and a pay type and enter a rate below 100, then builds a
 * DriverRateTerm from them. In team-only use, the term goes straight back to the listener.
 * Otherwise it is added or updated through TruckloadRepository, and the listener hears only of a
 * successful save. Constructor arguments live in the fragment's arguments bundle through
 * bundleArgument, while the listener is held only in a field. Both list adapters read and write
 * the shared selectedMode and selectedPayType, and each change rebinds the lists that depend on
 * it.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.util.AppDialogs
import app.util.DecimalInputFilter
import app.util.ToastHelper
import app.util.formatDecimalFloat
import com.dralerex.truckloads.R
import app.binding.DialogAddTeamPaymentTermBinding
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.dralerex.truckloads.view.command.adapter.CheckableAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import io.reactivex.disposables.Disposable

/**
 * The no-argument constructor lets the framework recreate the fragment, and the arguments bundle
 * then restores the stored values.
 */
class AddTeamPaymentTermDialog() : ContentDialogFragment(R.layout.dialog_add_team_payment_term) {

    private val viewBinding by fragmentViewBinding(DialogAddTeamPaymentTermBinding::bind)

    private var title by bundleArgument<String>()
    /**
     * Mode and pay-type pairs that already exist; their radio buttons are disabled, and the
     * starting selection avoids them.
     */
    private var existTerms by bundleArgument<List<DriverRateTerm>>()
    private var teamOnly by bundleArgument<Boolean>()
    /**
     * When present, its mode, pay type and rate prefill the form, and its id and driverId are
     * copied into the saved term.
     */
    private var initTerm by bundleArgument<DriverRateTerm>()

    /**
     * Disposed in onDestroy, so a response that arrives after destruction is dropped.
     */
    private var saveDisposable: Disposable? = null

    private var listener: ((DriverRateTerm) -> Unit)? = null

    private val modeAdapter = ModeAdapter()

    private val payTypeAdapter = PayTypeAdapter()

    constructor(
        title: String,
        existTerms: List<DriverRateTerm>,
        teamOnly: Boolean = false,
        initTerm: DriverRateTerm? = null,
        listener: (DriverRateTerm) -> Unit
    ) : this() {
        this.title = title
        // The term being edited does not count as an existing one, so its options stay selectable.
        this.existTerms = existTerms.filterNot { existingTerm ->
            existingTerm.mode == initTerm?.mode && existingTerm.payType == initTerm?.payType
        }
        this.teamOnly = teamOnly
        this.initTerm = initTerm
        this.listener = listener
    }

    /**
     * These defaults apply when there is no initTerm or its mode or pay type is null.
     */
    private var selectedMode: String = "Solo"
    private var selectedPayType: String = "Per Loaded Mile"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
        initTerm?.apply {
            selectedMode = mode ?: "Solo"
            selectedPayType = payType ?: "Per Loaded Mile"
        }
        if (teamOnly == true) {
            selectedMode = "Team"
        }
        // Example: with no initTerm and an existing Solo/Per Loaded Mile term, isExist is true, so
        // the code walks driverTypes in order and keeps the first mode that has a pay type not yet
        // used. If every mode is fully covered, selectedMode ends as the last mode and
        // selectedPayType stays unchanged.
        val isExist = existTerms.hasTerm(selectedMode, selectedPayType)
        if (isExist) {
            if (teamOnly != true) {
                // The labelled run lets return@exist leave the forEach as soon as a free
                // combination is found.
                run exist@ {
                    driverTypes.forEach { mode ->
                        selectedMode = mode
                        if (selectAvailablePayType()) {
                            return@exist
                        }
                    }
                }
            } else {
                // In team-only use the mode stays Team, and only the pay type moves to a free one.
                selectAvailablePayType()
            }
        }
        viewBinding.secondLabel.text = title
        viewBinding.iconImage.setOnClickListener { dismissAllowingStateLoss() }
        viewBinding.titleText.setOnClickListener { dismissAllowingStateLoss() }
        viewBinding.firstLabel.setOnClickListener { submitTerm() }
        viewBinding.primaryList.adapter = modeAdapter
        viewBinding.secondaryList.adapter = payTypeAdapter
        setupRateInput()
        // Sets the unit label for the starting pay type; afterwards it changes only when the pay
        // type changes.
        updateRateUnitLabel()
    }

    override fun onDestroy() {
        super.onDestroy()
        saveDisposable?.dispose()
    }

    private fun setupRateInput() {
        viewBinding.rate.filters = arrayOf(DecimalInputFilter(2))
        viewBinding.rate.setOnFocusChangeListener { _, hasFocus ->
            // A shown error stays until the rate is validated again.
            if (viewBinding.rateError.visibility != View.VISIBLE) {
                resetRateError()
            }
            // The clear button shows only while the field has focus and holds text.
            viewBinding.rateClear.visibility = if (viewBinding.rate.text.isNotEmpty() && hasFocus) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        viewBinding.rate.doAfterTextChanged { editable ->
            val text = editable?.toString() ?: ""
            // The rate is validated on every edit, so errors appear while typing.
            validateRate()
            viewBinding.rateClear.visibility = if (text.isNotEmpty() && viewBinding.rate.hasFocus()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        viewBinding.rateClear.setOnClickListener { viewBinding.rate.text = null }
        // setText fires the text watcher above, so a prefilled rate is validated at once.
        initTerm?.rate?.let { viewBinding.rate.setText(formatDecimalFloat(it)) }
    }

    private fun validateRate(): Boolean {
        val rateText = viewBinding.rate.text.toString()
        // Text that cannot be parsed becomes Float.MAX_VALUE and fails the range check. For
        // example, "." gives "Rate must be 0 - 99.99".
        val rate = rateText.toFloatOrNull() ?: Float.MAX_VALUE
        // Each branch returns the helper's result, so the method returns true only when no error
        // is shown.
        return when {
            rateText.isEmpty() -> showRateError("Cannot be empty")
            rate >= 100 -> showRateError("Rate must be 0 - 99.99")
            else -> resetRateError()
        }
    }

    private fun showRateError(error: String): Boolean {
        viewBinding.rateError.text = error
        viewBinding.rateError.visibility = View.VISIBLE
        viewBinding.emptyContainer.setBackgroundResource(R.drawable.input_background_error)
        return false
    }

    private fun resetRateError(): Boolean {
        viewBinding.rateError.visibility = View.GONE
        // The active background is used only while the field has focus.
        if (viewBinding.rate.hasFocus()) {
            viewBinding.emptyContainer.setBackgroundResource(R.drawable.input_background_active)
        } else {
            viewBinding.emptyContainer.setBackgroundResource(R.drawable.input_background)
        }
        return true
    }

    private inner class ModeAdapter : CheckableAdapter() {
        override fun getItemCount(): Int = driverTypes.size

        override fun onBindViewHolder(holder: CheckableViewHolder, position: Int) {
            val mode = driverTypes[position]
            holder.binding.radioButton.text = mode
            // A mode is disabled in team-only use, or when every pay type already exists for it.
            holder.binding.radioButton.isEnabled = teamOnly != true && !isModeFullyCovered(mode)
            holder.binding.radioButton.isChecked = mode == selectedMode
        }

        override fun onItemChecked(position: Int) {
            val mode = driverTypes[position]
            if (selectedMode != mode) {
                selectedMode = mode
                // The pay type changes only when the new mode already has the current one;
                // otherwise the choice is kept.
                if (existTerms.hasTerm(mode, selectedPayType)) {
                    selectAvailablePayType()
                    updateRateUnitLabel()
                }
                // Both lists are rebound because the enabled state of each pay type depends on the
                // mode.
                notifyDataSetChanged()
                payTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    private inner class PayTypeAdapter : CheckableAdapter() {
        override fun getItemCount(): Int = payModels.size

        override fun onBindViewHolder(holder: CheckableViewHolder, position: Int) {
            val payModel = payModels[position]
            holder.binding.radioButton.text = payModel
            // A pay type is disabled when a term with the current mode and that pay type already
            // exists.
            holder.binding.radioButton.isEnabled = !existTerms.hasTerm(selectedMode, payModel)
            holder.binding.radioButton.isChecked = payModel == selectedPayType
        }

        override fun onItemChecked(position: Int) {
            val payType = payModels[position]
            if (selectedPayType != payType) {
                selectedPayType = payType
                notifyDataSetChanged()
                updateRateUnitLabel()
            }
        }
    }

    private fun isModeFullyCovered(mode: String): Boolean {
        // If payModels is empty, all returns true, so the mode counts as covered.
        return payModels.all { payType -> existTerms.hasTerm(mode, payType) }
    }

    private fun List<DriverRateTerm>?.hasTerm(mode: String?, payType: String?): Boolean {
        // A null list has no terms, so the check gives false.
        return this?.any { it.mode == mode && it.payType == payType } == true
    }

    /**
     * Picks the first pay type in payModels that is unused for selectedMode. It returns false and
     * leaves selectedPayType unchanged when all are used.
     */
    private fun selectAvailablePayType(): Boolean {
        for (payType in payModels) {
            if (!existTerms.hasTerm(selectedMode, payType)) {
                selectedPayType = payType
                return true
            }
        }
        return false
    }

    private fun updateRateUnitLabel() {
        // This text is also the unit stored in the saved term; other pay types clear it, and an
        // empty unit is then submitted.
        viewBinding.thirdLabel.text = when (selectedPayType) {
            "Per Loaded Mile", "Per Empty Mile" -> "$ Per Mile"
            "Revenue Share" -> "%"
            else -> null
        }
    }

    private fun submitTerm() {
        if (!validateRate()) {
            return
        }
        val saveTerm = DriverRateTerm(
            selectedPayType,
            viewBinding.rate.text.toString().toFloat(),
            viewBinding.thirdLabel.text.toString(),
            initTerm?.id,
            initTerm?.driverId,
            selectedMode
        )
        // Team-only terms are not sent to the repository; the caller receives them directly.
        if (teamOnly == true) {
            listener?.invoke(saveTerm)
            dismissAllowingStateLoss()
            return
        }

        // The progress dialog cannot be cancelled, so the user waits for the success or error
        // callback, and each callback hides it.
        AppDialogs.showProgressDialog(this, cancelable = false)
        // An id taken from initTerm means the term already exists, so it is updated; without one,
        // a new rate is added.
        val request = if (saveTerm.id != null) {
            TruckloadRepository.updateSettlement(saveTerm)
        } else {
            TruckloadRepository.addSettlementRate(saveTerm)
        }
        saveDisposable = request.subscribe({
            AppDialogs.hideProgressDialog3(this)
            // Only code 200 counts as success. Any other code shows the response message, and the
            // dialog stays open for another try.
            if (it.code == 200) {
                listener?.invoke(saveTerm)
                dismissAllowingStateLoss()
            } else {
                ToastHelper.showToastText(context!!, it.message)
            }
        }, {
            AppDialogs.hideProgressDialog3(this)
            // A failed request shows the message ErrorMessages gives for the error, and the dialog
            // stays open.
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(it))
        })
    }
}

// Keeps a value in the fragment's arguments under the property's name.
private inline fun <reified T> Fragment.bundleArgument(): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        // Creates and attaches a bundle on first write, so setters work even before any arguments
        // exist.
        private fun arguments(): Bundle {
            var arguments = this@bundleArgument.arguments
            if (arguments == null) {
                arguments = Bundle()
                this@bundleArgument.arguments = arguments
            }
            return arguments
        }

        // Reads without creating a bundle and returns null when the key is absent; the cast to T
        // is unchecked.
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            this@bundleArgument.arguments?.get(property.name) as T?

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            // The key is the property name, so renaming a property changes which stored value it
            // reads.
            arguments().putBundleValue(property.name, value)
        }
    }
