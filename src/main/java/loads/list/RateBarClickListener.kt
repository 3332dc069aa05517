package loads.list

import com.dralerex.truckloads.jobs.response.RateBar

/**
 * Tap on the rate bar row of the load list.
 */
interface RateBarClickListener {
    fun onRateBarClick(view: RateBarViewHolder, rateBar: RateBar?)
}
