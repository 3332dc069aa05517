/*
 * Builds the screen for one recurrence mode of a truck post: every day, chosen weekdays, chosen
 * days of the month, or a fixed date range. The mode and the post come in through the arguments
 * set by newInstance, and the post's stored Recurring is reused only when its type matches the
 * mode. Each mode shows one container and keeps the fragment's recurring field current as the user
 * taps weekday labels, grid cells or picks dates. A parent reads the result through
 * getRecurringIfValid, which shows a message and returns null when a required selection is
 * missing.
 */
package app.weldarix

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.ListBinding
import app.binding.SingleTextBinding3
import app.command.dialog.PickupDateDialog
import app.command.dialog.showDatesDialog
import app.util.AppDialogs
import app.util.PrefUtils
import app.util.TimeFormatter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.dralerex.truckloads.view.post_truck.Recurring
import java.util.Calendar
import java.util.Date

class RecurringDateFragment : BaseFragment(), PickupDateDialog.Parent {

    private var checked = false

    private lateinit var binding: ListBinding
    private lateinit var dateType: String
    private lateinit var postTruck: PostTruck
    private var source = ""
    /**
     * Holds the selection being edited; when restored it is the same object postTruck.recurring
     * refers to, so weekday edits that assign its dates also change that object.
     */
    private var recurring: Recurring? = null

    /**
     * date_type and post_truck must be present, since the !! calls throw otherwise. The stored
     * selection is kept only when its type matches the requested mode, so opening a different mode
     * starts with no selection; setup runs last because it reads that restored value.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListBinding.inflate(inflater!!, container, false)
        dateType = arguments?.getString("date_type")!!
        postTruck = arguments?.getParcelable("post_truck")!!
        source = arguments?.getString("source") ?: ""
        val truckRecurring = postTruck.recurring
        if (truckRecurring != null && TextUtils.equals(dateType, truckRecurring.type)) {
            recurring = postTruck.recurring
        }
        setupForDateType()
        return binding.root
    }

    /**
     * Picks the header for the mode and wires that mode's controls. An unrecognised type leaves
     * the layout as inflated and recurring as restored.
     */
    private fun setupForDateType() {
        when (dateType) {
            "every_day" -> {
                setEveryDayHeader()
                // Every day needs no picks, so any restored value is replaced with an empty date
                // list, which getRecurringIfValid accepts.
                recurring = Recurring("every_day", emptyList())
            }
            "every_week" -> {
                setEveryWeekHeader()
                setupWeekdayButtons()
            }
            "every_month" -> {
                setEveryMonthHeader()
                val adapter = DayGridAdapter()
                // The adapter gets a mutable copy of the stored day strings before it is attached,
                // so the first bind already shows them without a notify call.
                recurring?.dates?.let { adapter.setDays(it.toMutableList()) }
                // Seven columns lay the 31 day cells out in weekly rows.
                binding.recyclerView.layoutManager = GridLayoutManager(context, 7)
                binding.recyclerView.adapter = adapter
            }
            "fix_date" -> {
                setFixDateHeader()
                binding.containerSecond.setOnClickListener {
                    openFixDatePicker()
                }
            }
        }
    }

    /**
     * Preloads the dialog with the stored range: the start date, plus the end date only when it
     * differs, so a one-day range preselects a single date.
     */
    private fun openFixDatePicker() {
        val list : ArrayList<Date> = ArrayList()
        if (recurring != null) {
            val dates = recurring?.dates
            // A missing date list still goes through; only an empty one is skipped
            if (dates?.size != 0) {
                val fromDate = TimeFormatter.parseMonthDayYear(dates?.get(0))
                val endDate = TimeFormatter.parseMonthDayYear(dates?.get(1))
                list.add(Date(fromDate))
                if (fromDate != endDate) {
                    list.add(Date(endDate))
                }
            }

        }
        val start = TimeFormatter.startOfToday().timeInMillis
        // Selectable dates run from the start of today to the same time six months later.
        val end = TimeFormatter.startOfToday().apply { add(Calendar.MONTH, 6) }.timeInMillis

        showDatesDialog(
            title = "Pick up date",
            list,
            minDate = start,
            maxDate = end,
            isRange = true,
            allowAny = false
        )
    }

    /**
     * Whatever the dialog returns, only the earliest and latest entries are formatted and shown;
     * picking one day stores that day as both start and end.
     */
    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        val first = TimeFormatter.formatMonthDayYear(dates.first().time)
        val last = TimeFormatter.formatMonthDayYear(dates.last().time)
        binding.textFirst.text = first
        binding.textSecond.text = last

