/*
 * Holds one suggested destination together with its mutable tab, chosen city, pending index and
 * sort index.
 */
package loads.list

import com.dralerex.truckloads.jobs.response.DestinationData
import com.dralerex.truckloads.jobs.response.SuggestionDestinationData

class SuggestionSelection(
    val suggestionDestination: SuggestionDestinationData,
    var tabSelectIndex: Int = 0,
    var citySelect: DestinationData?
    ) {
        var pendingIndex: Int = 0
        var sortIndex: Int = 0
    }
