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
import io.reactivex.o_2
import java.io.File
import java.util.HashMap
import okhttp3.m_2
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

object TruckloadRepository {
    /**
     * Every public method wraps its call in applySchedulers, so callers receive a stream that
     * already has the shared thread setup and must not add their own.
     */
    fun getDriver(driverId: Long): o_2<DriverResponse> = applySchedulers(getApiService().listPaymentTerms(driverId))
    fun getLoad(loadId: Long): o_2<LoadResponse> = applySchedulers(getApiService().getDispatchTrackingTimeline(loadId))
    fun getContact(contactId: Long): o_2<ContactResponse> = applySchedulers(getApiService().getContactPerson(contactId))
    fun getDashboard(): o_2<CustomerListResponse> = applySchedulers(getApiService().getContactInfo())
    fun getTruckSummary(): o_2<StatusResponse> = applySchedulers(getApiService().getLoadId())
    fun searchDrivers(request: DocumentsRequest): o_2<DocumentsResult> =
        applySchedulers(getApiService().listDriverDocuments(request))

    fun getDriverSummary(): o_2<SettingsResponse> = applySchedulers(getApiService().getDocumentParams())
    fun getHosLogs(startTime: Long, driverId: Long, endTime: Long): o_2<DriverActivityResponse> =
        applySchedulers(getApiService().listDriverActivities(JsonObject().apply {
            addProperty("driverId", driverId)
            // Zero or a negative value leaves startTime out of the request body entirely, so the
            // server applies its own lower bound instead of receiving 0.
            if (startTime > 0) addProperty("startTime", startTime)
            // Same rule as startTime: endTime is only sent when it is positive, so either end of
            // the range can be left open.
            if (endTime > 0) addProperty("endTime", endTime)
        }))

    fun getDriverHos(driverId: Long): o_2<DriverHosResponse> = applySchedulers(getApiService().getDriverDetail(driverId))
    fun fetchDriverList(request: DriverListRequest): o_2<DriverListResponse3> =
        if (UserSession.hasCarrierInfo()) {
            applySchedulers(getApiService().listDrivers(request))
        } else {
            // Without carrier info the server is not asked; an empty list is returned instead.
            o_2.V(
                DriverListResponse3(
                    200,
                    "",
                    DriverList(0, emptyList(), false),
                    ""
                )
            )
        }

    fun updateDriver(request: IdListRequest): o_2<LoadListResponse> =
        applySchedulers(getApiService().searchLoadsFiltered(request))

    fun queryRecords(request: LoadFilterRequest): o_2<AssignResponse> =
        applySchedulers(getApiService().listDriverLoads(request))

    fun updateDriverProfile(request: LoadListRequest2): o_2<LoadListResponse> = applySchedulers(getApiService().searchLoads(request))
    fun queryLoads(request: LocationInputRequest): o_2<LocationResponse> =
        applySchedulers(getApiService().autocompletePlace(request))

    fun getFleets(): o_2<FleetResponse> = applySchedulers(getApiService().getOperator())
    fun getDriverNames(): o_2<DriverNamesResponse> =
        applySchedulers(getApiService().queryOperators(JsonObject().apply { addProperty("name", "") }))

    fun getDriverTeams(): o_2<DriverListResponse> = applySchedulers(getApiService().listAvailableDrivers())
    fun getDriverList(): o_2<DriverListResponse2> = applySchedulers(getApiService().getDriverList())
    fun searchDriverByName(driverName: String): o_2<DriverSearchByNameResponse> =
        applySchedulers(getApiService().listAvailableTeamDrivers(driverName))

    fun getDriverProfile(driverId: Long): o_2<DriverTerminalResponse> =
        applySchedulers(getApiService().getTeamSettlements(driverId))

    fun getTeam(teamId: Long): o_2<TeamResponse> = applySchedulers(getApiService().getDriverTeam(teamId))
    /**
     * Same carrier-info gate as fetchDriverList; the fallback here carries page 1 with a page size
     * of 50 and a total of 0.
     */
    fun fetchTeamList(request: TeamListRequest): o_2<TeamListResponse> =
        if (UserSession.hasCarrierInfo()) {
            applySchedulers(getApiService().listDriverTeams(request))
        } else {
            // Without carrier info the server is not asked; an empty list is returned instead.
            o_2.V(
                TeamListResponse(
                    200,
                    "",
                    TeamList(1, 50, 0, emptyList(), false),
                    ""
                )
            )
        }

    fun getDriverTerminals(): o_2<TerminalResponse> =
        applySchedulers(getApiService().getBasicConfig(listOf("driver_terminal")))

