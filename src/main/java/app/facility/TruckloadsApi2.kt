/*
 * Declares the Retrofit service the app uses to reach its backend. Each function or property maps
 * one HTTP verb and path to a call: its parameters fill the request body, path segments or query
 * string, and the JSON reply is converted into the named response type. Calls return RxJava
 * Observables, so a request is sent only when a subscriber attaches, and each subscription issues
 * a fresh request. The endpoints share no client-side state; related groups such as saved
 * searches, post trucks, alerts and message catalogs are linked only by server paths and by the
 * ids their responses hand back. Functions that declare a Response wrapper deliver every HTTP
 * status as a value, while the rest report non-2xx replies as errors.
 */
package app.facility

import com.google.gson.JsonObject
import com.dralerex.truckloads.backhaul.bean.BackhaulRequest
import com.dralerex.truckloads.backhaul.bean.BackhaulResponse
import com.dralerex.truckloads.jobs.request.BindAccountRequest
import com.dralerex.truckloads.jobs.request.CapacityRatioDetailRequest
import com.dralerex.truckloads.jobs.request.CapacityRatioRequest
import com.dralerex.truckloads.jobs.request.CheckDeviceRequest
import com.dralerex.truckloads.jobs.request.CheckDotMcRequest
import com.dralerex.truckloads.jobs.request.GetBrokersRequest
import com.dralerex.truckloads.jobs.request.LoadDetailSimilarRequest
import com.dralerex.truckloads.jobs.request.MarkRequest
import com.dralerex.truckloads.jobs.request.PostTruckListRequest
import com.dralerex.truckloads.jobs.request.PurchaseRequest
import com.dralerex.truckloads.jobs.request.RateCheckAllRequest
import com.dralerex.truckloads.jobs.request.ReceiveTrialMembersRequest
import com.dralerex.truckloads.jobs.request.ResetPasswordRequest
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.request.SearchSimilarRequest
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.jobs.request.SimilarRequest
import com.dralerex.truckloads.jobs.request.TLLoginRequest
import com.dralerex.truckloads.jobs.request.UpdateDeviceRequest
import com.dralerex.truckloads.jobs.request.UploadTitleRequest
import com.dralerex.truckloads.jobs.response.AccountCheckResponse
import com.dralerex.truckloads.jobs.response.BidHistoryResponse
import com.dralerex.truckloads.jobs.response.BindAccountResponse
import com.dralerex.truckloads.jobs.response.CapacityRatioListNewResponse
import com.dralerex.truckloads.jobs.response.CheckDeviceResponse
import com.dralerex.truckloads.jobs.response.CheckDotMcResponse
import com.dralerex.truckloads.jobs.response.CheckEmailCodeResponse
import com.dralerex.truckloads.jobs.response.CityDistanceResponse
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.jobs.response.CreateNimGroupRequest
import com.dralerex.truckloads.jobs.response.CreateNimGroupResponse
import com.dralerex.truckloads.jobs.response.ElaFuelPriceResponse
import com.dralerex.truckloads.jobs.response.EmptyLaneSuggestionResponse
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.jobs.response.GetBrokerListResponse
import com.dralerex.truckloads.jobs.response.GetTitleResponse
import com.dralerex.truckloads.jobs.response.ImTokenResponse
import com.dralerex.truckloads.jobs.response.InviteBrokerRequest
import com.dralerex.truckloads.jobs.response.JobTitleResponse
import com.dralerex.truckloads.jobs.response.LaneSuggestionResponse
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.jobs.response.MarkResponse
import com.dralerex.truckloads.jobs.response.MeEquipmentItem
import com.dralerex.truckloads.jobs.response.MeEquipmentListResponse
import com.dralerex.truckloads.jobs.response.MeEquipmentSaveResponse
import com.dralerex.truckloads.jobs.response.MePLaneItem
import com.dralerex.truckloads.jobs.response.MePLaneListResponse
import com.dralerex.truckloads.jobs.response.MePLaneSaveResponse
import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse
import com.dralerex.truckloads.jobs.response.MyLoadCountResponse
import com.dralerex.truckloads.jobs.response.PurchaseResponse
import com.dralerex.truckloads.jobs.response.QueryLocationRequest
import com.dralerex.truckloads.jobs.response.QueryLocationResponse
import com.dralerex.truckloads.jobs.response.RateCheckAllResponse
import com.dralerex.truckloads.jobs.response.ReceiveTrialMembersResponse
import com.dralerex.truckloads.jobs.response.ResetPasswordResponse
import com.dralerex.truckloads.jobs.response.SearchNearbyLoadsResponse
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.jobs.response.SendEmailCodeResponse
import com.dralerex.truckloads.jobs.response.SendMCPInvitationResponse
import com.dralerex.truckloads.jobs.response.ShipmentResponse
import com.dralerex.truckloads.jobs.response.ShipmentViewedResponse
import com.dralerex.truckloads.jobs.response.LoadDetailSimilarResponse
import com.dralerex.truckloads.jobs.response.SimilarLoadsResponse
import com.dralerex.truckloads.jobs.response.SubMessageResponse
import com.dralerex.truckloads.jobs.response.SuggestionDestinationResponse
import com.dralerex.truckloads.jobs.response.TLLoginResponse
import com.dralerex.truckloads.jobs.response.TPLoginResponse
import com.dralerex.truckloads.jobs.response.ToolWindowResponse
import com.dralerex.truckloads.jobs.response.TopStatesResponse
import com.dralerex.truckloads.jobs.response.UpdateDeviceResponse
import com.dralerex.truckloads.jobs.response.UpdateMeStatusResponse
import com.dralerex.truckloads.jobs.response.ValidateDotMcResponse
import com.dralerex.truckloads.jobs.response.validateUserDotResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.dralerex.truckloads.view.tools.response.Alert

