/*
 * Edits one PayTerms entry for a recurring pay item or deduction, then hands it to onClick on
 * save. setupViews first seeds the period, start date, amount and description from the request. It
 * then wires the period grid, date picker, amount validation, reset and save. The amount field,
 * selectedDates and selectedPeriods hold the working state, and onDatesPicked refills
 * selectedDates. Save needs a start date, a period, a nonzero amount and a hidden amount error,
 * and it writes into request in place before dismissing.
 */
package app.command.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.loads.RecurrenceType
import app.util.TimeFormatter
import app.util.formatPrice
import extensions.onTextChanged
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.DialogAddSchedulePayLineItemBinding
import com.dralerex.truckloads.model.command.PayTerms
import com.dralerex.truckloads.utils.TLSpanUtils
import com.dralerex.truckloads.view.command.adapter.PaymentTermAdapter
import java.util.Calendar
import java.util.Date

/**
 * Because request is mutated in place on save, the caller's own reference also sees the new
 * values, not only the one passed to onClick.
 */
internal class AddSchedulePayDialog(var request: PayTerms, val onClick: (PayTerms) -> Unit) :
    ContentDialogFragment(R.layout.dialog_add_schedule_pay_line_item), PickupDateDialog.Parent {
    private val viewBinding by fragmentViewBinding(DialogAddSchedulePayLineItemBinding::bind)
    private val selectedDates = arrayListOf<Date>()
    /**
     * Handed to PaymentTermAdapter by reference, so the grid and save share one list; save uses
     * only element 0 as the payroll period.
     */
    private val selectedPeriods = arrayListOf<RecurrenceType>()

    /**
     * Holds the last amount that passed the range check, which can differ from what the field
     * shows; 0.00 means nothing was accepted.
     */
    private var amount: Double = 0.00

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyStatusBarStyle()

        // Setup views
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        viewBinding.customTextThree.text = if (PayTerms.SCHEDULE_PAY == request.paymentType) {
            "Add Schedule Pay"
        } else {
            "Add Scheduled Deduction"
        }

        // Set texts
        viewBinding.text4.text = TLSpanUtils().append("Period Time").append("*").setForegroundColor(resources.getColor(R.color.red)).create()
        viewBinding.text7.text = TLSpanUtils().append("Start Payment On").append("*").setForegroundColor(resources.getColor(R.color.red)).create()
        viewBinding.text2.text = TLSpanUtils().append("Amount").append("*").setForegroundColor(resources.getColor(R.color.red)).create()

        // Setup data for editing
        amount = request.amount ?: 0.00
        request.payrollPeriod?.let {
            selectedPeriods.add(RecurrenceType.fromLabel(it))
        }
        // A new entry with no stored period defaults to Weekly, so one grid cell starts selected.
        if (selectedPeriods.isEmpty()) {
            selectedPeriods.add(RecurrenceType.Weekly)
        }
        // startOn is epoch milliseconds, used both to rebuild the Date and for the label.
        request.startOn?.let {
            selectedDates.add(Date(it))
            viewBinding.startPaymentOn.text = TimeFormatter.formatMonthDayYear(it)
        }
        // The text is set before the change listener is attached below, so prefilling does not run
        // validation; amount was already taken from the request.
        request.amount?.let {
            viewBinding.amount.setText(formatPrice(it))
        }
        request.description?.let {
            viewBinding.input2.setText(it)
        }

        // Period Time
        viewBinding.list.apply {
            adapter = PaymentTermAdapter(RecurrenceType.values().toList(), selectedPeriods)

            layoutManager = GridLayoutManager(activity, 2)

            // Turns off the change crossfade so rebinding a cell on selection does not flicker;
            // the default animator is a SimpleItemAnimator, which the cast relies on.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }

        // Setup payment start date
        viewBinding.startPaymentOn.setDebouncedClick {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -1)

            val beginTimeInMills = calendar.timeInMillis

            // The window runs from one year back to ten years ahead: from year Y, -1 gives Y-1 and
            // +11 from there gives Y+10.
            calendar.add(Calendar.YEAR, 11)
            val endTimeInMills = calendar.timeInMillis

            showDatesDialog(
                title = "Start Payment On",
                currentDates = selectedDates,
                minDate = beginTimeInMills,
                maxDate = endTimeInMills,
                isRange = false,
            )
        }

        // Close
        viewBinding.filterClose.setDebouncedClick {
            dismiss()
        }

        // Input amount
        viewBinding.amount.onTextChanged {
            // More than two decimal places are rejected. The amount field then keeps whatever value
            // was last accepted.
            if (it.substringAfter(".", "").length > 2) {
                viewBinding.amountErr.setVisible(true)
                viewBinding.amountErr.text = "Enter amount 0.01 - 99999.99"
            } else if (it.isEmpty()) {
                viewBinding.amountErr.setVisible(true)
                viewBinding.amountErr.text = "Amount is required."
            } else {
                // Text that does not parse leaves amount and the error label unchanged. For
                // example, 0 and 100000 parse but fail the range, while 12.5 is stored.
                it.toDoubleOrNull()?.let { cost ->
                    if (cost in 0.01..99999.99) {
                        amount = cost
                        viewBinding.amountErr.setVisible(false)
                    } else {
                        viewBinding.amountErr.setVisible(true)
                        viewBinding.amountErr.text = "Enter amount 0.01 - 99999.99"
                    }
                }
            }
        }
        viewBinding.amount.filters = arrayOf<InputFilter>(DecimalDigitsFilter())

        // Reset button
        viewBinding.clearAll.setDebouncedClick {
            selectedPeriods.clear()
            viewBinding.list.adapter?.notifyDataSetChanged()

            viewBinding.startPaymentOn.text = ""
            selectedDates.clear()

            viewBinding.amount.setText("")
            // Reset explicitly because the listener only stores in-range values and never writes
            // 0.00 itself.
            amount = 0.00
            viewBinding.input2.setText("")

            viewBinding.amountErr.setVisible(false)
            viewBinding.startPaymentOnErr.setVisible(false)
        }

        // Add save action
        viewBinding.result.setDebouncedClick {
            // Check amount validation
            if (amount == 0.00) {
                viewBinding.amountErr.setVisible(true)
                viewBinding.amountErr.text = "Amount is required."
            }

            // Check date validation
            if (selectedDates.isEmpty()) {
                viewBinding.startPaymentOnErr.setVisible(true)
                return@setDebouncedClick
            }

            // Save action
            if (viewBinding.amountErr.visibility != View.VISIBLE) {
                // After Clear All empties selectedPeriods, this stays false until a period is
                // selected again.
                if (selectedPeriods.isNotEmpty() && amount != 0.00) {
                    request.apply {
                        payrollPeriod = selectedPeriods[0].label
                        this.amount = this@AddSchedulePayDialog.amount
                        startOn = selectedDates[0].time
                        description = viewBinding.input2.text.toString()
                    }
                    onClick(request)
                    dismiss()
                }
            }
        }
    }

    /**
     * Replaces rather than appends, and shows dateRange exactly as given.
     */
    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        selectedDates.clear()
        selectedDates.addAll(dates)

        viewBinding.startPaymentOn.text = dateRange
    }
}
