package app.loaddetail

import app.binding.BackhaulFormBinding
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment

/**
 * Handles a profit or hours lookup error by showing the rate-locked state on the form. This
 * happens only for PROFIT_CALCULATOR; other calculator types ignore the error.
 */
internal class ProfitErrorHandler(
    private val type: ShipmentDetailsFragment.CalculatorType,
    private val loadDetail: LoadDetailTools,
    private val binding: BackhaulFormBinding
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (this.type == ShipmentDetailsFragment.CalculatorType.PROFIT_CALCULATOR) {
            LoadDetailTools.showRateLockedAlt(this.loadDetail, this.binding)
        }
    }
}