import io.reactivex.Observable

import app.model.AlertListResponse
import app.model.AlertResultResponse
import app.model.BidScoreResponse
import app.model.ProgressRequest
import app.model.RateBarResponse
import app.model.DataResponse
import app.model.RateTrendResponse
import app.model.SingleAlertResponse
import app.model.TaskListResponse

import app.weldarix.PostTruckExpireResponse
import app.weldarix.PostTruckResponse
import app.weldarix.PostTruckResult

import app.map.CreateBrokerResponse
import app.map.BrokerRequest

import app.requests.AlertRequest
import app.requests.AlertSearchRequest
import app.requests.InstallationLocation
import app.requests.LocationFilterRequest
import app.requests.SearchCriteria
import app.requests.SearchRequest2
import app.requests.ShipmentStatusRequest
import app.requests.TripRequest

import app.auth.EmailBody

import app.profile2.BrokerResponse


import app.booking.BidRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * An instance comes from Retrofit.create, which builds a dynamic proxy that reads these
 * annotations when a method is called. The base URL of that Retrofit instance is prefixed to every
 * path. A path starting with "/" replaces any path segments in the base URL, while the few paths
 * without a leading slash are appended to the base URL's path.
 */
interface TruckloadsApi2 {
    /**
     * Shares "/tl/user/job" with updateDateValidate (PATCH) and postMeJob (POST), so the HTTP verb
     * alone selects the operation. uuid is non-null and therefore always appears as ?uuid=value.
     */
    @GET("/tl/user/job")
    fun getDateValidate(@Query("uuid") uuid: String): Observable<GetTitleResponse>

    /**
     * The trailing slash is part of the path, so this POST and getAlerts hit the same collection
     * URL. postEditAlert and deleteAlert build on that prefix by adding the alert id after it.
     */
    @POST("/v1/search/shipments/alert/")
    fun postAlert(@Body alertRequest: AlertRequest): Observable<Alert>

    /**
     * postSimilar, similarLoadsList and listSimilarPostTruck send the same SimilarRequest shape
     * and parse the same SimilarLoadsResponse. They differ only in the path segment after
     * "similar/", so changing either type affects all three calls.
     */
    @POST("/truckloads-similar/shipment/user/exposure/similar/tool")
    fun postSimilar(@Body data: SimilarRequest): Observable<SimilarLoadsResponse>

    @GET("/tl/switch/conf")
    fun getPageConf(): Observable<ToolWindowResponse>

    @POST("/tl/shipment/random/bar")
    fun postShipmentBar(@Body loadBidsRequest: SearchCriteria): Observable<RateBarResponse>

