package loads.list

import rating.RateUsView

/**
 * Answers of the list's rate-us card.
 */
interface RateUsClickListener {
    fun onRateUs(view: RateUsView)
    fun onRateUsDismiss(view: RateUsView)
}
