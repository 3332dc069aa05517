/*
 * Declares the Retrofit endpoints for facility lookup, facility questions and answers, reviews,
 * broker blocking and strategy retrieval. Every call is a POST whose body the caller builds as a
 * JsonObject, except fetchStrategy, which takes a StrategyRequest. Each returns an Observable that
 * emits the parsed response. StrategyRepository gets an implementation from
 * TruckloadsApi.tpService and runs fetchStrategy through applySchedulers.
 */
package app.facility

import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.jobs.response.FacilityListResponse
import com.dralerex.truckloads.jobs.response.FacilityPresetQuestionResponse
import com.dralerex.truckloads.jobs.response.FacilityQAInfoResponse
import com.dralerex.truckloads.jobs.response.FacilityQAListResponse
import com.dralerex.truckloads.jobs.response.FacilityResponse
import com.dralerex.truckloads.jobs.response.FacilityReviewsResponse
import com.dralerex.truckloads.jobs.response.QuestionListResponse
import com.dralerex.truckloads.jobs.response.QuestionResponse
import com.dralerex.truckloads.jobs.response.SendQuestionAndAnswerResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import app.profile2.PagedResponse

interface FacilityApi {
    /**
     * This and searchFacilities both parse into FacilityListResponse, so only the path separates a
     * nearby query from a search.
     */
    @POST("/tl/facility/around")
    fun fetchNearbyFacilities(@Body body: JsonObject): Observable<FacilityListResponse>

    @POST("/tl/facility/search")
    fun searchFacilities(@Body body: JsonObject): Observable<FacilityListResponse>

    @POST("/tl/facility/search/detail")
    fun fetchFacilityDetail(@Body body: JsonObject): Observable<FacilityResponse>

    @POST("/tl/facility/question/detail")
    fun fetchQuestionDetail(@Body body: JsonObject): Observable<QuestionResponse>

    /**
     * The hot list and the "more" list parse into different types: FacilityQAInfoResponse and
     * FacilityQAListResponse.
     */
    @POST("/tl/facility/question/hot")
    fun fetchHotQuestions(@Body body: JsonObject): Observable<FacilityQAInfoResponse>

    @POST("/tl/facility/question/more")
    fun fetchMoreQuestions(@Body body: JsonObject): Observable<FacilityQAListResponse>

    @POST("/tl/facility/review")
    fun fetchReviews(@Body body: JsonObject): Observable<FacilityReviewsResponse>

    /**
     * Updating an answer, adding an answer and adding a question all parse into
     * SendQuestionAndAnswerResponse, while both deletes return only a CommonResponse.
     */
    @POST("/tl/facility/update/answer")
    fun updateAnswer(@Body body: JsonObject): Observable<SendQuestionAndAnswerResponse>

    @POST("/tl/facility/delete/answer")
    fun deleteAnswer(@Body body: JsonObject): Observable<CommonResponse>

    @POST("/tl/facility/add/answer")
    fun addAnswer(@Body body: JsonObject): Observable<SendQuestionAndAnswerResponse>

    @POST("/tl/facility/add/question")
    fun addQuestion(@Body body: JsonObject): Observable<SendQuestionAndAnswerResponse>

    @POST("/tl/facility/delete/question")
    fun deleteQuestion(@Body body: JsonObject): Observable<CommonResponse>

    //查询我的回答列表
    @POST("/tl/facility/my/answer")
    fun fetchMyAnswers(@Body body: JsonObject): Observable<QuestionListResponse>

    //查询我的问题列表
    @POST("/tl/facility/my/question")
    fun fetchMyQuestions(@Body body: JsonObject): Observable<QuestionListResponse>

    /**
     * fetchBrokerDotMc and queryBrokerBlock both return PagedResponse, so the same parsing
     * serves a broker lookup and a block status query.
     */
    @POST("/tl/broker/dot/mc")
    fun fetchBrokerDotMc(@Body body: JsonObject): Observable<PagedResponse>

    /**
     * Adding or removing a block returns only a CommonResponse, so callers must query again to see
     * the updated list.
     */
    @POST("/tl/user/broker/block/query")
    fun queryBrokerBlock(@Body body: JsonObject): Observable<PagedResponse>

    @POST("/tl/user/broker/block/add")
    fun addBrokerBlock(@Body body: JsonObject): Observable<CommonResponse>

    @POST("/tl/user/broker/block/del")
    fun removeBrokerBlock(@Body body: JsonObject): Observable<CommonResponse>

    /**
     * 获取默认/预设问题列表
     */
    @POST("/tl/facility/default/question")
    fun fetchDefaultQuestion(@Body body: JsonObject): Observable<FacilityPresetQuestionResponse>

    /**
     * The body is a StrategyRequest object rather than a JsonObject, and the path has no /tl
     * prefix.
     */
    @POST("/getStrategy")
    fun fetchStrategy(@Body request: StrategyRequest): Observable<StrategyResponse>

}
