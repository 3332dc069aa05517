package app.membership

import androidx.annotation.StringRes
import app.core.AppContextHolder
import com.dralerex.truckloads.jobs.response.info.Products

/**
 * Builds the price line of a plan card: the monthly price when the product has one, otherwise its
 * discount price, followed by the product's own "per" text.
 */
object PlanTextFormatter {
    fun format(plan: Products, @StringRes template: Int): String {
        val price = plan.pricePreMonth ?: plan.discountPrice.toString()
        return AppContextHolder.getContext().getString(template, price, plan.perContent)
    }
}
