/*
 * Declares the Retrofit endpoints for the fleet command-center backend, covering loads, dispatch
 * tracking, drivers and driver teams, settlements and payment schedules, documents, contacts and
 * ELD vehicles. Each method returns an RxJava Observable that emits the parsed response type, so
 * nothing is sent until a caller subscribes. Paths start with a slash, so they replace any path on
 * the configured base URL. @Path and @Query values go into the URL, while @Body values are
 * serialized by the converter the Retrofit instance uses. Several list and query calls use POST
 * and carry their input in a request body.
 */
package app.fleet

import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.dralerex.truckloads.model.command.Hos
import com.dralerex.truckloads.model.command.NewDriver
import com.dralerex.truckloads.model.command.PayTerms
import io.reactivex.Observable
import okhttp3.MultipartBody
import request.ActionRequest
import request.ApproveRequest
import request.DocumentSearchRequest
import request.DocumentUpdateRequest
import request.DocumentsRequest
import request.DriverListRequest
import request.EmailRequest
import request.IdListRequest
import request.LoadBodyRequest
import request.LoadFilterRequest
import request.LoadListRequest
import request.LoadListRequest2
import request.LoadSearchRequest
import request.LoadStatusRequest
import request.LocationInputRequest
import request.StringListRequest
import request.TeamListRequest
import response.AccountResponse
import response.AnalyzeResponse
import response.AssignResponse
import response.CheckNameResponse
import response.ConfigResponse
import response.ContactResponse
import response.CustomerListResponse
import response.DocumentResponse
import response.DocumentsResult
import response.DriverActivityResponse
import response.DriverHosResponse
import response.DriverListResponse
import response.DriverListResponse2
import response.DriverListResponse3
import response.DriverLogsResponse
import response.DriverNamesResponse
import response.DriverRateResponse
import response.DriverResponse
import response.DriverSearchByNameResponse
import response.DriverTerminalResponse
import response.DriversByIdsResponse
import response.FleetResponse
import response.LoadDetailResponse
import response.LoadListResponse
import response.LoadResponse
import response.LoadsResponse
import response.LocationResponse
import response.SettingsResponse
import response.StatusResponse
import response.TeamListResponse
import response.TeamResponse
import response.TerminalResponse
import response.TrailerListResponse
import response.UserResponse
import response.VersionResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.RequestBody

/**
 * Retrofit generates the implementation from these annotations; the interface holds no state.
 */
interface FleetApi {

    @GET("/command-center/tl/fleet/operator")
    fun getOperator(): Observable<FleetResponse>

    /**
     * The body is a JsonObject built by the caller, so no request class constrains its fields; the
     * same holds for every JsonObject parameter below.
     */
    @POST("/command-center/tl/fleet/user/owner/reassign")
    fun reassignOwnerUser(@Body reassignRequest: JsonObject): Observable<StatusResponse>

    /**
     * teamId fills the {teamId} segment, e.g. 42 requests /command-center/tl/fleet/driver-team/42.
     */
    @GET("/command-center/tl/fleet/driver-team/{teamId}")
    fun getDriverTeam(@Path("teamId") teamId: Long): Observable<TeamResponse>

    @POST("/command-center/tl/fleet/place/autocomplete")
    fun autocompletePlace(@Body loadList: LocationInputRequest?): Observable<LocationResponse>

    /**
     * searchLoadsFiltered posts to the same path with an IdListRequest body; the two calls differ
     * only in the body type and its serialized shape.
     */
    @POST("/command-center/tl/fleet/load/query")
    fun searchLoads(@Body dispatchLoadSearchRequest: LoadListRequest2): Observable<LoadListResponse>

    /**
     * loadId goes in the query string, e.g. 7 gives ?loadId=7, not in the path.
     */
    @GET("/command-center/tl/fleet/dispatch/load/tracking/time/line")
    fun getDispatchTrackingTimeline(@Query("loadId") loadId: Long): Observable<LoadResponse>