    /**
     * This is the only call that goes through the long-timeout service; every other call uses
     * getApiService().
     */
    fun getDocument(id: Long): o_2<DocumentResponse> =
        applySchedulers(getSecondaryService().getDispatchRoute(id))

    /**
     * getTrailers and getTrucks share one endpoint and differ only in the "trailers" or "trucks"
     * argument.
     */
    fun getTrailers(): o_2<TrailerListResponse> = applySchedulers(getApiService().listEldVehicles("trailers"))
    fun getTrucks(): o_2<TrailerListResponse> = applySchedulers(getApiService().listEldVehicles("trucks"))
    fun postRequest(request: ApproveRequest): o_2<StatusResponse> =
        applySchedulers(getApiService().addDocument(request))

    fun getTruckByEldId(eldTruckId: String): o_2<StatusResponse> =
        applySchedulers(getApiService().getEldVehicleLocation(eldTruckId))

    fun addDrivers(list: List<NewDriver>): o_2<CommonResponse> = applySchedulers(getApiService().addDrivers(list))

    /**
     * Builds a multipart upload with the file as part "file" under the given filename, plus "id"
     * and "type" passed as a separate map of parts.
     */
    fun uploadFile(file: File, filename: String, rcId: Long, type: String): o_2<AnalyzeResponse> {
        // The file part's media type comes from MediaTypes.getFileMediaType(), not from the file's
        // extension.
        val requestFile = RequestBody.create(MediaType.parse(MediaTypes.getFileMediaType()), file)
        val sourceFile = m_2.b.b("file", filename, requestFile)
        // rcId is sent as its decimal text, for example 42 becomes "42"; the appended empty string
        // does not change the value.
        val id = RequestBody.create(MediaType.parse("multipart/form-data"), rcId.toString() + "")
        // The type value is sent as a plain part whose content type is parsed from the string
        // "type".
        val loadType = RequestBody.create(MediaType.parse("type"), type)
        // The map keys become the multipart part names, so renaming "id" or "type" changes what
        // the server receives.
        val map: MutableMap<String, RequestBody> = HashMap()
        map["id"] = id
        map["type"] = loadType

        return applySchedulers(getApiService().importLoadFromPdf(sourceFile, map))
    }

    fun getDriversByIds(list: List<String>): o_2<DriversByIdsResponse> =
        applySchedulers(getApiService().getUserInfo(StringListRequest(list)))

    fun getConfig(): o_2<ConfigResponse> = applySchedulers(getApiService().getAvailableDrivers())

    fun createLoad(load: CommandLoad): o_2<LoadsResponse> = applySchedulers(getApiService().editLoad(load))

    fun assignTruck(truckId: Long, loadId: Long, type: String): o_2<StatusResponse> =
        applySchedulers(getApiService().assignEldVehicle(truckId, loadId, type))

    fun updateLoad(request: LoadStatusRequest): o_2<LoadsResponse> =
        applySchedulers(getApiService().setDispatchLoadStatus(request))

    fun setDriverStatus(status: String, driverId: Long): o_2<StatusResponse> =
        applySchedulers(getApiService().changeDriverStatus(JsonObject().apply {
            addProperty("driverId", driverId)
            addProperty("status", status)
        }))

    fun setTeamStatus(status: String, teamId: Long): o_2<StatusResponse> =
        applySchedulers(getApiService().changeTeamStatus(JsonObject().apply {
            addProperty("teamId", teamId)
            addProperty("status", status)
        }))

    fun registerEquipment(model: String, ownerId: Long, entityId: Long): o_2<StatusResponse> =
        applySchedulers(getApiService().reassignOwnerUser(JsonObject().apply {
            addProperty("ownerId", ownerId)
            addProperty("model", model)
            addProperty("entityId", entityId)
        }))

    fun createDriverRate(request: DriverRateTerm): o_2<StatusResponse> =
        applySchedulers(getApiService().updateSettlement(request))

    fun addLoads(loadList: List<CommandLoad>): o_2<LoadsResponse> =
        applySchedulers(getApiService().addLoads(LoadListRequest(loadList)))

    fun updatePayTerms(request: PayTerms): o_2<StatusResponse> =
        applySchedulers(getApiService().addSettlementSchedule(request))

    fun updateLoadInfo(body: LoadBodyRequest): o_2<CommonResponse> =
        applySchedulers(getApiService().createDriverTeam(body))

