package loads.list

import android.view.View
import com.dralerex.truckloads.jobs.response.RateBar

/**
 * Row of the load list with the searched lane's rate bar; a tap hands its rate bar to the
 * listener.
 */
class RateBarViewHolder(val root: View, private val listener: RateBarClickListener?) {
    var rateBar: RateBar? = null

    init {
        root.setOnClickListener { listener?.onRateBarClick(this, rateBar) }
    }
}
