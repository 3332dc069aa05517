/*
 * Wraps one page of facility reviews: the facility's overall scores, that page's reviews, the
 * total count, and the current and last page numbers.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class FacilityReviewData(
    @SerializedName("score") val score: FacilityReviewScore?,
    @SerializedName("review_list") val reviewList: List<FacilityReview>?,
    @SerializedName("count") val count: Int,
    @SerializedName("cur_page") val curPage: Int,
    @SerializedName("total_page") val totalPage: Int
)
