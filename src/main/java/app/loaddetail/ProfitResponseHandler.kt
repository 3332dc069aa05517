package app.loaddetail

import app.binding.BackhaulFormBinding
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import app.model.TollChargeResponse

/**
 * Handles a toll response by showing capacity-ratio loading for the profit calculator, then
 * reading tolls and duration from the first section of the first route. The profit calculator
 * turns off useProfitCalculator and shows the toll total. Other types show the duration, using 0
 * when it is absent.
 */
internal class ProfitResponseHandler(
    private val type: ShipmentDetailsFragment.CalculatorType,
    private val loadDetail: LoadDetailTools,
    private val binding: BackhaulFormBinding
) : (TollChargeResponse?) -> Unit {
    override fun invoke(response: TollChargeResponse?) {
        if (this.type == ShipmentDetailsFragment.CalculatorType.PROFIT_CALCULATOR) {
            LoadDetailTools.showCapacityRatioLoading(this.loadDetail, this.binding)
        }
        // A null response does nothing beyond the loading call above.
        response?.let {
            val tolls = response.routes?.getOrNull(0)?.sections?.getOrNull(0)?.tolls
            val duration = response.routes?.getOrNull(0)?.sections?.getOrNull(0)?.summary?.duration
            // Sum of all fare prices over every toll of the first route section
            var tollTotal: Double = 0.0
            // Example: two tolls with fares 2.5 and 3.0, plus one fare with no price, give 2.5 +
            // 3.0 + 0.0 = 5.5. A missing route or section leaves the total at 0.0.
            tolls?.forEach { toll ->
                toll?.fares?.forEach { fare ->
                    tollTotal += fare.price?.value?.toDouble() ?: 0.0
                }
            }
            if (this.type == ShipmentDetailsFragment.CalculatorType.PROFIT_CALCULATOR) {
                this.loadDetail.useProfitCalculator = false
                LoadDetailTools.setTollStatic(this.loadDetail, this.binding, tollTotal)
            } else {
                LoadDetailTools.setHoursStatic(this.loadDetail, this.binding, duration ?: 0)
            }
        }
    }
}
