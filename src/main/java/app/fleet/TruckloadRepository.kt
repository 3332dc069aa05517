/*
 * Exposes one stateless object that turns each fleet, load, driver, team, document and settlement
 * operation into a single call on a FleetApi service, and returns the resulting Observable after
 * passing it through applySchedulers. Most methods forward their argument unchanged, some build a
 * Gson JsonObject body from plain parameters, and uploadFile assembles multipart parts from a
 * File. Two list fetches check UserSession first and may answer locally without calling the
 * service. The object holds no fields and caches nothing, so it imposes no order on calls.
 */
package app.fleet

import app.facility.TruckloadsApi
import app.facility.applySchedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import app.session.UserSession
import app.util.MediaTypes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.DriverList
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.dralerex.truckloads.model.command.Hos
import com.dralerex.truckloads.model.command.NewDriver
import com.dralerex.truckloads.model.command.PayTerms
import com.dralerex.truckloads.model.command.TeamList
import io.reactivex.Observable
import java.io.File
import java.util.HashMap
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

/**
 * Public method names often differ from the FleetApi method they call (for example getFleets calls
 * getOperator and getDriverHos calls getDriverDetail), so search by the service call when tracing
 * an endpoint.
 */
object TruckloadRepository {
    fun listPaymentTerms(driverId: Long): Observable<DriverResponse> = applySchedulers(getApiService().listPaymentTerms(driverId))
    fun getDispatchTrackingTimeline(loadId: Long): Observable<LoadResponse> = applySchedulers(getApiService().getDispatchTrackingTimeline(loadId))
    fun getContact(contactId: Long): Observable<ContactResponse> = applySchedulers(getApiService().getContactPerson(contactId))
    fun getContactInfo(): Observable<CustomerListResponse> = applySchedulers(getApiService().getContactInfo())
    fun getLoadId(): Observable<StatusResponse> = applySchedulers(getApiService().getLoadId())
    fun listDriverDocuments(request: DocumentsRequest): Observable<DocumentsResult> =
        applySchedulers(getApiService().listDriverDocuments(request))

    fun getDocumentParams(): Observable<SettingsResponse> = applySchedulers(getApiService().getDocumentParams())
    /**
     * Builds the activity query by hand; driverId is always sent, but each time bound is added
     * only when it is greater than zero. With startTime 0 and endTime 500 the body carries
     * driverId and endTime 500, and startTime is left out entirely rather than sent as 0.
     */
    fun getHosLogs(startTime: Long, driverId: Long, endTime: Long): Observable<DriverActivityResponse> =
        applySchedulers(getApiService().listDriverActivities(JsonObject().apply {
            addProperty("driverId", driverId)
            if (startTime > 0) addProperty("startTime", startTime)
            if (endTime > 0) addProperty("endTime", endTime)
        }))

    fun getDriverHos(driverId: Long): Observable<DriverHosResponse> = applySchedulers(getApiService().getDriverDetail(driverId))
    /**
     * Only this method and fetchTeamList depend on session state; the choice between the service
     * call and the local result is made each time the method is called, not when the Observable is
     * subscribed.
     */
    fun fetchDriverList(request: DriverListRequest): Observable<DriverListResponse3> =
        if (UserSession.hasCarrierInfo()) {
            applySchedulers(getApiService().listDrivers(request))
        } else {
            // Without carrier info the server is not asked; an empty list is returned instead.
            Observable.just(
                DriverListResponse3(
                    200,
                    "",
                    DriverList(0, emptyList(), false),
                    ""
                )
            )
        }

    fun searchLoadsFiltered(request: IdListRequest): Observable<LoadListResponse> =
        applySchedulers(getApiService().searchLoadsFiltered(request))

    fun listDriverLoads(request: LoadFilterRequest): Observable<AssignResponse> =
        applySchedulers(getApiService().listDriverLoads(request))

