/*
 * Holds one empty-lane suggestion with its mutable tab, load size and pending index.
 */
package loads.list

import com.dralerex.truckloads.jobs.response.EmptyLaneSuggestionData

class EmptyLaneSelection(
    val emptySuggest: EmptyLaneSuggestionData,
    var tabSelectIndex: Int = 0,
    var loadSize: Int? = null,
    ) {
        var pendingIndex: Int = 0
    }
