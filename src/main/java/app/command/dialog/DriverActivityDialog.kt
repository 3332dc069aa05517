/*
 * Shows a driver's activity logs for a chosen date range in a centered dialog. onViewCreated binds
 * the list adapter to the shared activities list and loads once with both range bounds at zero.
 * Tapping the range caption opens the date picker, whose onDatesPicked callback stores the new
 * bounds and reloads. loadActivities fills activities from the repository, then
 * updateContentVisibility switches between the list, a "No Data" view and an error view whose
 * retry button calls loadActivities again. Each request's subscription is added to dialogConfig.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import app.dialog2.ContentDialogFragment
import app.dialog2.setCenteredStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.DialogDriverActivityBinding
import com.dralerex.truckloads.model.command.DriverActivity
import com.dralerex.truckloads.view.command.adapter.DriverActivityAdapter
import java.util.Calendar
import java.util.Date

class DriverActivityDialog(): ContentDialogFragment(R.layout.dialog_driver_activity), PickupDateDialog.Parent {

    /** Kept in the arguments, so the dialog the system re-creates through the no-arg constructor has it too. */
    private var driverId by argument<Long>()

    constructor(driverId: Long) : this() {
        this.driverId = driverId
    }

    private val viewBinding by fragmentViewBinding(DialogDriverActivityBinding::bind)
    /**
     * Range bounds in epoch milliseconds passed to getHosLogs; they are zero until a range is
     * picked and are reset to zero when the picker returns no dates.
     */
    private var startMillis: Long = 0L
    private var endMillis: Long = 0L
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private val activities = ArrayList<DriverActivity>()
    /**
     * Handed back to the picker so it reopens with the previous choice.
     */
    private val selectedDates = ArrayList<Date>()

    // region: Content visibility
    private fun updateContentVisibility(hasContent: Boolean) {
        // When hasContent is true, an empty list shows the "No Data" layout without a retry
        // button; when it is false, the error text and a retry button are shown instead.
        if (hasContent) {
            if(activities.isEmpty()){
                setVisible(viewBinding.emptyLayout.root, true)
                setVisible(viewBinding.listDriverActivity, false)
                setVisible(viewBinding.emptyLayout.emptyImg, true)
                setVisible(viewBinding.emptyLayout.tryAgainButton, false)
                viewBinding.emptyLayout.emptyText.text = "No Data"
                viewBinding.emptyLayout.emptyImg.setImageResource(R.drawable.ic_track)
            }else {
                setVisible(viewBinding.emptyLayout.root, false)
                setVisible(viewBinding.listDriverActivity, true)
            }
        } else {
            setVisible(viewBinding.emptyLayout.root, true)
            setVisible(viewBinding.listDriverActivity, false)
            setVisible(viewBinding.emptyLayout.emptyImg, false)
            setVisible(viewBinding.emptyLayout.tryAgainButton, true)
            viewBinding.emptyLayout.emptyText.text = resources.getString(R.string.sot_something_error)
            viewBinding.emptyLayout.tryAgainButton.setDebouncedClick {
                loadActivities()
            }
        }
    }
    // endregion

    // region: API call
    private fun loadActivities() {
        dialogConfig.add(TruckloadRepository.getHosLogs(startMillis,driverId, endMillis)
            .subscribe({ result ->
               if (!(result.code == null || result.code != 200)) {
                   activities.clear()
                   result.data?.let {
                       activities.addAll(it)
                       viewBinding.listDriverActivity.adapter?.notifyDataSetChanged()
                   }
                    updateContentVisibility(true)
                }else{
                   updateContentVisibility(false)
               }
            }, {
                updateContentVisibility(false)
            }))
    }
    // endregion

    // region: Date picker callback
    override fun onDatesPicked(dates: java.util.ArrayList<Date>, dateRange: String) {
        selectedDates.clear()
        selectedDates.addAll(dates)
        viewBinding.startPaymentOn.text = dateRange
        if (dates.isNotEmpty()) {
            // The bounds are taken by list position, first and last, not by comparing the dates.
            startMillis = dates.first().time
            endMillis = dates.last().time
            loadActivities()
        }else{
            startMillis = 0
            endMillis = 0
            loadActivities()
        }
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCenteredStyle()
        viewBinding.close.setDebouncedClick {
            dismiss()
        }
        viewBinding.listDriverActivity.adapter = DriverActivityAdapter(activities)

        loadActivities()

        // Date picker caption click
        viewBinding.startPaymentOn.setDebouncedClick {
            val minDate: Long
            val maxDate: Long
            val calendar = Calendar.getInstance()
            // Starting from now, going back one year and then forward eleven gives a pickable
            // window from one year ago to ten years ahead.
            calendar.add(Calendar.YEAR, -1)
            minDate = calendar.timeInMillis
            calendar.add(Calendar.YEAR, 11)
            maxDate = calendar.timeInMillis
            showDatesDialog(
                "Date",selectedDates, minDate, maxDate,
                hasAction = true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