    // carrier
    @GET("/tl/carrier/verify/email/send")
    fun getEmailCode(@Query("email") email: String): Observable<SendEmailCodeResponse>

    @GET("/tl/myBroker")
    fun getMyBroker(@Query("status") status: String): Observable<BrokerResponse>

    /**
     * The return type is written out as app.response.ApiResponse because rateAllCheck returns a
     * different class with the same simple name from app.model. Neither class is imported, so the
     * two cannot be confused at the call site.
     */
    @GET("/tl/advertises/current")
    fun getCurrent(@Query("version") version: String): Observable<app.response.ApiResponse>

    @POST("/tl/carrier/broker/invite")
    fun sendBrokerInvitation(@Body request: InviteBrokerRequest): Observable<ErrorResponse>

    @POST("/tp/user/send/invitation/code")
    fun sendInviteCode(
        @Query("phoneNo") mobile: String,
        @Query("codeType") source: String,
        @Query("areacode") countryCode: String
    ): Observable<CommonResponse>

    @POST("/tp/third-party/bind")
    fun bindAccount(@Body request: BindAccountRequest): Observable<BindAccountResponse>

    // Capacity
    @POST("/tl/v2/shipment/state/count/detail")
    fun shipmentStateCountDetail(@Body request: CapacityRatioDetailRequest): Observable<JsonObject>

    /**
     * The Long id is written into the path with its decimal string form, so 42 becomes
     * "/tl/save/search/delete/42".
     */
    @DELETE("/tl/save/search/delete/{id}")
    fun deleteSaveSearch(@Path("id") deleteAlertId: Long): Observable<CommonResponse>

    @POST("/tl/post-truck/handle/expire")
    fun handlePostTruckExpire(@Body bodyJSON: JsonObject?): Observable<PostTruckExpireResponse>

    // mePLane
    @DELETE("/tl/preferredLane/delete/{id}")
    fun deleteMePLane(@Path("id") deleteAlertId: Long): Observable<CommonResponse>

    /**
     * Deletion here goes through a POST to a /delete/ path, not an HTTP DELETE. Because the reply
     * is wrapped as Response<Void>, a failing status still arrives through onNext. Callers must
     * check isSuccessful, and body() is always null for Void.
     */
    @POST("/v1/search/shipments/alert/delete/{id}")
    fun deleteAlert(@Path("id") id: Long): Observable<Response<Void>>

    /**
     * Same nullable-body rule as handlePostTruckExpire; a null PostTruck fails before any request goes
     * out.
     */
    @POST("/tl/post-truck/mine/create")
    fun createMinePostTruck(@Body body: PostTruck?): Observable<PostTruckResult>

    @Headers("Content-Type: application/json")
    @GET("/tl/home/task/list")
    fun getList(): Observable<TaskListResponse>

    @get:GET("/tl/users/me/fast")
    val meStatus: Observable<UpdateMeStatusResponse>

    /**
     * Every argument is non-null, so all five names always appear in the query string, and the
     * Boolean is written as "true" or "false".
     */
    @GET("/tp/third-party/check")
    fun thirdPartyCheck(
        @Query("access_token") accessToken: String,
        @Query("source") source: String,
        @Query("device_type") deviceType: String,
        @Query("device_id") deviceId: String,
        @Query("isReactive") isReactive: Boolean
    ): Observable<AccountCheckResponse>

    @POST("/tl/purchase/trial")
    fun receiveTrialMembers(@Body data: ReceiveTrialMembersRequest): Observable<ReceiveTrialMembersResponse>

    /**
     * Kotlin fills in the default argument on the caller's side, so alertTrialUsed() can be called
     * with no argument and Retrofit still receives a body value.
     */
    @POST("/tl/alter/experience/used")
    fun alertTrialUsed(@Body body: String = ""): Observable<CommonResponse>

    /**
     * This signature takes latitude before longitude, whereas getCityDistance takes longitude
     * first. The query names keep the URL correct either way, but positional arguments must follow
     * each signature. Doubles are written with their string form, so 41.88 is sent as "41.88".
     */
    @GET("/tl/appMapRoute")
    fun getAppMapRoute(
        @Query("fromLat") fromLat: Double,
        @Query("fromLng") fromLng: Double,
        @Query("toLat") toLat: Double,
        @Query("toLng") toLng: Double
    ): Observable<MapRouteResponse>