    fun searchLoads(request: LoadListRequest2): Observable<LoadListResponse> = applySchedulers(getApiService().searchLoads(request))
    fun autocompletePlace(request: LocationInputRequest): Observable<LocationResponse> =
        applySchedulers(getApiService().autocompletePlace(request))

    fun getFleets(): Observable<FleetResponse> = applySchedulers(getApiService().getOperator())
    /**
     * The body always carries a single name property with a fixed literal value; no caller input
     * reaches it.
     */
    fun getDriverNames(): Observable<DriverNamesResponse> =
        applySchedulers(getApiService().queryOperators(JsonObject().apply { addProperty("name", "") }))

    fun listAvailableDrivers(): Observable<DriverListResponse> = applySchedulers(getApiService().listAvailableDrivers())
    fun getDriverList(): Observable<DriverListResponse2> = applySchedulers(getApiService().listTeamDrivers())
    fun searchDriverByName(driverName: String): Observable<DriverSearchByNameResponse> =
        applySchedulers(getApiService().listAvailableTeamDrivers(driverName))

    fun getTeamSettlements(driverId: Long): Observable<DriverTerminalResponse> =
        applySchedulers(getApiService().getTeamSettlements(driverId))

    fun getTeam(teamId: Long): Observable<TeamResponse> = applySchedulers(getApiService().getDriverTeam(teamId))
    /**
     * Shares the hasCarrierInfo check with fetchDriverList, but its local result wraps a TeamList
     * rather than a DriverList, so the two placeholders must be changed separately.
     */
    fun fetchTeamList(request: TeamListRequest): Observable<TeamListResponse> =
        if (UserSession.hasCarrierInfo()) {
            applySchedulers(getApiService().listDriverTeams(request))
        } else {
            // Without carrier info the server is not asked; an empty list is returned instead.
            Observable.just(
                TeamListResponse(
                    200,
                    "",
                    TeamList(1, 50, 0, emptyList(), false),
                    ""
                )
            )
        }

    /**
     * Requests basic config for a one-element list holding the literal key driver_terminal; the
     * response is typed as TerminalResponse.
     */
    fun getDriverTerminals(): Observable<TerminalResponse> =
        applySchedulers(getApiService().getBasicConfig(listOf("driver_terminal")))

    /**
     * This is the only method routed through getSecondaryService; every other method uses
     * getApiService.
     */
    fun getDispatchRoute(id: Long): Observable<DocumentResponse> =
        applySchedulers(getSecondaryService().getDispatchRoute(id))

    /**
     * getTrailers and getTrucks hit the same listEldVehicles endpoint and differ only in the
     * literal string argument, and both are typed as TrailerListResponse.
     */
    fun getTrailers(): Observable<TrailerListResponse> = applySchedulers(getApiService().listEldVehicles("trailers"))
    fun getTrucks(): Observable<TrailerListResponse> = applySchedulers(getApiService().listEldVehicles("trucks"))
    fun addDocument(request: ApproveRequest): Observable<StatusResponse> =
        applySchedulers(getApiService().addDocument(request))

    fun getTruckByEldId(eldTruckId: String): Observable<StatusResponse> =
        applySchedulers(getApiService().getEldVehicleLocation(eldTruckId))

    fun addDrivers(list: List<NewDriver>): Observable<CommonResponse> = applySchedulers(getApiService().addDrivers(list))

    /**
     * Builds a multipart upload. The file part is named file, carries the caller's filename and
     * takes its content type from MediaTypes.getFileMediaType(). The id and type values travel as
     * separate named parts in a map. For rcId 42 the id part body is the string "42".
     */
    fun uploadFile(file: File, filename: String, rcId: Long, type: String): Observable<AnalyzeResponse> {
        val requestFile = RequestBody.create(MediaType.parse(MediaTypes.getFileMediaType()), file)
        val sourceFile = MultipartBody.Part.createFormData("file", filename, requestFile)
        val id = RequestBody.create(MediaType.parse("multipart/form-data"), rcId.toString() + "")
        val loadType = RequestBody.create(MediaType.parse("type"), type)
        // The map keys become the part names, so renaming id or type changes what the server
        // receives.
        val map: MutableMap<String, RequestBody> = HashMap()
        map["id"] = id
        map["type"] = loadType

        return applySchedulers(getApiService().importLoadFromPdf(sourceFile, map))
    }

