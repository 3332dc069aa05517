/*
 * Supplies the filter a list search should use: either the fragment's current filter, or a copy
 * with drop-off set to Anywhere when a ShipmentListPresenter reports drop-off anywhere.
 */
package loads.list

import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter

class CurrentFilterProvider(var listFragment: ShipmentListFragment) : () -> Filter {
    override fun invoke(): Filter {
        val presenter = listFragment.presenter
        if (presenter is ShipmentListPresenter && presenter.isDropOffAnywhere
                && listFragment.currentFilter.dropOffType !== Dropoff.Anywhere) {
            // Changing a copy leaves the fragment's own filter with its original drop-off type.
            val filter: Filter = Filter(listFragment.currentFilter)
            filter.dropOffType = Dropoff.Anywhere
            return filter
        } else {
            return listFragment.currentFilter
        }
    }
}