        // Only keep the first date and last date as valid
        recurring = Recurring(
            type = "fix_date",
            dates = listOf(first, last)
        )
    }

    /**
     * Labels and icons are matched by index, so position 0 is Monday in both lists.
     */
    private fun setupWeekdayButtons() {
        val buttons = listOf(
            binding.labelFirst,
            binding.labelSecond,
            binding.labelThird,
            binding.labelFourth,
            binding.labelFifth,
            binding.labelSixth,
            binding.labelSeventh
        )
        val views = listOf(
            binding.iconFirst,
            binding.iconSecond,
            binding.iconThird,
            binding.iconFourth,
            binding.iconFifth,
            binding.iconSixth,
            binding.iconSeventh
        )
        buttons.forEach { button ->
            button.setOnClickListener { onWeekdayClicked(buttons, views, it) }
        }
        // Restores saved weekdays: a stored value of "1" maps to index 0, "7" to index 6.
        // highlightDay toggles, so each restored day goes from hidden icon to shown.
        if (recurring?.dates != null) {
            recurring?.dates?.forEach { weekDay ->
                val buttonIndex = weekDay.toInt() - 1
                highlightDay(buttons, views, buttons[buttonIndex], views[buttonIndex])
            }
        }
    }

    /**
     * Each label both flips its own highlight and adds or removes the matching Weekday value in
     * the selection.
     */
    private fun onWeekdayClicked(buttons: List<TextView>, views: List<View>, view: View) {
        when (view) {
            binding.labelFirst -> {
                highlightDay(buttons, views, binding.labelFirst, binding.iconFirst)
                toggleWeekday(Weekday.Monday.value)
            }
            binding.labelSecond -> {
                highlightDay(buttons, views, binding.labelSecond, binding.iconSecond)
                toggleWeekday(Weekday.Tuesday.value)
            }
            binding.labelThird -> {
                highlightDay(buttons, views, binding.labelThird, binding.iconThird)
                toggleWeekday(Weekday.Wednesday.value)
            }
            binding.labelFourth -> {
                highlightDay(buttons, views, binding.labelFourth, binding.iconFourth)
                toggleWeekday(Weekday.Thursday.value)
            }
            binding.labelFifth -> {
                highlightDay(buttons, views, binding.labelFifth, binding.iconFifth)
                toggleWeekday(Weekday.Friday.value)
            }
            binding.labelSixth -> {
                highlightDay(buttons, views, binding.labelSixth, binding.iconSixth)
                toggleWeekday(Weekday.Saturday.value)
            }
            binding.labelSeventh -> {
                highlightDay(buttons, views, binding.labelSeventh, binding.iconSeventh)
                toggleWeekday(Weekday.Sunday.value)
            }
        }
    }

    /**
     * Acts as a toggle keyed on the icon's current visibility: a hidden icon means the day becomes
     * selected, so the text turns orange and the icon is shown; otherwise the text goes back to
     * dark and the icon is hidden. Only the passed label and icon change.
     */
    private fun highlightDay(buttons: List<TextView>, icons: List<View>, selected: TextView, selectedIcon: View) {
        buttons.forEach { button ->
            if (button == selected) {
                if (selectedIcon.visibility == View.GONE) {
                    button.setTextColor(ContextCompat.getColor(activity!!, R.color.orange))
                } else {
                    button.setTextColor(ContextCompat.getColor(activity!!, R.color.text_dark))
                }
            }
        }
        icons.forEach { icon ->
            if (icon == selectedIcon) {
                if (selectedIcon.visibility == View.GONE) {
                    icon.visibility = View.VISIBLE
                } else {
                    icon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Every day shows no picker, so all three containers are hidden.
     */
    private fun setEveryDayHeader() {
        binding.titleText.text = getString(R.string.every_day)
        binding.containerFirst.visibility = View.GONE
        binding.containerThird.visibility = View.GONE
        binding.containerSecond.visibility = View.GONE
    }

    /**
     * containerFirst holds the month grid, containerThird the weekday row and containerSecond the
     * fixed-date fields; each remaining header shows just its own one.
     */
    private fun setEveryMonthHeader() {
        binding.titleText.text = getString(R.string.every_month)
        binding.containerFirst.visibility = View.VISIBLE
        binding.containerThird.visibility = View.GONE
        binding.containerSecond.visibility = View.GONE
    }

    private fun setEveryWeekHeader() {
        binding.titleText.text = getString(R.string.every_week)
        binding.containerFirst.visibility = View.GONE
        binding.containerThird.visibility = View.VISIBLE
        binding.containerSecond.visibility = View.GONE
    }

    private fun setFixDateHeader() {
        binding.titleText.text = getString(R.string.fix_date)
        binding.containerFirst.visibility = View.GONE
        binding.containerThird.visibility = View.GONE
        binding.containerSecond.visibility = View.VISIBLE
        // Shows a restored range as its stored formatted start and end strings.
        if (recurring != null) {
            val dates = recurring?.dates
            if (dates?.size != 0) {
                binding.textFirst.text = dates?.get(0)
                binding.textSecond.text = dates?.get(1)
            }
        }
    }

    /**
     * Grid of month days 1 to 31; days holds the selected day numbers as strings.
     */
    inner class DayGridAdapter : RecyclerView.Adapter<DayGridAdapter.DayViewHolder>() {

        private var days = mutableListOf<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val view = SingleTextBinding3.inflate(LayoutInflater.from(context), parent, false)
            return DayViewHolder(view)
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            // Positions are zero-based, so position 0 is day 1 and position 30 is day 31.
            val currentDay = position + 1

            val x = holder.itemView.x
            val y = holder.itemView.y

            holder.dayText.text = currentDay.toString()
            // The listener captures this bind's day number, so tapping the cell at position 4
            // toggles "5".
            holder.dayText.setOnClickListener {
                toggleDay(currentDay.toString())
            }

            if (days.contains(currentDay.toString())) {
                holder.dayText.setBackgroundResource(R.drawable.orange_dark_circle_border_bg)
                holder.dayText.setTextColor(
                    ContextCompat.getColor(context!!, R.color.white)
                )
            } else {
                holder.dayText.background = null
                holder.dayText.setTextColor(
                    ContextCompat.getColor(context!!, R.color.text_dark)
                )
            }

        }

        /**
         * Every month shows 31 cells regardless of its real length.
         */
        override fun getItemCount(): Int = 31

        /**
         * Sorts numerically because the values are strings: ["10", "2"] becomes ["2", "10"], not
         * the text order. The new Recurring wraps the adapter's own list, so later taps change the
         * stored dates through that shared list; the full refresh then redraws every cell's
         * highlight.
         */
        private fun toggleDay(day: String) {
            if (days.contains(day)) {
                days.remove(day)
            } else {
                days.add(day)
            }
            if (days.size > 1) {
                days.sortBy { it.toInt() }
            }
            recurring = Recurring("every_month", days)
            notifyDataSetChanged()
        }

        fun setDays(dayList: MutableList<String>) {
            days = dayList
        }

        inner class DayViewHolder(viewBinding: SingleTextBinding3) : RecyclerView.ViewHolder(viewBinding.root) {
            val dayText: TextView = viewBinding.messageText
        }
    }

    /**
     * Copies the current dates into a new list, adds the day if absent or removes it if present,
     * and assigns the list back. The text sort matches numeric order because values are the single
     * digits "1" to "7". With no selection yet, a new every_week Recurring starts with just this
     * day.
     */
    private fun toggleWeekday(day: String) {
        val days = mutableListOf<String>()
        if (recurring == null) {
            days.add(day)
            recurring = Recurring("every_week", days)
        } else {
            if (recurring?.dates != null) {
                days.addAll(recurring?.dates!!)
            }
            if (!days.contains(day)) {
                days.add(day)
                if (days.size > 1) {
                    days.sortBy { it }
                }
                recurring!!.dates = days
            } else {
                days.remove(day)
                if (days.size > 1) {
                    days.sortBy { it }
                }
                recurring!!.dates = days
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun isChecked(): Boolean = checked

    /**
     * Sets the policy_selected preference on every call, before checking. For month, week and
     * fixed-date modes a missing selection or an empty date list shows the matching message and
     * returns null; every day and unknown types return the current value unchanged.
     */
    fun getRecurringIfValid(): Recurring? {
        PrefUtils.putBoolean2("policy_selected", true)
        val errorMessage = when (dateType) {
            "every_month" -> {
                if (recurring == null || recurring?.dates?.isEmpty() == true) getString(R.string.select_date_every_month) else null
            }
            "every_week" -> {
                if (recurring == null || recurring?.dates?.isEmpty() == true) getString(R.string.select_date_every_week) else null
            }
            "fix_date" -> {
                if (recurring == null || recurring?.dates?.isEmpty() == true) getString(R.string.select_date_every_fix_date) else null
            }
            else -> null
        }
        return if (errorMessage == null) {
            recurring
        } else {
            AppDialogs.showPostTruckRateDialog(activity!!, errorMessage)
            null
        }
    }

    /**
     * value is the string saved in Recurring dates for weekly picks, 1 for Monday through 7 for
     * Sunday.
     */
    enum class Weekday(val value: String, val shortName: String) {
        Monday("1", "Mon"),
        Tuesday("2", "Tue"),
        Wednesday("3", "Wed"),
        Thursday("4", "Thu"),
        Friday("5", "Fri"),
        Saturday("6", "Sat"),
        Sunday("7", "Sun");

        companion object {
            /**
             * Returns null for any string outside "1" to "7".
             */
            fun fromValue(value: String): Weekday? = values().find { it.value == value }
        }
    }

    companion object Factory {
        /**
         * The keys written here are the ones onCreateContentView reads back; source may be empty,
         * but the other two are required.
         */
        fun newInstance(dateType: String, postTruck: PostTruck, source: String): RecurringDateFragment {
            val args = Bundle().apply {
                putString("date_type", dateType)
                putParcelable("post_truck", postTruck)
                putString("source", source)
            }
            return RecurringDateFragment().apply { arguments = args }
        }
    }
}