    /**
     * Unlike deleteDrivers and deleteDriverTeams, which send the raw list, this wraps the ids in a
     * StringListRequest before sending.
     */
    fun getDriversByIds(list: List<String>): Observable<DriversByIdsResponse> =
        applySchedulers(getApiService().getUserInfo(StringListRequest(list)))

    fun getAvailableDrivers(): Observable<ConfigResponse> = applySchedulers(getApiService().getAvailableDrivers())

    fun editLoad(load: CommandLoad): Observable<LoadsResponse> = applySchedulers(getApiService().editLoad(load))

    fun assignTruck(truckId: Long, loadId: Long, type: String): Observable<StatusResponse> =
        applySchedulers(getApiService().assignEldVehicle(truckId, loadId, type))

    fun updateLoad(request: LoadStatusRequest): Observable<LoadsResponse> =
        applySchedulers(getApiService().setDispatchLoadStatus(request))

    /**
     * Builds a two-property body. setTeamStatus mirrors it, using teamId in place of driverId.
     */
    fun setDriverStatus(status: String, driverId: Long): Observable<StatusResponse> =
        applySchedulers(getApiService().changeDriverStatus(JsonObject().apply {
            addProperty("driverId", driverId)
            addProperty("status", status)
        }))

    fun setTeamStatus(status: String, teamId: Long): Observable<StatusResponse> =
        applySchedulers(getApiService().changeTeamStatus(JsonObject().apply {
            addProperty("teamId", teamId)
            addProperty("status", status)
        }))

    /**
     * Sends ownerId, model and entityId as one flat JSON object; the model string is passed
     * through as given.
     */
    fun reassignOwnerUser(model: String, ownerId: Long, entityId: Long): Observable<StatusResponse> =
        applySchedulers(getApiService().reassignOwnerUser(JsonObject().apply {
            addProperty("ownerId", ownerId)
            addProperty("model", model)
            addProperty("entityId", entityId)
        }))

    fun updateSettlement(request: DriverRateTerm): Observable<StatusResponse> =
        applySchedulers(getApiService().updateSettlement(request))

    /**
     * The load list is wrapped in a LoadListRequest, whereas addDrivers sends its NewDriver list
     * directly as the body.
     */
    fun createLoad(loadList: List<CommandLoad>): Observable<LoadsResponse> =
        applySchedulers(getApiService().createLoad(LoadListRequest(loadList)))

    fun addSettlementSchedule(request: PayTerms): Observable<StatusResponse> =
        applySchedulers(getApiService().addSettlementSchedule(request))

    fun createDriverTeam(body: LoadBodyRequest): Observable<CommonResponse> =
        applySchedulers(getApiService().createDriverTeam(body))

    fun deleteRateTerm(id: Long): Observable<StatusResponse> = applySchedulers(getApiService().deleteSettlementSchedule(id))
    fun deleteDocument(docId: Long): Observable<SettingsResponse> =
        applySchedulers(getApiService().deleteDocument(docId))

    fun updateSettlementSchedule(request: PayTerms): Observable<StatusResponse> =
        applySchedulers(getApiService().updateSettlementSchedule(request))

    fun deleteDrivers(list: List<String>): Observable<StatusResponse> =
        applySchedulers(getApiService().deleteDrivers(list))

    fun getDriver(driverId: Long): Observable<DriverLogsResponse> = applySchedulers(getApiService().getDriver(driverId))
    fun deleteDriverTeams(list: List<String>): Observable<StatusResponse> =
        applySchedulers(getApiService().deleteDriverTeams(list))

    fun sendDocumentEmail(request: EmailRequest): Observable<SettingsResponse> =
        applySchedulers(getApiService().sendDocumentEmail(request))