    @POST("/v1/search/location/current-location")
    fun getCurrentLocation(@Body data: InstallationLocation?): Observable<JsonObject>

    @POST("/tl/search/nearby/loads")
    fun getNearbyLoads(@Body data: SearchRequest): Observable<SearchNearbyLoadsResponse>

    /**
     * Each query value is nullable, and Retrofit leaves a null one out of the URL rather than
     * sending it empty. For example, validateDot(t, "123", null) sends only x-auth-token and dot.
     */
    @GET("/tl/validate")
    fun validateDot(
        @Query("x-auth-token") token: String?,
        @Query("dot") dotNumber: String?,
        @Query("mc") mcNumber: String?
    ): Observable<validateUserDotResponse>

    // messageCenter
    @DELETE("/tl/appmsg/catalogs/delete/{mainType}")
    fun deleteCatalogs(@Path("mainType") mainType: String): Observable<MessageCatalogsResponse>

    @POST("/tl/broker")
    fun addBroker(@Body mapOrder: BrokerRequest): Observable<CreateBrokerResponse>

    /**
     * Like meStatus, this is a property whose getter getMyLoadCount() carries the GET annotation,
     * and each read starts a new call.
     */
    @get:GET("/tl/query/loadCount")
    val myLoadCount: Observable<MyLoadCountResponse>

    /**
     * This path has no leading slash, so it is resolved relative to the base URL's path instead of
     * the host root, unlike the slash-prefixed paths around it.
     */
    @GET("tl/fuel/price")
    fun getFuelPrice(): Observable<ElaFuelPriceResponse>

