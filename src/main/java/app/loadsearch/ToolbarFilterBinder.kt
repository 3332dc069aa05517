/*
 * Writes a filter's summary into a toolbar's title and subtitle views, which are looked up once by
 * id at construction. Both bind methods build a RouteSummary from the filter and the fixed filter
 * type. bindFilter puts equipment, date and size in the title and the route in the subtitle, while
 * bindFilterWithTitle takes the caller's title and packs everything into the subtitle.
 */
package app.loadsearch

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.filter.home.FilterType2
import app.filter.home.RouteSummary
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Filter

class ToolbarFilterBinder(toolbar: Toolbar, private val filterType: FilterType2) {

    private val titleView: TextView = toolbar.findViewById<TextView>(R.id.toolbar_title)
    private val subtitleView: TextView = toolbar.findViewById<TextView>(R.id.toolbar_subtitle)

    private fun bindRoute(filterSummary: RouteSummary) {
        subtitleView.text = filterSummary.pickupText() + " ➝ " + filterSummary.dropoffLabel()
    }

    fun bindFilter(filter: Filter) {
        val filterSummary = RouteSummary(filter, filterType)
        bindTitle(filterSummary)
        bindRoute(filterSummary)
    }

    @Suppress("UNUSED_PARAMETER")
    fun bindFilterWithTitle(filter: Filter, includeAll: Boolean, titleText: String) {
        val filterSummary = RouteSummary(filter, filterType)
        setTitle(titleText)
        bindSubtitle(filterSummary, true)
    }

    private fun bindSubtitle(filterSummary: RouteSummary, includeAll: Boolean) {
        val subtitle = filterSummary.pickupDateLabel() + "/" + filterSummary.loadSizeDescription() + "/" + filterSummary.pickupText() + " ➝ " + filterSummary.dropoffLabel()
        // With blank equipment text the subtitle starts at the date, as in "D/S/P ➝ Q"; otherwise
        // it reads "E/ D/S/P ➝ Q".
        subtitleView.text = (if (filterSummary.equipmentText().isBlank()) "" else filterSummary.equipmentText() + "/ ") + subtitle
    }

    private fun bindTitle(filterSummary: RouteSummary) {
        val subtitle = filterSummary.pickupDateLabel() + ", " + filterSummary.loadSizeDescription()
        titleView.text = (if (filterSummary.equipmentText().isBlank()) "" else filterSummary.equipmentText() + ", ") + subtitle
    }

    private fun setTitle(title: String) {
        titleView.text = title
    }
}
