/*
 * A dialog with a vertical list of half-hour times from 00:00 to 23:30 and a title kept in the
 * fragment arguments. A snap helper centres a row after each scroll, and the adapter's selection
 * follows the snapped index. Confirm dismisses the dialog and sends the adapter's selectedValue to
 * the parent fragment, which must be a ScheduleCallback. onViewCreated wires the buttons, sets the
 * title and then builds the list. The list ends up on the same call, before any click can read
 * timeAdapter.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.widgets.IndexListener
import app.widgets.attachSnapListener
import com.dralerex.truckloads.R
import app.binding.DialogScheduleTimePickerBinding
import com.dralerex.truckloads.view.command.adapter.ScheduleTextAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ScheduleTimePickerDialog() : ContentDialogFragment(R.layout.dialog_schedule_time_picker) {

    /**
     * The host must be the parent fragment and implement ScheduleCallback, otherwise the cast
     * throws on first confirm.
     */
    private val scheduleInterfaceProvider by lazy { parentFragment as ScheduleCallback }

    private val viewBinding by fragmentViewBinding(DialogScheduleTimePickerBinding::bind)

    private lateinit var timeAdapter: ScheduleTextAdapter
    /**
     * Index 2 is "00:00", the first real slot after the two leading blank rows.
     */
    private var initialSelection = 2
    /**
     * Backed by the arguments bundle under the key "title". The value therefore survives
     * recreation through the no-argument constructor.
     */
    private var title by ArgumentDelegate(this)

    constructor(title: String) : this() {
        this.title = title
    }

    /**
     * Returns 52 entries: 2 blanks, 48 slots and 2 blanks. A slot's index is 2 + hour × 2, plus 1
     * for ":30"; for example 09:30 is at 2 + 18 + 1 = 21. The blanks let the first and last slots
     * scroll to the centre.
     */
    private fun buildTimeOptions(
        startHour: Int = 0
    ): List<String> {
        val result = mutableListOf<String>()

        // Add two blank items at the beginning
        result.add(" ")
        result.add(" ")

        // Add time slots
        for (hour in 0..23) {
            // %02d pads to two digits, so hour 7 becomes "07:00".
            result.add(String.format("%02d", hour) + ":00")
            result.add(String.format("%02d", hour) + ":30")
        }

        // Add two blank items at the end
        result.add(" ")
        result.add(" ")

        return result
    }

    private fun setupTimePicker() = with(viewBinding) {
        val values = buildTimeOptions()
        timeAdapter = ScheduleTextAdapter(values, initialSelection)

        timePicker.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = timeAdapter
        }
        // With change animations off, the notifyItemChanged calls below rebind rows in place
        // without an animated change.
        timePicker.itemAnimator?.let {
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }

        timePicker.attachSnapListener(
            snapHelper = LinearSnapHelper(),
            listener = object : IndexListener {
                override fun onIndexSelected(index: Int) {
                    // Update selection state
                    timeAdapter.selection = index
                    // Refresh the selected item and its neighbours
                    timeAdapter.notifyItemChanged(index - 2)
                    timeAdapter.notifyItemChanged(index - 1)
                    timeAdapter.notifyItemChanged(index)
                    timeAdapter.notifyItemChanged(index + 1)
                    timeAdapter.notifyItemChanged(index + 2)
                }
            })

    }

    private fun setupViewListeners() {
        // The image view cancels and headerText confirms.
        viewBinding.imageView.setOnClickListener(::onCancelClicked)

        viewBinding.headerText.setOnClickListener(::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        dismiss()
        // The adapter is still held in the field after dismiss, so the value read here is the last
        // snapped selection.
        scheduleInterfaceProvider.onTextEntered(timeAdapter.selectedValue)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()

        setupViewListeners()

        // The getter casts the stored value to String. A dialog made with the no-argument
        // constructor, whose arguments never received a title, fails here.
        viewBinding.titleText.text = title

        setupTimePicker()
    }

    /**
     * Stores a String in the fragment's arguments under the property's name.
     */
    class ArgumentDelegate(
        private val fragment: Fragment
    ) : ReadWriteProperty<Any, String> {

        /**
         * Creates and attaches an empty bundle only when the fragment has no arguments yet.
         */
        private fun ensureArguments(): Bundle =
            fragment.arguments ?: Bundle().also { fragment.arguments = it }

        /**
         * A missing key yields null, and the cast to a non-null String then throws.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            fragment.arguments?.get(property.name) as String

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }
}
