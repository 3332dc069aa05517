/*
 * Holds the current search filter: document-type keywords, upload dates, uploader operators and
 * free-text queries.
 */
package app.document

import com.dralerex.truckloads.model.command.CommandOperator
import java.util.ArrayList
import java.util.Date

class FilterCriteria {
    /**
     * The list references are fixed, so callers fill and clear them in place.
     */
    val keywords: ArrayList<String> = ArrayList()
    val dates: ArrayList<Date> = ArrayList()
    val operators: ArrayList<CommandOperator> = ArrayList()
    /**
     * Neither hasAnyFilter nor toRequest reads query; both use only folderQuery.
     */
    var query: String = ""
    var folderQuery : String = ""
}