    /**
     * Same loadId query key as the timeline call, on the route path.
     */
    @GET("/command-center/tl/fleet/dispatch/load/tracking/route")
    fun getDispatchRoute(@Query("loadId") id: Long): Observable<DocumentResponse>

    @GET("/command-center/tl/fleet/driver/detail/{driverId}")
    fun getDriverDetail(@Path("driverId") driverId: Long): Observable<DriverHosResponse>

    @POST("/command-center/tl/fleet/driver/list")
    fun listDrivers(@Body request: DriverListRequest?): Observable<DriverListResponse3>

    @POST("/command-center/tl/fleet/driver-team/list")
    fun listDriverTeams(@Body request: TeamListRequest?): Observable<TeamListResponse>

    @GET("/command-center/tl/fleet/driver-team/driver/list")
    fun listTeamDrivers(): Observable<DriverListResponse2>

    @POST("/command-center/tl/fleet/dispatch/load/status/set")
    fun setDispatchLoadStatus(@Body request: LoadStatusRequest?): Observable<LoadsResponse>

    /**
     * Creation sends a LoadListRequest and parses the same LoadsResponse type as status changes
     * and deletion.
     */
    @POST("/command-center/tl/fleet/load/create")
    fun createLoad(@Body request: LoadListRequest?): Observable<LoadsResponse>

    @GET("/command-center/tl/fleet/truck/location/logs")
    fun getTruckLocationLogs(@Query("loadId") loadId: Long): Observable<LoadDetailResponse>

    /**
     * Deletion uses POST with a LoadSearchRequest body rather than an id in the path.
     */
    @POST("/command-center/tl/fleet/dispatch/load/delete")
    fun deleteDispatchLoad(@Body request: LoadSearchRequest?): Observable<LoadsResponse>

    @GET("/command-center/tl/fleet/query/load/count")
    fun countLoads(): Observable<UserResponse>

    /**
     * Reaches the same endpoint as searchLoads with a different body type.
     */
    @POST("/command-center/tl/fleet/load/query")
    fun searchLoadsFiltered(@Body request: IdListRequest?): Observable<LoadListResponse>

    @GET("/command-center/tl/fleet/load/id")
    fun getLoadId(): Observable<StatusResponse>

    //Document APIs
    @GET("/command-center/tl/fleet/document/param")
    fun getDocumentParams(): Observable<SettingsResponse>

    @POST("/command-center/tl/fleet/document/send/email")
    fun sendDocumentEmail(@Body request: EmailRequest?): Observable<SettingsResponse>

     // Dispatch Loads APIs
    @POST("/command-center/tl/fleet/load/edit")
    fun editLoad(@Body request: CommandLoad?): Observable<LoadsResponse>

