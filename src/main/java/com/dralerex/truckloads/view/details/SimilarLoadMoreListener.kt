package com.dralerex.truckloads.view.details

/**
 * Asked for the next page of similar loads when the similar list reaches its last row.
 */
fun interface SimilarLoadMoreListener {
    fun onLoadMore()
}