    fun deleteRateTerm(id: Long): o_2<StatusResponse> = applySchedulers(getApiService().deleteSettlementSchedule(id))
    fun getDocumentInfo(docId: Long): o_2<SettingsResponse> =
        applySchedulers(getApiService().deleteDocument(docId))

    fun createPayTerms(request: PayTerms): o_2<StatusResponse> =
        applySchedulers(getApiService().updateSettlementSchedule(request))

    fun getEldEvents(list: List<String>): o_2<StatusResponse> =
        applySchedulers(getApiService().deleteDrivers(list))

    fun getDriverLogs(driverId: Long): o_2<DriverLogsResponse> = applySchedulers(getApiService().getDriver(driverId))
    fun getDriverStatuses(list: List<String>): o_2<StatusResponse> =
        applySchedulers(getApiService().deleteDriverTeams(list))

    fun updateTeam(request: EmailRequest): o_2<SettingsResponse> =
        applySchedulers(getApiService().sendDocumentEmail(request))

    fun assignLoadsToDriver(
        assignType: String,
        driverId: Long,
        loadId: List<Long>,
        time: Int
    ): o_2<StatusResponse> =
        applySchedulers(getApiService().assignLoadToDriver(JsonObject().apply {
            // Load ids keep the order of the given list; an empty list is sent as an empty JSON
            // array, not left out.
            val loadIdArray = JsonArray().apply { loadId.forEach { add(it) } }
            addProperty("driverId", driverId)
            addProperty("assignType", assignType)
            // The array goes under "loadId" here, while assignLoadsToTeam sends it under
            // "loadsId"; each key matches its own call.
            add("loadId", loadIdArray)
            // Unlike the team variant, driver assignment also sends a time value.
            addProperty("time", time)
        }))

    fun cancelLoad(body: LoadBodyRequest): o_2<CommonResponse> =
        applySchedulers(getApiService().updateDriverTeam(body))

    fun assignLoadsToTeam(assignType: String, teamId: Long, loadId: List<Long>): o_2<StatusResponse> =
        applySchedulers(getApiService().assignLoadToTeam(JsonObject().apply {
            // Same array building as assignLoadsToDriver, but the team body uses the key "loadsId"
            // and has no time field.
            val loadIdArray = JsonArray().apply { loadId.forEach { add(it) } }
            addProperty("teamId", teamId)
            addProperty("assignType", assignType)
            add("loadsId", loadIdArray)
        }))

    fun assignDriverToTruck(request: DocumentUpdateRequest): o_2<StatusResponse> =
        applySchedulers(getApiService().editDocument(request))

    fun submitAction(request: ActionRequest): o_2<CommonResponse> =
        applySchedulers(getApiService().editDriver(request))

    fun searchLoads(request: LoadSearchRequest): o_2<LoadsResponse> =
        applySchedulers(getApiService().deleteDispatchLoad(request))

    fun checkDriverName(request: String): o_2<CheckNameResponse> =
        applySchedulers(getApiService().getDocumentAttribute(request))

    fun getAccountInfo(): o_2<AccountResponse> = applySchedulers(getApiService().getDocumentAttributeTypes())
    fun getVersion(): o_2<VersionResponse> = applySchedulers(getApiService().getBrokerPdfConfig())
    fun getTeams(): o_2<CustomerListResponse> = applySchedulers(getApiService().getBusinessInfo())
    fun getDriverDetails(request: DocumentSearchRequest): o_2<DriverRateResponse> =
        applySchedulers(getApiService().listDocuments(request))

    fun getLoadStatus(loadId: Long): o_2<LoadDetailResponse> =
        applySchedulers(getApiService().getTruckLocationLogs(loadId))

    fun getCurrentUser(): o_2<UserResponse> = applySchedulers(getApiService().countLoads())
    fun checkNameSearch(hos: Hos): o_2<StatusResponse> = applySchedulers(getApiService().editEldHos(hos))
    fun addSettlementRate(request: DriverRateTerm): o_2<StatusResponse> =
        applySchedulers(getApiService().addSettlement(request))

    fun deleteSettlementById(id: Long): o_2<StatusResponse> = applySchedulers(getApiService().deleteSettlement(id))

    /**
     * Kept apart from getApiService() so that slow requests get a longer timeout without changing
     * the timeout for other calls.
     */
    private fun getSecondaryService(): FleetApi =
        TruckloadsApi.AlertService.getCommandLongTimeOutService()

    /**
     * A service is fetched again on each call, not kept in a field, so each request uses whatever
     * instance TruckloadsApi returns at that moment.
     */
    private fun getApiService(): FleetApi =
        TruckloadsApi.AlertService.getCommandService()
}