    /**
     * Multipart upload: the PDF goes as one part, and each map entry becomes a separate named part
     * built from RequestBody.
     */
    @Multipart
    @POST("/command-center/tl/fleet/dispatch/import/load/by/pdf")
    fun importLoadFromPdf(@Part file: MultipartBody.Part,
                          @PartMap attributeType: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<AnalyzeResponse>

    /**
     * eldTruckId is a String query value, unlike the Long ids used elsewhere in this interface.
     */
    @GET("/command-center/tl/fleet/truck/eld/vehicle/location")
    fun getEldVehicleLocation(@Query("eldTruckId") eldTruckId: String): Observable<StatusResponse>

    @GET("/command-center/tl/fleet/truck/eld/vehicle/list")
    fun listEldVehicles(@Query("type") type: String): Observable<TrailerListResponse>

    /**
     * All three values go in the query string of a GET, e.g. truckId 3 and loadId 9 give
     * ?truckId=3&loadId=9&type= followed by the type.
     */
    @GET("/command-center/tl/fleet/truck/eld/assign/vehicle")
    fun assignEldVehicle(
        @Query("truckId") truckId: Long,
        @Query("loadId") loadId: Long,
        @Query("type") type: String
    ): Observable<StatusResponse>

    /**
     * Driver and team status changes each post a JsonObject body, differing only in path.
     */
    @POST("/command-center/tl/fleet/driver/change/status")
    fun changeDriverStatus(@Body editDriverRequest: JsonObject?): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/driver-team/change/status")
    fun changeTeamStatus(@Body editDriverRequest: JsonObject?): Observable<StatusResponse>

    /**
     * The Kotlin parameter is custId but the request key is contactId; only the annotation value
     * reaches the URL.
     */
    @GET("/command-center/tl/fleet/contact/info/person")
    fun getContactPerson(@Query("contactId") custId: Long): Observable<ContactResponse>

    @GET("/command-center/tl/fleet/contact/info")
    fun getContactInfo(): Observable<CustomerListResponse>

    /**
     * Business info and contact info both parse into CustomerListResponse.
     */
    @GET("/command-center/tl/fleet/business/info")
    fun getBusinessInfo(): Observable<CustomerListResponse>

    // Driver APIs.
    @POST("/command-center/tl/fleet/driver/edit/driver")
    fun editDriver(@Body editDriverRequest: ActionRequest): Observable<CommonResponse>

    /**
     * Add and update send the whole DriverRateTerm; deletion is a GET with the id in the path,
     * e.g. 12 requests .../settlement/delete/12.
     */
    @POST("/command-center/tl/fleet/paymentTerm/settlement/add")
    fun addSettlement(@Body request: DriverRateTerm?): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/paymentTerm/settlement/update")
    fun updateSettlement(@Body request: DriverRateTerm?): Observable<StatusResponse>

    @GET("/command-center/tl/fleet/paymentTerm/settlement/delete/{id}")
    fun deleteSettlement(@Path("id") id: Long): Observable<StatusResponse>

    /**
     * Schedules follow the settlement pattern, with PayTerms bodies for add and update and an id
     * path segment for delete.
     */
    @POST("/command-center/tl/fleet/paymentTerm/settlement/schedule/add")
    fun addSettlementSchedule(@Body request: PayTerms?): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/paymentTerm/settlement/schedule/update")
    fun updateSettlementSchedule(@Body request: PayTerms? ): Observable<StatusResponse>

    @GET("/command-center/tl/fleet/paymentTerm/settlement/schedule/delete/{id}")
    fun deleteSettlementSchedule(@Path("id") id: Long): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/edit/eld/hos")
    fun editEldHos(@Body hos: Hos?): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/user/info")
    fun getUserInfo(@Body request: StringListRequest): Observable<DriversByIdsResponse>

    @POST("/command-center/tl/fleet/driver-team/update")
    fun updateDriverTeam(@Body editDriverTeamRequest: LoadBodyRequest): Observable<CommonResponse>

    /**
     * The body is a bare JSON array of strings with no wrapper object.
     */
    @POST("/command-center/tl/fleet/driver-team/delete")
    fun deleteDriverTeams(@Body driverTeamList: List<String>?): Observable<StatusResponse>


    @POST("/command-center/tl/fleet/user/query/operator")
    fun queryOperators(@Body request: JsonObject): Observable<DriverNamesResponse>

    @POST("/command-center/tl/fleet/document/add/document")
    fun addDocument(@Body request: ApproveRequest): Observable<StatusResponse>

    /**
     * The string list is also sent as a top-level JSON array.
     */
    @POST("/command-center/tl/fleet/config/basic")
    fun getBasicConfig(@Body list: List<String>): Observable<TerminalResponse>

    @POST("/command-center/tl/fleet/driver/document/list")
    fun listDriverDocuments(@Body request: DocumentsRequest?): Observable<DocumentsResult>

    @POST("/command-center/tl/fleet/document/list")
    fun listDocuments(@Body request: DocumentSearchRequest): Observable<DriverRateResponse>

    @GET("/command-center/tl/fleet/document/attribute/type")
    fun getDocumentAttributeTypes(): Observable<AccountResponse>

    @GET("/command-center/tl/fleet/document/attribute/{attributeType}")
    fun getDocumentAttribute(@Path("attributeType") attributeType: String?): Observable<CheckNameResponse>

    @POST("/command-center/tl/fleet/document/edit/document")
    fun editDocument(@Body request: DocumentUpdateRequest): Observable<StatusResponse>

    /**
     * A GET whose last path segment is the file id.
     */
    @GET(" /command-center/tl/fleet/document/delete/document/{fileId}")
    fun deleteDocument(@Path("fileId") fileId: Long): Observable<SettingsResponse>

    @GET("/command-center/tl/fleet/broker/info/pdf/config")
    fun getBrokerPdfConfig(): Observable<VersionResponse>

    /**
     * Assign Driver
     */
    @GET("/command-center/tl/fleet/driver/available")
    fun getAvailableDrivers(): Observable<ConfigResponse>

    @POST("/command-center/tl/fleet/driver/assign/available")
    fun listAvailableDrivers(): Observable<DriverListResponse>

    /**
     * Retrofit drops a query parameter whose value is null, so a null driverName sends the request
     * without the driverName key.
     */
    @GET("/command-center/tl/fleet/driver-team/assign/available")
    fun listAvailableTeamDrivers(
        @Query("driverName") driverName: String?
    ): Observable<DriverSearchByNameResponse>

    @POST("/command-center/tl/fleet/driver/load/list")
    fun listDriverLoads(@Body request: LoadFilterRequest?): Observable<AssignResponse>

    /**
     * Driver and team assignment post the same kind of JsonObject to different paths.
     */
    @POST("/command-center/tl/fleet/driver/load/assign")
    fun assignLoadToDriver(
        @Body taskAssignLoadToDriverRequest: JsonObject?
    ): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/driver-team/load/assign-to-team")
    fun assignLoadToTeam(
        @Body taskAssignLoadToDriverRequest: JsonObject?
    ): Observable<StatusResponse>

    @POST("/command-center/tl/fleet/driver-team/create")
    fun createDriverTeam(@Body driverTeamCommand: LoadBodyRequest?): Observable<CommonResponse>

    /**
     * Like deleteDriverTeams, the body is a bare JSON array of strings.
     */
    @POST("/command-center/tl/fleet/driver/delete/driver")
    fun deleteDrivers(@Body deleteDriverRequest: List<String>?): Observable<StatusResponse>

    /**
     * Both the list and its elements are nullable in Kotlin; the whole list goes in one request
     * body.
     */
    @POST("/command-center/tl/fleet/driver/add/driver")
    fun addDrivers(@Body addDriverRequest: List<NewDriver?>?): Observable<CommonResponse>

    /**
     * driverId fills the last path segment, e.g. 5 requests .../driver-team/settlement/5; the two
     * calls below follow the same pattern.
     */
    @GET("/command-center/tl/fleet/driver-team/settlement/{driverId}")
    fun getTeamSettlements(@Path("driverId") driverId: Long): Observable<DriverTerminalResponse>

    @GET("/command-center/tl/fleet/paymentTerm/list/{driverId}")
    fun listPaymentTerms(@Path("driverId") driverId: Long): Observable<DriverResponse>

    @GET("/command-center/tl/fleet/driver/query/{driverId}")
    fun getDriver(@Path("driverId") driverId: Long): Observable<DriverLogsResponse>

    /**
     * Posts a free-form JsonObject body and parses a DriverActivityResponse.
     */
    @POST("/command-center/tl/fleet/driver/activity/list")
    fun listDriverActivities(@Body requestBody: JsonObject?): Observable<DriverActivityResponse>

}
