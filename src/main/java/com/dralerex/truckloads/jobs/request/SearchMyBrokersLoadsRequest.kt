/*
 * Nests query, options and limit as JSON; the secondary constructor fills them for one broker id,
 * matching dots through a one-element eq list, requiring book_now true, turning book_now_first off
 * and capping the limit at 200.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class SearchMyBrokersLoadsRequest(
    @SerializedName("query") val query: QueryBean,
    @SerializedName("options") val options: OptionsBean,
    @SerializedName("limit") val limit: Int
) {

    constructor(brokerId: String) : this(
        QueryBean(
            DotsBean(listOf(brokerId)),
            book_now = true
        ),
        OptionsBean(false),
        200
    )

    class QueryBean(
        @SerializedName("dots") val dots: DotsBean,
        @SerializedName("book_now") val book_now: Boolean
    )

    class DotsBean(
        @SerializedName("eq") val eq: List<String>
    )

    class OptionsBean(
        @SerializedName("book_now_first") val book_now_first: Boolean,
    )


}