    /**
     * The ids are copied into a JsonArray in list order, so loadId [7, 9] becomes "loadId": [7,
     * 9], and an empty list sends an empty array. The time value is sent as given.
     */
    fun assignLoadsToDriver(
        assignType: String,
        driverId: Long,
        loadId: List<Long>,
        time: Int
    ): Observable<StatusResponse> =
        applySchedulers(getApiService().assignLoadToDriver(JsonObject().apply {
            val loadIdArray = JsonArray().apply { loadId.forEach { add(it) } }
            addProperty("driverId", driverId)
            addProperty("assignType", assignType)
            add("loadId", loadIdArray)
            addProperty("time", time)
        }))

    fun updateDriverTeam(body: LoadBodyRequest): Observable<CommonResponse> =
        applySchedulers(getApiService().updateDriverTeam(body))

    /**
     * The team variant sends its array under the key loadsId, not loadId, and has no time
     * property, so the two assign bodies are not interchangeable.
     */
    fun assignLoadsToTeam(assignType: String, teamId: Long, loadId: List<Long>): Observable<StatusResponse> =
        applySchedulers(getApiService().assignLoadToTeam(JsonObject().apply {
            val loadIdArray = JsonArray().apply { loadId.forEach { add(it) } }
            addProperty("teamId", teamId)
            addProperty("assignType", assignType)
            add("loadsId", loadIdArray)
        }))

    fun editDocument(request: DocumentUpdateRequest): Observable<StatusResponse> =
        applySchedulers(getApiService().editDocument(request))

    fun editDriver(request: ActionRequest): Observable<CommonResponse> =
        applySchedulers(getApiService().editDriver(request))

    /**
     * Deletion goes through a LoadSearchRequest body rather than a single id, unlike
     * deleteDocument and deleteRateTerm, which pass one Long.
     */
    fun deleteDispatchLoad(request: LoadSearchRequest): Observable<LoadsResponse> =
        applySchedulers(getApiService().deleteDispatchLoad(request))

    /**
     * The single String argument is passed straight through to getDocumentAttribute, and the
     * result is typed as CheckNameResponse.
     */
    fun getDocumentAttribute(request: String): Observable<CheckNameResponse> =
        applySchedulers(getApiService().getDocumentAttribute(request))

    fun getDocumentAttributeTypes(): Observable<AccountResponse> = applySchedulers(getApiService().getDocumentAttributeTypes())
    fun getBrokerPdfConfig(): Observable<VersionResponse> = applySchedulers(getApiService().getBrokerPdfConfig())
    fun getBusinessInfo(): Observable<CustomerListResponse> = applySchedulers(getApiService().getBusinessInfo())
    fun listDocuments(request: DocumentSearchRequest): Observable<DriverRateResponse> =
        applySchedulers(getApiService().listDocuments(request))

    fun getTruckLocationLogs(loadId: Long): Observable<LoadDetailResponse> =
        applySchedulers(getApiService().getTruckLocationLogs(loadId))

    fun countLoads(): Observable<UserResponse> = applySchedulers(getApiService().countLoads())
    fun editEldHos(hos: Hos): Observable<StatusResponse> = applySchedulers(getApiService().editEldHos(hos))
    /**
     * addSettlementRate and updateSettlement both take a DriverRateTerm but call different
     * endpoints; the schedule methods nearby take PayTerms instead.
     */
    fun addSettlementRate(request: DriverRateTerm): Observable<StatusResponse> =
        applySchedulers(getApiService().addSettlement(request))

    fun deleteSettlementById(id: Long): Observable<StatusResponse> = applySchedulers(getApiService().deleteSettlement(id))

    /**
     * Both accessors read a TruckloadsApi property on every call rather than storing the service
     * in this object, so whatever TruckloadsApi currently holds is used.
     */
    private fun getSecondaryService(): FleetApi =
        TruckloadsApi.commandLongTimeOutService

    private fun getApiService(): FleetApi =
        TruckloadsApi.commandService
}
