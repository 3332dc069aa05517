/*
 * Shows a fuel-price response as a label with its update time plus a column of price rows, where
 * any top-level price may carry nested child rows. The response is kept in the fragment arguments
 * by FuelPriceArgumentDelegate. The secondary constructor must set it before the view is created,
 * and it is restored with the arguments when the system recreates the fragment through the
 * no-argument constructor. onViewCreated reads it back and fills the bound two-panel layout
 * through addPriceRows, which calls createPriceRow for every row.
 */
package app.tools

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.ElaFuelPriceResponse
import app.binding.ConstraintTwoPanelBinding
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import strings.toNumber
import extensions.setTextColorRes
import app.util.formatRounded

class FuelDetailsFragment() : Fragment(R.layout.constraint_two_panel) {
    val viewCache = mutableMapOf<Int, View>()
    private val binding: ConstraintTwoPanelBinding by fragmentViewBinding(ConstraintTwoPanelBinding::bind)

    /**
     * Stored under the key "fuelPrice"; reading it before it is set throws, because the missing
     * value is cast to a non-null type.
     */
    private var fuelPrice: ElaFuelPriceResponse by FuelPriceArgumentDelegate(this)

    // Stores the value in the fragment arguments under the property name
    class FuelPriceArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Fragment, ElaFuelPriceResponse> {
        // Creates and attaches a bundle when the fragment has none, so setValue works on a
        // fragment built with no arguments.
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): ElaFuelPriceResponse {
            return fragment.arguments?.get(property.name) as ElaFuelPriceResponse
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ElaFuelPriceResponse) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    /**
     * Price text is parsed with toNumber and rounded to three decimals with HALF_UP; if it does
     * not parse, the price view keeps its layout text. Sub rows get a lighter name colour, and the
     * divider shows only when showLine is true.
     */
    private fun createPriceRow(fuelPrice: ElaFuelPriceResponse.ElaFuelPrice, showLine: Boolean, isSub: Boolean): View {
        val rowView = View.inflate(context, R.layout.view_item_fuel_price, null)

        val nameView = rowView.findViewById<TextView>(R.id.item_name)
        val priceView = rowView.findViewById<TextView>(R.id.item_price)
        val lineView = rowView.findViewById<View>(R.id.item_line)

        nameView.text = fuelPrice.displayName
        fuelPrice.price.toNumber()?.let {
            priceView.text = formatRounded(it.toDouble(), 3, java.math.RoundingMode.HALF_UP)
        }
        if (isSub) {
            nameView.setTextColorRes(R.color.gray70)
            priceView.setTextColorRes(R.color.gray60)
        } else {
            nameView.setTextColorRes(R.color.gray60)
            priceView.setTextColorRes(R.color.gray60)
        }

        if (showLine) {
            lineView.visibility = View.VISIBLE
        } else {
            lineView.visibility = View.GONE
        }

        return rowView
    }

    constructor(fuelPrice: ElaFuelPriceResponse) : this() {
        this.fuelPrice = fuelPrice
    }

    /**
     * Every top-level row except the last gets a divider line, so three prices give lines on the
     * first two only. Child rows are added inside their parent row's item_container and never show
     * a line.
     */
    private fun addPriceRows(list: List<ElaFuelPriceResponse.ElaFuelPrice>) {
        for (childIndex in list.indices) {
            val price = list[childIndex]
            val parentView = if (childIndex == list.size - 1) {
                createPriceRow(price, false, false)
            } else {
                createPriceRow(price, true, false)
            }
            binding.rightPanel.addView(parentView)
            if (price.child != null) {
                val subContainerView = parentView.findViewById<LinearLayout>(R.id.item_container)
                for (subPrice in price.child) {
                    subContainerView.addView(createPriceRow(subPrice, false, true))
                }
            }
        }
    }

    /**
     * Reads fuelPrice, so it needs the constructor argument or the restored arguments bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.label.text = "Update at ${fuelPrice.data.updatedAt}"
        addPriceRows(fuelPrice.data.list)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The view cache is emptied whenever the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
