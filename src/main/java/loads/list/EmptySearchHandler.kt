/*
 * When a load search comes back empty, opens the broker search screen inside TerminalActivity,
 * tagged with the source label.
 */
package loads.list

import app.profile2.BrokerSearchFragment
import com.dralerex.truckloads.view.common.TerminalActivity

class EmptySearchHandler(private val listFragment: ShipmentListFragment) : () -> Unit {

    override fun invoke() {
        val args = BrokerSearchFragment.newArgs("Load search empty")
        // activity!! throws if the fragment is not attached.
        TerminalActivity.start(listFragment.activity!!, BrokerSearchFragment::class.java, args)
    }
}
