/*
 * Each promotion constant pairs a lowercase service key with the string resource and drawable
 * resource the app uses to show that promotion.
 */
package com.dralerex.truckloads.model.realm

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dralerex.truckloads.R

enum class BookingPromotionType(val serviceKey: String, @StringRes val stringResource: Int, @DrawableRes val iconResource: Int) {
    Factoring("factoring", R.string.truckloads_promotion_instant_pay, R.drawable.cic_blue_dollar),
    Bonus("bonus", R.string.truckloads_promotion_rate_bonus, R.drawable.cic_ellipse),
    HighDemand("high_demand", R.string.truckloads_promotion_high_demand, R.drawable.cic_covid)
}