    /**
     * Paging works by offset and limit: offset 20 with limit 10 asks for entries 21 to 30. The
     * Response wrapper lets callers read the status code and error body instead of receiving an
     * HttpException.
     */
    @GET("/tl/bids/history/{shipmentId}")
    fun getHistory(
        @Path("shipmentId") shipmentId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<Response<BidHistoryResponse>>

    @POST("/tl/bids/dynamic/batch")
    fun dynamicBatch(@Body batchBidRequest: BidRequest): Observable<BookingResponse>

    @POST("/truckloads-im/tl/yunxin/createLoadTeam")
    fun createLoadTeam(@Body data: CreateNimGroupRequest): Observable<CreateNimGroupResponse>

    @POST("/truckloads-im/tl/yunxin/receiveMsg")
    fun receiveMsg(@Body data: JsonObject?): Observable<ErrorResponse>

    /**
     * Unlike deleteAlert, this is a true HTTP DELETE with the id in the path. Because the return
     * type is unwrapped, a non-2xx reply surfaces as an error rather than as a value.
     */
    @DELETE("/tl/appmsg/messages/{msgId}")
    fun deleteMessageById(@Path("msgId") msgId: Long): Observable<CommonResponse>

    /**
     * The id is a String here, while deleteAlert takes a Long for the same alert resource, so
     * callers convert between the two. The whole AlertRequest goes in the PATCH body.
     */
    @PATCH("/v1/search/shipments/alert/{id}")
    fun postEditAlert(@Path("id") alertId: String, @Body alert: AlertRequest): Observable<Alert>

    /**
     * Wrapped in Response, so a failing status reaches onNext and the caller inspects isSuccessful
     * before reading the BidScoreResponse body.
     */
    @POST("/v1/search/v2/capacity/getSignals")
    fun getCapacitySignals(@Body data: LocationFilterRequest): Observable<Response<BidScoreResponse>>

    @POST("/tl/lane/suggestion/insert")
    fun postLaneSuggestion(@Body request: SearchRequest): Observable<LaneSuggestionResponse>

    @POST("/tl/save/search/clean")
    fun cleanSaveSearch(@Body bodyJSON: JsonObject?): Observable<CommonResponse>

    @POST("/shipments/search")
    fun searchShipments(@Body request: SearchRequest): Observable<SearchResponse>

    @POST("/tl/query/location")
    fun queryLocation(@Body data: QueryLocationRequest): Observable<QueryLocationResponse>

    @POST("/tl/suggestion/destination")
    fun getSuggestionDestination(@Body request: SearchRequest): Observable<SuggestionDestinationResponse>

    // carrier
    @GET("/tl/carrier/verify/email/check")
    fun checkEmailCode(
        @Query("email") email: String,
        @Query("verifyCode") code: String,
        @Query("isApp") isApp: Boolean = true
    ): Observable<CheckEmailCodeResponse>

    @POST("/tl/rate/feedback")
    fun feedbackRateResult(@Body rateResultFeedback: ShipmentStatusRequest?): Observable<CommonResponse>

    @POST("/tl/post-truck/mine/create/batch")
    fun createMinePostTruckBatch(@Body postTruckListRequest: PostTruckListRequest): Observable<CommonResponse>

    // meEquipment
    @POST("/tl/equipment/save")
    fun saveEquipment(@Body data: MeEquipmentItem): Observable<MeEquipmentSaveResponse>

    /**
     * A null mainType drops the query parameter, so the PUT goes out to "/tl/appmsg/catalogs/read"
     * with no query string and an empty body.
     */
    @PUT("/tl/appmsg/catalogs/read")
    fun updateCatalogs(@Query("mainType") mainType: String?): Observable<MessageCatalogsResponse>

    /**
     * On this DELETE the shipment id travels as the query parameter shipmentId, not as a path
     * segment.
     */
    @DELETE("/tl/loads")
    fun deleteLoads(@Query("shipmentId") Id: Long): Observable<MarkResponse>

    @POST("/truckloads-similar/shipment/user/exposure/similar/loads/list")
    fun similarLoadsList(@Body data: SimilarRequest): Observable<SimilarLoadsResponse>

    @PUT("/tl/product-offer/enter-member-page")
    fun enterMemberPage(@Query("plan") plan: String): Observable<CommonResponse>

    /**
     * The reply stays a raw JsonObject tree, so callers read fields by name and get no
     * compile-time check on its shape. The same applies to every endpoint here that returns
     * JsonObject.
     */
    @GET("/info")
    fun getInfo(@Query("platform") platform: String, @Query("version") version: String): Observable<JsonObject>

    @POST("/tl/backhaul")
    fun backhaul(@Body bodyJSON: BackhaulRequest?): Observable<BackhaulResponse>

    @POST("/tl/rate/getCheck")
    fun rateCheck(@Body data: AlertSearchRequest): Observable<DataResponse>

    // Dot
    @GET("/services/saferwatch/dot/{number}")
    fun getDotInfo(@Path("number") dotNumber: String?): Observable<ValidateDotMcResponse>

    // Rate Trend
    @POST("/tl/rate/getRateChart")
    fun getRateChart(@Body data: TripRequest): Observable<RateTrendResponse>

    /**
     * Passing null for equipment omits the filter, which produces a bare GET on the alert
     * collection URL that postAlert also uses.
     */
    @GET("/v1/search/shipments/alert/")
    fun getAlerts(@Query("equipment") equipment: String?): Observable<AlertListResponse>

    /**
     * All five values go in the query string, and the POST body is empty. The Response wrapper
     * hands back the status code, so a rejected login arrives as a value instead of an error.
     */
    @POST("/tp/login")
    fun thirdPartyLogin(
        @Query("device_id") deviceId: String,
        @Query("grant_type") grantType: String,
        @Query("login") token: String,
        @Query("password") password: String,
        @Query("isReactive") isReactive: Boolean
    ): Observable<Response<TPLoginResponse>>

    @PATCH("/tl/user/job")
    fun updateDateValidate(@Body jobUpdateRequest: UploadTitleRequest): Observable<JobTitleResponse>

    @POST("/truckloads-similar/shipment/state/top8/detail")
    fun getTop8Detail(@Body data: CapacityRatioDetailRequest): Observable<JsonObject>

    @POST("/truckloads-similar/shipment/user/exposure/similar/index")
    fun similarIndex(@Body searchSimilarRequest: SearchSimilarRequest): Observable<SimilarLoadsResponse>

    @POST("/tl/password/restore")
    fun resetPassword(@Body reset: ResetPasswordRequest): Observable<ResetPasswordResponse>

    // MeEquipment
    @GET("/tl/equipment/getList")
    fun getEquipmentList(): Observable<MeEquipmentListResponse>

    @POST("/tl/loads/v2")
    fun markLoadV2(@Body data: MarkRequest): Observable<MarkResponse>

    @GET("/tl/appmsg/catalogs")
    fun getCatalogs(): Observable<MessageCatalogsResponse>

    @POST("/tl/save/search/enabled")
    fun updateSaveSearchStatus(@Body bodyJSON: JsonObject?): Observable<CommonResponse>

    // capacity
    @POST("/tl/v2/shipment/state/count/v2")
    fun getCapacityRatioListNew(@Body data: CapacityRatioRequest): Observable<Response<CapacityRatioListNewResponse>>

    /**
     * A null lastUpdateTime leaves that parameter out of the URL, while pageSize is an Int and is
     * always sent.
     */
    @GET("/tl/post-truck/mine/list")
    fun listMinePostTruck(
        @Query("lastUpdateTime") lastUpdateTime: Long?,
        @Query("pageSize") pageSize: Int
    ): Observable<PostTruckResponse>

    /**
     * Longitude comes first in this signature, the reverse of getAppMapRoute. Swapping positional
     * arguments would compile without complaint but send the wrong coordinates.
     */
    @GET("/v1/search/loads/distance")
    fun getCityDistance(
        @Query("fromLng") fromLng: Double,
        @Query("fromLat") fromLat: Double,
        @Query("toLng") toLng: Double,
        @Query("toLat") toLat: Double
    ): Observable<CityDistanceResponse>

    @GET("/tl/preferredLane/getList")
    fun getPreferredLaneList(): Observable<MePLaneListResponse>

    @POST("/truckloads-similar/shipment/user/exposure/similar/post/truck")
    fun listSimilarPostTruck(@Body data: SimilarRequest): Observable<SimilarLoadsResponse>

    @POST("/tl/shipments/share/v2")
    fun shipmentShare(@Body bodyJSON: JsonObject?): Observable<ShipmentResponse>

    /**
     * Together with getSavedAlertList, updateSaveSearchStatus, cleanSaveSearch and
     * deleteSaveSearch, this forms the saved-search set under /tl/save/search. Add and delete take
     * typed arguments, while enable and clean take free-form JsonObject bodies.
     */
    @POST("/tl/save/search/add")
    fun addSaveSearch(@Body data: AlertRequest): Observable<SingleAlertResponse>

    @POST("/tl/getMemberPlan")
    fun getMemberPlan(@Body emailBody: EmailBody): Observable<JsonObject>

    @POST("/tl/lane/suggestion")
    fun postRecommend(@Body request: SearchRequest): Observable<EmptyLaneSuggestionResponse>

    /**
     * Returns app.model.ApiResponse, which is a different class from the app.response.ApiResponse
     * that getCurrent returns.
     */
    @POST("/tl/rate/getAllCheck")
    fun rateAllCheck(@Body data: SearchRequest2): Observable<app.model.ApiResponse>

    @POST("/tl/android/purchase")
    fun purchase(@Body purchaseLoadRequest: PurchaseRequest): Observable<PurchaseResponse>

    // MC Information
    @GET("/services/saferwatch/mc/{number}")
    fun getMcInfo(@Path("number") mcNumber: String?): Observable<ValidateDotMcResponse>

    @POST("/tl/login")
    fun login(@Body loginRequest: TLLoginRequest): Observable<TLLoginResponse>

    @POST("/truckloads-similar/shipment/similar")
    fun shipmentsSimilar(@Body data: LoadDetailSimilarRequest): Observable<LoadDetailSimilarResponse>

    @POST("/truckloads-similar/shipment/similar/bid")
    fun similarBid(@Body data: SimilarBidRequest): Observable<JsonObject>

    /**
     * This path also lacks a leading slash, so it is appended to the base URL's path.
     */
    @POST("tl/shipment/detail/view/v2")
    fun viewGoods(@Body bodyJSON: JsonObject?): Observable<ShipmentViewedResponse>

    @POST("/tl/user/job")
    fun postMeJob(@Body meJob: UploadTitleRequest?): Observable<JsonObject>

    @get:GET("/tl/window/conf?key=tool_window")
    val toolWindowConfig: Observable<JsonObject>

    // userStatus
    @PUT("/tl/users/me/update")
    fun updateMeStatus(@Body userFlags: User.UserFlags): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("/tl/pay-failed")
    fun postPayFailed(@Field("productId") productId: String): Observable<JsonObject>

    @POST("/tl/carrier/brokers/search")
    fun getBrokers(@Body getBrokersRequest: GetBrokersRequest): Observable<GetBrokerListResponse>

    /**
     * Both values go in the query string of a POST with no declared body.
     */
    @POST("/tp/user/validate/invitation/code")
    fun validateInvitationCode(@Query("phoneNo") phoneNo: String, @Query("code") code: String): Observable<CommonResponse>

    // postTruck
    @DELETE("/tl/post-truck/mine/delete/{id}")
    fun deleteMinePostTruck(@Path("id") id: Long): Observable<PostTruckResult>

    /**
     * Uses PUT on its own update path with the same nullable PostTruck body as
     * createMinePostTruck, so a null argument fails in the same way.
     */
    @PUT("/tl/post-truck/mine/update")
    fun updateMinePostTruck(@Body data: PostTruck?): Observable<PostTruckResult>

    @POST("/tl/preferredLane/save")
    fun savePreferredLane(@Body data: MePLaneItem): Observable<MePLaneSaveResponse>

    /**
     * No leading slash, so the path is resolved relative to the base URL's path.
     */
    @POST("tl/user/extra/field")
    fun updateExtraField(@Body mapOrder: JsonObject?): Observable<ErrorResponse>

    @POST("/tl/daily/limit/push")
    fun pushLimit(@Body data: SearchRequest): Observable<CommonResponse>

    @POST("/checkDevice")
    fun checkDevice(@Body data: CheckDeviceRequest): Observable<CheckDeviceResponse>

    // Message Catalogs
    @GET("/tl/appmsg/catalogs/{mainType}/messages")
    fun subMessages(
        @Path("mainType") mainType: String?,
        @Query("msgId") msgId: Long?,
        @Query("pageSize") pageSize: Int = 20
    ): Observable<SubMessageResponse>

    @GET("/tl/save/search/list")
    fun getSavedAlertList(): Observable<AlertResultResponse>

    @POST("/tl/home/task/add")
    fun addProgress(@Body data: ProgressRequest): Observable<CommonResponse>

    @POST("/truckloads-im/tl/yunxin/receiveReadMsg")
    fun yunxinReadMsg(@Body data: JsonObject?): Observable<ErrorResponse>

    // Capacity Ration
    @POST("/truckloads-similar/shipment/state/top8")
    fun capacityRatio(@Body data: JsonObject?): Observable<TopStatesResponse>

    // carrier
    @get:POST("/tl/mcp/carrier/invitation")
    val mCPInvitation: Observable<SendMCPInvitationResponse>

    /**
     * A property getter like meStatus. Each read returns a new Observable, so subscribing twice to
     * one instance fetches the token twice.
     */
    @get:GET("/truckloads-im/tl/yunxin/token")
    val yunxinToken: Observable<ImTokenResponse>

    @DELETE("/tl/equipment/delete/{id}")
    fun deleteEquipment(@Path("id") id: Long): Observable<CommonResponse>

    @POST("/updateDevice")
    fun updateDevice(@Body data: UpdateDeviceRequest): Observable<UpdateDeviceResponse>

    /**
     * Both annotations apply regardless of their order, so every call sends the fixed api-key
     * header. latlng is passed as one string, which leaves the caller to format both coordinates
     * into it.
     */
    @GET("/v1/search/location/latlng")
    @Headers("api-key: YOUR_API_KEY")
    fun fetchGeocoder(@Query("latlng") latlng: String): Observable<JsonObject>

    /**
     * Kept separate from rateCheck and rateAllCheck: it uses its own path and typed
     * RateCheckAllRequest and RateCheckAllResponse classes, so changes to those classes do not
     * touch the other two rate calls.
     */
    @POST("/tl/rate/get/check/all")
    fun getRateCheckAll(@Body request: RateCheckAllRequest): Observable<RateCheckAllResponse>

    @POST("/tl/check/dot/mc")
    fun checkDotMc(@Body request: CheckDotMcRequest): Observable<CheckDotMcResponse>
}
