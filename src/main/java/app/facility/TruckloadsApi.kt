/*
 * Builds the app's Retrofit clients and wraps each server call in a method that returns an RxJava
 * Observable (one returns a Single). The init block first creates the interceptors and then calls
 * initServices, which uses createRetrofit to build every client with the header and error
 * interceptors in front. In dev mode the clients are rebuilt whenever a non-empty server URL is
 * emitted. Most wrappers build a request object or JsonObject, call one service interface and pass
 * the result through applySchedulers, and some also through wrapWithBreadcrumb; a few unwrap a
 * Retrofit Response into either its body or ApiErrorException. An expired token surfaces as
 * TokenExpiredException for TokenRefreshRetry, and the nested objects turn HttpException, raw JSON
 * and response codes into the app's own types.
 */
package app.facility

import retrofit2.Response
import android.location.Address
import android.os.Build
import app.ads.AdStrategyService
import app.booking.BidRequest
import app.bid.BidService
import app.fleet.FleetApi
import app.map.BrokerRequest
import app.map.CreateBrokerResponse
import app.model.AlertListResponse
import app.model.BidScoreResponse
import app.model.AlertResultResponse
import app.model.ApiResponse
import app.model.DataResponse
import app.model.ProgressRequest
import app.model.RateBarResponse
import app.model.RateTrendResponse
import app.model.SingleAlertResponse
import app.model.TaskListResponse
import app.model.TollChargeResponse
import app.weldarix.PostTruckExpireResponse
import app.weldarix.PostTruckPage
import app.weldarix.PostTruckResponse
import app.weldarix.PostTruckResult
import app.profile2.BrokerResponse
import app.profile2.PagedResponse
import app.auth.EmailBody
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.requests.AlertRequest
import app.requests.AlertSearchRequest
import app.requests.InstallationLocation
import app.requests.LocationFilterRequest
import app.requests.SearchCriteria
import app.requests.SearchRequest2
import app.requests.ShipmentStatusRequest
import app.requests.TripRequest
import app.response.ApiResponse as CheckVersionResponse
import app.session.AppKeys
import app.session.ExperimentManager
import app.session.InstallationManager
import app.session.LocationProvider
import app.session.TokenManager
import app.session.UserSession
import app.shipments.SortOption
import app.util.AppUtils
import app.util.AppLogger
import app.util.DeviceInfo2
import app.util.GsonProvider
import com.google.gson.Gson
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
import com.dralerex.truckloads.jobs.request.SimilarBidRequest.Location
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
import com.dralerex.truckloads.jobs.response.FacilityListResponse
import com.dralerex.truckloads.jobs.response.FacilityPresetQuestionResponse
import com.dralerex.truckloads.jobs.response.FacilityQAInfoResponse
import com.dralerex.truckloads.jobs.response.FacilityQAListResponse
import com.dralerex.truckloads.jobs.response.FacilityResponse
import com.dralerex.truckloads.jobs.response.FacilityReviewsResponse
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
import com.dralerex.truckloads.jobs.response.QuestionListResponse
import com.dralerex.truckloads.jobs.response.QuestionResponse
import com.dralerex.truckloads.jobs.response.RateCheckAllResponse
import com.dralerex.truckloads.jobs.response.ReceiveTrialMembersResponse
import com.dralerex.truckloads.jobs.response.ResetPasswordResponse
import com.dralerex.truckloads.jobs.response.SearchNearbyLoadsResponse
import com.dralerex.truckloads.jobs.response.SendEmailCodeResponse
import com.dralerex.truckloads.jobs.response.SendMCPInvitationResponse
import com.dralerex.truckloads.jobs.response.SendQuestionAndAnswerResponse
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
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
import com.dralerex.truckloads.model.bid.BidItemResponse
import com.dralerex.truckloads.model.bid.BidListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.PlaceDetails
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.dralerex.truckloads.view.profile.BlockBroker
import com.dralerex.truckloads.view.tools.response.Alert
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.util.ShipmentStateRepository
import app.util.ValueHolder
import com.google.gson.JsonElement
import com.dralerex.truckloads.jobs.response.Error
import com.dralerex.truckloads.jobs.response.HttpErrorResponse
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.jobs.response.ShipmentResponse
import com.dralerex.truckloads.model.shipment.Equipment
import io.reactivex.ObservableSource
import java.util.ArrayList
import retrofit2.HttpException

/**
 * As a Kotlin object this has one instance, created on first access, so the first use of any
 * member runs the init block below and builds every client before that member runs.
 */
object TruckloadsApi {
	/**
	 * Main service proxy. It is replaced each time initServices runs and is reached only through
	 * the wrapper methods below.
	 */
	private lateinit var service: TruckloadsApi2;
	/**
	 * The public services are reassigned on every rebuild, so a caller that stored an earlier
	 * proxy keeps using the old base URL; read the property at each use instead.
	 */
	public lateinit var commandService: FleetApi;
	/**
	 * Same interface as commandService, but from a Retrofit whose client has 120-second connect
	 * and read timeouts and only the header and error interceptors.
	 */
	public lateinit var commandLongTimeOutService: FleetApi;
	/**
	 * Built against the file-upload base URL from the server settings rather than the main server
	 * address.
	 */
	public lateinit var fileUploadService: UploadService;
	public lateinit var tpService: FacilityApi;
	public lateinit var adStrategyApi: AdStrategyService;
	private lateinit var bidService: BidService;
	/**
	 * Seconds, used as both connect and read timeout. It is declared above the init block, so it
	 * already holds 20 when init calls initServices.
	 */
	private var defaultTimeout: Long = 20L;
	/**
	 * The interceptor fields are assigned in init, and initServices reads them, so every
	 * assignment has to come before the initServices call.
	 */
	val headerInterceptor: Interceptor;
	val errorInterceptor: Interceptor;
	private val loggingInterceptor: HttpLoggingInterceptor;
	val curlInterceptor: Interceptor;
	val deviceCheckInterceptor: Interceptor;

	// Hook for adjusting every client builder; does nothing by default.
	fun configureBuilder(builder: OkHttpClient.Builder) {

	}

	init {
		// Copies the outgoing request and adds headers to the copy. X-Auth-Token is added only
		// when TokenManager reports a token, and Installation-ID only when the id is neither null
		// nor empty. Because createRetrofit adds this interceptor first, the interceptors after it
		// (logging, curl) see these headers.
		headerInterceptor = Interceptor { chain ->
			val request = chain.request();
			val builder = request.newBuilder();
			if (TokenManager.hasAccessToken()) {
				builder.addHeader("X-Auth-Token", TokenManager.getAccessToken());
			}
			val installationId = InstallationManager.getInstallationId();
			if (!installationId.isNullOrEmpty()) {
				builder.addHeader("Installation-ID", installationId);
			}
			// Every request identifies itself with the app version, for example
			// "Truckloads_Android/" followed by AppUtils.getCurrentVersionName().
			builder.addHeader("client", "Truckloads_Android/" + AppUtils.getCurrentVersionName());
			// Proceeds with the rebuilt request, not the original, so the added headers are
			// actually sent.
			chain.proceed(builder.build())
		};
		// Inspects every response on its way back to Retrofit. It can throw for an expired token,
		// clears tokens for other auth failures and logs every failed call.
		errorInterceptor = Interceptor { chain ->
			val response = chain.proceed(chain.request());
			// An OkHttp response body can be read only once. It is read into a string here, and a
			// new body is attached at the end so the Retrofit converter can still parse it.
			val body = response.body();
			val responseBody = body?.string()
			val code = response.code();
			// && binds tighter than ||, so a 400 is always inspected but a 403 only when its body
			// is non-empty. Example: a 403 with an empty body skips this block; a 400 with an
			// empty body reaches Gson, which returns null, so the when below matches nothing.
			if (code == 403 && !responseBody.isNullOrEmpty() || code == 400) {
				val errorResponse = GsonProvider.gson
					.fromJson(responseBody, ErrorResponse::class.java);
				// token_expired throws TokenExpiredException out of the call, which is the type
				// TokenRefreshRetry looks for. The other four codes clear the stored tokens and
				// let the response continue unchanged.
				when (errorResponse?.getAuthError()) {
					"token_expired" -> throw TokenExpiredException()
					"token_invalid", "token_revoked", "refresh_token_already_used" -> TokenManager.clearTokens()
					"invalid_refresh_token" -> TokenManager.clearTokens()
				}
			}
			// Every unsuccessful status, not only 400 and 403, is logged with its code, URL and
			// body text.
			if (!response.isSuccessful) {
				val url = chain.request().url().toString()
				AppUtils.logRequest(code, url, responseBody!!);
			}
			// Rebuilds the body from the saved string with the original content type, since the
			// original body was consumed above.
			response.newBuilder().body(ResponseBody.create(response.body()?.contentType(), responseBody)).build()
		};
		// Logs full request and response bodies, but the callback drops every line unless dev mode
		// is on, so the interceptor stays in the chain in every build.
		loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
			if (AppUtils.isDevMode) {
				AppLogger.debug("HttpTransport", message);
			}
		}).apply {
			setLevel(HttpLoggingInterceptor.Level.BODY);
		}
		// Logs every request as an equivalent curl command.
		curlInterceptor = Interceptor { chain ->
			val request = chain.request();
			// Each header becomes one -H flag. A header with several values has them joined by
			// commas into a single flag.
			val headersList = request.headers().toMultimap().map { (key, value) ->
				"-H '$key: ${value.joinToString(",")}'";
			};
			var curlCmd =
				"curl -X ${request.method()} '${request.url()}' ${headersList.joinToString(" ")}";
			val requestBody = request.body();
			val sink = Buffer();
			if (requestBody != null) {
				request.body()?.writeTo(sink);
				// Decoded with the platform default charset, not with the charset the body
				// declares.
				val body = sink.readByteString().string(Charset.defaultCharset());
				// A blank body adds no -d flag, so GET requests log without data. Example: a POST
				// with body {"a":1} logs as curl -X POST 'url' -H ... -d '{"a":1}' --compressed.
				if (!body.isBlank()) {
					curlCmd += " -d '$body' --compressed";
				}
			}
			AppLogger.debug("CURL", curlCmd);
			// Proceeds with the request unchanged; this interceptor only logs.
			chain.proceed(request)
		};
		// Picks the check by SDK level: API 29 (Q) and above read isNetworkAvailable, older
		// versions read isNetworkConnected. When the check is false, the request is never sent and
		// DeviceBlockedException is thrown instead.
		deviceCheckInterceptor = Interceptor { chain ->
			val isNetworkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ConnectivityChecker.instance?.isNetworkAvailable!!
			} else {
				ConnectivityChecker.instance?.isNetworkConnected!!
			}
			if (!isNetworkAvailable) {
				throw DeviceBlockedException()
			}
			chain.proceed(chain.request())
		};
		// Must run after all the interceptor assignments above, because createRetrofit and
		// initServices read those fields.
		initServices();
		// Each non-empty emission rebuilds every service. Under RxJava rules an error ends the
		// subscription, so after onError prints the stack, later URL changes no longer trigger a
		// rebuild.
		if (AppUtils.isDevMode) {
			// Rebuilds the services whenever the server URL is changed in the dev settings.
			DevSettings.serverUrlRelay
				.filter { !it.value.isNullOrEmpty() }
				.subscribeBy(onError = { it.printStackTrace() }, onNext = { initServices() });
		}
	}

	/**
	 * Builds three Retrofit instances and assigns every service field. The five services from the
	 * default adapter share one OkHttpClient: header, error, logging and, in dev mode, curl
	 * interceptors, with the default timeout. Running it again replaces all the fields, which is
	 * how a new server address takes effect.
	 */
	private fun initServices() {
		// These interceptors are added after the header and error interceptors, so logging and
		// curl see the request with its auth headers already in place.
		val defaultRestAdapter = createRetrofit(defaultTimeout, configure = { builder ->
			builder.addInterceptor(loggingInterceptor);
			if (AppUtils.isDevMode) {
				builder.addInterceptor(curlInterceptor);
			}
			builder
		});
		service = defaultRestAdapter.create(TruckloadsApi2::class.java);
		bidService = defaultRestAdapter.create(BidService::class.java);
		adStrategyApi = defaultRestAdapter.create(AdStrategyService::class.java);
		tpService = defaultRestAdapter.create(FacilityApi::class.java);
		commandService = defaultRestAdapter.create(FleetApi::class.java);
		// No configure lambda is given, so this client has only the header and error interceptors,
		// and 120 seconds for connect and read.
		val uploadRestAdapter = createRetrofit(120L);
		commandLongTimeOutService = uploadRestAdapter.create(FleetApi::class.java);
		// Uses the default timeout and the logging interceptor, but never the curl interceptor,
		// even in dev mode.
		fileUploadService = createRetrofit(
			defaultTimeout, AppUtils.getServerSettings().fileUploadUrl,
			{ builder -> builder.addInterceptor(loggingInterceptor) })
			.create(UploadService::class.java);
	}

	/**
	 * Each call creates a fresh OkHttpClient. The header and error interceptors come first, then
	 * whatever configure adds, then whatever configureBuilder adds, and OkHttp runs them in that
	 * order. Only the connect and read timeouts are set; the write timeout keeps the builder
	 * default. The default baseUrl is read at each call, so a rebuild picks up the current server
	 * address. Retrofit rejects a base URL that does not end in '/'.
	 */
	private fun createRetrofit(
		timeout: Long,
		baseUrl: String = AppUtils.getServerAddress(),
		configure: (OkHttpClient.Builder) -> OkHttpClient.Builder = { it },
	): Retrofit {
		val builder = OkHttpClient.Builder()
			.addInterceptor(headerInterceptor)
			.addInterceptor(errorInterceptor)
			.connectTimeout(timeout, TimeUnit.SECONDS)
			.readTimeout(timeout, TimeUnit.SECONDS);
		// configure gets the builder and must return the builder to use; the default and the
		// lambdas in initServices return the same instance.
		val configured = configure(builder);
		// Runs after configure, so anything it sets overrides configure's timeouts or adds
		// interceptors after configure's.
		configureBuilder(configured);
		// The converter uses the shared GsonProvider instance, so its custom deserializers apply
		// to every response, and the RxJava2 adapter lets the service interfaces return
		// Observables.
		val retrofit = Retrofit.Builder()
			.baseUrl(baseUrl)
			.client(configured.build())
			.addConverterFactory(GsonConverterFactory.create(
				GsonProvider.gson))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.build();
		return retrofit;
	}

	/**
	 * Sends page and pageSize as a JSON body to the blocked-broker query. The values go through as
	 * given, without any range check.
	 */
	fun getPagedItems(page: Int, pageSize: Int): Observable<PagedResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("page", page);
		jsonObject.addProperty("pageSize", pageSize);
		return applySchedulers(tpService.queryBrokerBlock(jsonObject))
	}

	fun fetchConfig(): Observable<JsonObject> {
		// Some wrappers pass through wrapWithBreadcrumb after applySchedulers and others through
		// applySchedulers alone; keep each method's existing choice when editing it.
		return wrapWithBreadcrumb(applySchedulers(service.toolWindowConfig));
	}

	fun addAlert(addAlterRequest: AlertRequest): Observable<Alert> {
		return wrapWithBreadcrumb(applySchedulers(service.postAlert(addAlterRequest)));
	}

	fun getBrokers(getBrokersRequest: GetBrokersRequest): Observable<GetBrokerListResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.getBrokers(getBrokersRequest)));
	}

	/**
	 * Unlike most wrappers, this returns the raw Retrofit Response, so the caller can read the
	 * status code of a refused login.
	 */
	fun loginTp(
		userName: String,
		password: String,
		isReactive: Boolean,
	): Observable<Response<TPLoginResponse>> {
		return applySchedulers(service.thirdPartyLogin(
			DeviceInfo2.guid,
			"password",
			userName,
			password,
			isReactive).flatMap { response ->
			// The refusals TpLoginFragment reads from the response (403, 406, 410) are handed on to it
			if (response.isSuccessful || response.code() in 400..499) {
				Observable.just(response)
			} else {
				Observable.error<Response<TPLoginResponse>>(
					ApiErrorException(
						GsonProvider.gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)))
			}
		});
	}

	/**
	 * Unwraps the Response: only a successful status with a non-null body is emitted. Anything
	 * else has its error body parsed into ApiErrorException, so callers handle a single error
	 * type.
	 */
	fun getCapacityIndicator(data: LocationFilterRequest): Observable<BidScoreResponse> {
		return applySchedulers(service.getCapacitySignals(data).flatMap { response ->
			val body = response.body();
			if (response.isSuccessful && body != null) {
				Observable.just(body)
			} else {
				Observable.error<BidScoreResponse>(
					ApiErrorException(
						GsonProvider.gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)))
			}
		});
	}

	fun getBidList(page: Int): Observable<BidListResponse> {
		// When logged out, no request is made. An empty BidListResponse with code 200 is emitted,
		// so the list screen sees success rather than an auth failure.
		return if (UserSession.isLoggedIn()) {
			applySchedulers(bidService.getBidList(page));
		} else {
			Observable.just(BidListResponse(200, null, null));
		}
	}

	fun sendAlert(body: AlertRequest): Observable<SingleAlertResponse> {
		return applySchedulers(service.addSaveSearch(body));
	}

	fun getMeEquipmentList(): Observable<MeEquipmentListResponse> {
		return applySchedulers(service.getEquipmentList())
	}

	fun unsaveShipment(shipmentId: Long): Observable<MarkResponse> {
		// Sends only the shipment id to deleteLoads and returns the same MarkResponse type that
		// markLoad returns.
		return applySchedulers(service.deleteLoads(shipmentId));
	}

	fun fetchCommonData(): Observable<CommonResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.alertTrialUsed()));
	}

	/**
	 * Requests the raw JsonObject and converts it here instead of letting Retrofit's converter
	 * produce ShipmentListResponse.
	 */
	fun getCapacityRatioDetail(body: CapacityRatioDetailRequest): Observable<ShipmentListResponse> {
		// Parsed with the app's Gson: the loads' equipment and load size need its deserializers
		return applySchedulers(service.shipmentStateCountDetail(body).map { jsonObject ->
			GsonProvider.gson.fromJson(jsonObject, ShipmentListResponse::class.java)
		});
	}

	fun getMePLaneList(): Observable<MePLaneListResponse> {
		return applySchedulers(service.getPreferredLaneList())
	}

	/**
	 * broker_dot_mc_id carries brokerDotMcId when it is set and falls back to broker.id otherwise.
	 * blockBroker builds the same body for the add call, so the two must stay in step.
	 */
	fun unblockBroker(broker: BlockBroker): Observable<CommonResponse> {
		val jsonObject = JsonObject();
		val brokerDotMcId = broker.brokerDotMcId;
		val id = brokerDotMcId ?: broker.id;
		jsonObject.addProperty("broker_dot_mc_id", id);
		return applySchedulers(tpService.removeBrokerBlock(jsonObject))
	}

	/**
	 * lastUpdateTime may be null and is passed on as is. Logged-out users get a canned reply with
	 * no request: code 200, an empty message and a PostTruckPage built from 0, 0L, false and null.
	 */
	fun getUpdatedItems(lastUpdateTime: Long?, pageSize: Int): Observable<PostTruckResponse> {
		return if (UserSession.isLoggedIn()) {
			applySchedulers(service.listMinePostTruck(lastUpdateTime, pageSize));
		} else {
			Observable.just(
				PostTruckResponse(
					200,
					"",
					PostTruckPage(
						0,
						0L,
						false,
						null)));
		}
	}

	fun updateAlert(
		id: String,
		addAlterRequest: AlertRequest,
	): Observable<Alert> {
		return wrapWithBreadcrumb(applySchedulers(service.postEditAlert(id, addAlterRequest)));
	}

	/**
	 * Only the filter varies. The sort is always LoadAge, the next three arguments are fixed at 0,
	 * 0 and false, and roadMiles follows the experiment flag at the moment of the call. The final
	 * map keeps only the data list.
	 */
	fun getBackhaulLoads(filter: Filter): Observable<List<BackhaulResponse.DataBean>> {
		return applySchedulers(service.backhaul(BackhaulRequest(filter,
			SortOption.LoadAge,
			0, 0, false,
			roadMiles = ExperimentManager.isRoadMilesEnabled)))
			.map { it.data }
	}

	/**
	 * With the default, an empty states list is sent and the request names only the equipment. The
	 * reply is unwrapped the same way as in getCapacityIndicator.
	 */
	fun getCapacityRatio(
		equipment: String,
		states: List<String> = emptyList(),
	): Observable<CapacityRatioListNewResponse> {
		val request = CapacityRatioRequest(equipment, states);
		return applySchedulers(service.getCapacityRatioListNew(request).flatMap { response ->
			val body = response.body();
			if (response.isSuccessful && body != null) {
				Observable.just(body)
			} else {
				Observable.error<CapacityRatioListNewResponse>(
					ApiErrorException(
						GsonProvider.gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)))
			}
		})
	}

	/**
	 * Edits an existing answer by answer_id; answerQuestion is the counterpart that sends
	 * question_id to addAnswer.
	 */
	fun sendAnswer(answerId: String, answer: String): Observable<SendQuestionAndAnswerResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("answer_id", answerId);
		jsonObject.addProperty("answer", answer);
		return applySchedulers(tpService.updateAnswer(jsonObject))
	}

	fun markLoad(markRequest: MarkRequest): Observable<MarkResponse> {
		return applySchedulers(service.markLoadV2(markRequest));
	}

	fun updateLocation(locationRequest: InstallationLocation): Observable<JsonObject> {
		return wrapWithBreadcrumb(applySchedulers(service.getCurrentLocation(locationRequest)));
	}

	fun createBooking(request: BidRequest): Observable<BookingResponse> {
		return applySchedulers(service.dynamicBatch(request));
	}

	fun purchase(purchaseRequest: PurchaseRequest): Observable<PurchaseResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.purchase(purchaseRequest)));
	}

	fun updateDevice(updateDeviceRequest: UpdateDeviceRequest): Observable<UpdateDeviceResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.updateDevice(updateDeviceRequest)));
	}

	/**
	 * A null action is stored in the JsonObject as JSON null rather than being left out.
	 */
	fun sendBidAction(action: String?): Observable<BidItemResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("action_info", action);
		return applySchedulers(bidService.sendBid(jsonObject));
	}

	fun getMessageCatalogs(): Observable<MessageCatalogsResponse> {
		return applySchedulers(service.getCatalogs());
	}

	fun updateMeStatus(): Observable<UpdateMeStatusResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.meStatus));
	}

	/**
	 * The service receives shipmentId, offset, limit, which is not the order this method takes
	 * them in; mind the order when changing either signature. The Response is unwrapped like
	 * getCapacityIndicator.
	 */
	fun getBidHistory(offset: Int, limit: Int, shipmentId: Long): Observable<BidHistoryResponse> {
		return applySchedulers(service.getHistory(shipmentId, offset,
			limit).flatMap { response ->
			val body = response.body();
			if (response.isSuccessful && body != null) {
				Observable.just(body)
			} else {
				Observable.error<BidHistoryResponse>(
					ApiErrorException(
						GsonProvider.gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)))
			}
		});
	}

	fun uploadTitle(uploadTitleRequest: UploadTitleRequest): Observable<JobTitleResponse> {
		return applySchedulers(service.updateDateValidate(uploadTitleRequest));
	}

	fun updatePostTruck(body: PostTruck): Observable<PostTruckResult> {
		return applySchedulers(service.updateMinePostTruck(body));
	}

	fun getByStatus(status: String): Observable<BrokerResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.getMyBroker(status)));
	}

	fun updateUserFlags(body: User.UserFlags): Observable<CommonResponse> {
		return applySchedulers(service.updateMeStatus(body));
	}

	fun bindAccount(request: BindAccountRequest): Observable<BindAccountResponse> {
		return applySchedulers(service.bindAccount(request));
	}

	/**
	 * The price goes out as price_dollar, a whole Long. nextNode may be null and is then stored as
	 * JSON null; the other fields are passed as given.
	 */
	fun bidOnShipment(
		shipmentId: Long,
		price: Long,
		message: String,
		nextNode: String?,
		source: String,
	): Observable<BookingResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("shipment_id", shipmentId);
		jsonObject.addProperty("price_dollar", price);
		jsonObject.addProperty("message", message);
		jsonObject.addProperty("next_node", nextNode);
		jsonObject.addProperty("source", source);
		return applySchedulers(bidService.placeBid(jsonObject))
	}

	fun submitData(body: ProgressRequest): Observable<CommonResponse> {
		return applySchedulers(service.addProgress(body));
	}

	fun blockBroker(broker: BlockBroker): Observable<CommonResponse> {
		val jsonObject = JsonObject();
		val brokerDotMcId = broker.brokerDotMcId;
		val id = brokerDotMcId ?: broker.id;
		jsonObject.addProperty("broker_dot_mc_id", id);
		return applySchedulers(tpService.addBrokerBlock(jsonObject))
	}

	/**
	 * Chooses the pickup point by filter type. With HomeLocation the saved home address is used;
	 * any other type uses customPickupLocation. A missing address yields 0.0 for both coordinates.
	 * Example: HomeLocation with no saved home sends 0.0, 0.0 as the pickup. The service takes
	 * longitude before latitude for both points.
	 */
	fun getCityDistance(filter: Filter): Observable<CityDistanceResponse> {
		val pickupLongitude: Double;
		val pickupLatitude: Double;
		when (filter.pickupType) {
			Pickup.HomeLocation -> {
				val address = AppPrefs.getHomeLocation();
				pickupLongitude = address?.longitude ?: 0.0;
				pickupLatitude = address?.latitude ?: 0.0;
			}
			else -> {
				val customPickupLocation = filter.customPickupLocation;
				pickupLongitude = customPickupLocation?.longitude ?: 0.0;
				pickupLatitude = customPickupLocation?.latitude ?: 0.0;
			}
		}
		// A missing destination also collapses to 0.0, so the server always receives a point
		// rather than the call failing here.
		val cityLongitude = filter.cityZipAddress?.longitude ?: 0.0;
		val cityLatitude = filter.cityZipAddress?.latitude ?: 0.0;
		return applySchedulers(service.getCityDistance(pickupLongitude, pickupLatitude, cityLongitude, cityLatitude));
	}

	fun createPostTruckBatch(truckList: List<PostTruck>): Observable<CommonResponse> {
		return applySchedulers(service.createMinePostTruckBatch(PostTruckListRequest(truckList)));
	}

	fun uploadDocument(uploadTitleRequest: UploadTitleRequest): Observable<JsonObject> {
		return wrapWithBreadcrumb(applySchedulers(service.postMeJob(uploadTitleRequest)));
	}

	fun sendBrokerAction(brokerRequest: BrokerRequest): Observable<CreateBrokerResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.addBroker(brokerRequest)));
	}

	/**
	 * The facility and Q&A wrappers all go through tpService with a JsonObject body whose keys are
	 * snake_case, such as facility_id, question_id and answer_id.
	 */
	fun getFacility(id: String): Observable<FacilityResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("facility_id", id);
		return applySchedulers(tpService.fetchFacilityDetail(jsonObject))
	}

	fun getProduct(productId: String): Observable<JsonObject> {
		return wrapWithBreadcrumb(applySchedulers(service.postPayFailed(productId)));
	}

	fun getCurrentUserInfo(currentUserInfoRequest: EmailBody): Observable<JsonObject> {
		return wrapWithBreadcrumb(applySchedulers(service.getMemberPlan(currentUserInfoRequest)));
	}

	/**
	 * Unlike the facility calls, the chat bodies use camelCase keys (brokerId, carrierId, teamId).
	 */
	fun markMessagesRead(
		brokerId: String,
		carrierId: String,
		teamId: String,
	): Observable<ErrorResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("brokerId", brokerId);
		jsonObject.addProperty("carrierId", carrierId);
		jsonObject.addProperty("teamId", teamId);
		return applySchedulers(service.yunxinReadMsg(jsonObject));
	}

	fun getFacilityPresetQuestions(facilityId: String): Observable<FacilityPresetQuestionResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("facility_id", facilityId);
		return applySchedulers(tpService.fetchDefaultQuestion(jsonObject))
	}

	fun queryLocation(request: QueryLocationRequest): Observable<QueryLocationResponse> {
		return applySchedulers(service.queryLocation(request));
	}

	fun validateDot(dot: String?): Observable<ValidateDotMcResponse> {
		return applySchedulers(service.getDotInfo(dot));
	}

	fun checkDevice(checkDeviceRequest: CheckDeviceRequest): Observable<CheckDeviceResponse> {
		// Returned without applySchedulers or wrapWithBreadcrumb, unlike the other wrappers, so
		// the caller gets the service Observable unchanged.
		return service.checkDevice(checkDeviceRequest);
	}

	fun getFacilityQaInfo(id: String): Observable<FacilityQAInfoResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("facility_id", id);
		return applySchedulers(tpService.fetchHotQuestions(jsonObject))
	}

	fun updateRequest(request: ShipmentStatusRequest): Observable<CommonResponse> {
		return applySchedulers(service.feedbackRateResult(request));
	}

	/**
	 * All three values may be null and are passed to the service as they are.
	 */
	fun validateUserDot(
		token: String?,
		dot: String?,
		mc: String?,
	): Observable<validateUserDotResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.validateDot(token, dot, mc)));
	}

	fun checkDotMc(request: CheckDotMcRequest): Observable<CheckDotMcResponse> {
		return applySchedulers(service.checkDotMc(request));
	}

	fun getFacilityQaList(id: String): Observable<FacilityQAListResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("facility_id", id);
		return applySchedulers(tpService.fetchMoreQuestions(jsonObject))
	}

	fun readMessage(mainType: String?): Observable<MessageCatalogsResponse> {
		// The server can report failure inside a normal body. Code 500 becomes a RuntimeException
		// with no message; any other code, including other failure codes, is emitted as a normal
		// item.
		return applySchedulers(service.updateCatalogs(mainType)
			.flatMap { messageCatalogsResponse ->
				if (messageCatalogsResponse.code == 500) {
					Observable.error<MessageCatalogsResponse>(RuntimeException())
				} else {
					Observable.just(messageCatalogsResponse)
				}
			});
	}

	fun validateMc(mc: String?): Observable<ValidateDotMcResponse> {
		return applySchedulers(service.getMcInfo(mc));
	}

	fun checkEmailCode(email: String, verifyCode: String): Observable<CheckEmailCodeResponse> {
		return applySchedulers(service.checkEmailCode(email, verifyCode));
	}

	/**
	 * The parameters come in as limit, page, but the JSON is written as page then limit; only the
	 * key names matter to the body.
	 */
	fun getFacilityReviews(
		facilityId: String,
		limit: Int,
		page: Int,
	): Observable<FacilityReviewsResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("facility_id", facilityId);
		jsonObject.addProperty("page", page);
		jsonObject.addProperty("limit", limit);
		return applySchedulers(tpService.fetchReviews(jsonObject))
	}

	fun verifyPhone(phone: String, code: String): Observable<CommonResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.validateInvitationCode(phone, code)));
	}

	/**
	 * Posts the id inside a JSON body to cleanSaveSearch, whereas deleteRecord passes the id
	 * straight to deleteSaveSearch.
	 */
	fun removeItem(id: Long): Observable<CommonResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("id", id);
		return applySchedulers(service.cleanSaveSearch(jsonObject))
	}

	fun getFuelPrice(): Observable<ElaFuelPriceResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.getFuelPrice()));
	}

	fun receiveTrialMembers(request: ReceiveTrialMembersRequest): Observable<ReceiveTrialMembersResponse> {
		return applySchedulers(service.receiveTrialMembers(request));
	}

	/**
	 * encryption is always false; every other field is passed exactly as given.
	 */
	fun sendChatMessage(
		brokerId: String,
		carrierId: String,
		teamId: String,
		origin: String,
		loadsId: String,
		contentType: String,
		chatContent: String,
	): Observable<ErrorResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("brokerId", brokerId);
		jsonObject.addProperty("carrierId", carrierId);
		jsonObject.addProperty("encryption", false);
		jsonObject.addProperty("teamId", teamId);
		jsonObject.addProperty("origin", origin);
		jsonObject.addProperty("loadsId", loadsId);
		jsonObject.addProperty("contentType", contentType);
		jsonObject.addProperty("chatContent", chatContent);
		return applySchedulers(service.receiveMsg(jsonObject));
	}

	fun getImToken(): Observable<ImTokenResponse> {
		return applySchedulers(service.yunxinToken);
	}

	fun resetPassword(email: String): Observable<ResetPasswordResponse> {
		val resetPasswordRequest = ResetPasswordRequest(email);
		return applySchedulers(service.resetPassword(resetPasswordRequest));
	}

	fun createNimGroup(body: CreateNimGroupRequest): Observable<CreateNimGroupResponse> {
		return applySchedulers(service.createLoadTeam(body));
	}

	/**
	 * Uses only the last known location and returns null when LocationProvider has none; no fresh
	 * fix is requested.
	 */
	private fun currentLocation(): Location? {
		val location = LocationProvider.getInstance().getLastKnownLocation();
		if (location != null) {
			return Location(location.latitude, location.longitude);
		}
		return null;
	}

	fun getSimilarLoads(request: SimilarRequest): Observable<SimilarLoadsResponse> {
		// Overwrites location on the caller's request object, with null when no location is known,
		// so any location the caller set is lost. getPostTruckSimilarLoads and getToolSimilarLoads
		// leave the request untouched.
		request.location = currentLocation();
		return applySchedulers(service.similarLoadsList(request));
	}

	fun saveMeEquipment(item: MeEquipmentItem): Observable<MeEquipmentSaveResponse> {
		return applySchedulers(service.saveEquipment(item))
	}

	fun createPostTruck(body: PostTruck): Observable<PostTruckResult> {
		return applySchedulers(service.createMinePostTruck(body));
	}

	fun saveMePLane(item: MePLaneItem): Observable<MePLaneSaveResponse> {
		return applySchedulers(service.savePreferredLane(item))
	}

	fun getMapRoute(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Observable<MapRouteResponse> {
		return applySchedulers(service.getAppMapRoute(fromLat,
			fromLng,
			toLat,
			toLng))
	}

	/**
	 * The same text goes into dot, mc and company, so one search box covers all three. Example:
	 * searchCompanies("123") asks for page 0 with 10 items per page.
	 */
	fun searchCompanies(input: String, page: Int = 0, pageSize: Int = 10): Observable<PagedResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("dot", input);
		jsonObject.addProperty("mc", input);
		jsonObject.addProperty("company", input);
		jsonObject.addProperty("page", page);
		jsonObject.addProperty("pageSize", pageSize);
		return applySchedulers(tpService.fetchBrokerDotMc(jsonObject))
	}

	/**
	 * The broker search of the block-broker screen: one page of brokers matching the DOT, MC or
	 * company text, as a single reply.
	 */
	fun searchBrokers(query: String): Single<PagedResponse> {
		// singleOrError fails with NoSuchElementException if the source completes empty, and with
		// IllegalArgumentException if it emits more than one item.
		return searchCompanies(query).singleOrError()
	}

	/**
	 * getQuestionsByIndex builds the identical body but sends it to fetchMyQuestions; this one
	 * goes to fetchMyAnswers.
	 */
	fun getQuestionList(page_index: Int, page_size: Int): Observable<QuestionListResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("page_index", page_index);
		jsonObject.addProperty("page_size", page_size);
		return applySchedulers(tpService.fetchMyAnswers(jsonObject))
	}

	fun getMyLoadCount(): Observable<MyLoadCountResponse> {
		// Logged-out users get a canned MyLoadCountResponse with code 200 and no data, without a
		// request.
		return if (UserSession.isLoggedIn()) {
			applySchedulers(service.myLoadCount);
		} else {
			Observable.just(MyLoadCountResponse(200, null, null));
		}
	}

	fun searchFacilities(input: String): Observable<FacilityListResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("input", input);
		return applySchedulers(tpService.searchFacilities(jsonObject))
	}

	fun search(body: SearchRequest): Observable<CommonResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.pushLimit(body)));
	}

	fun getQuestionsByIndex(page_index: Int, page_size: Int): Observable<QuestionListResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("page_index", page_index);
		jsonObject.addProperty("page_size", page_size);
		return applySchedulers(tpService.fetchMyQuestions(jsonObject))
	}

	fun searchNearbyLoads(request: SearchRequest): Observable<SearchNearbyLoadsResponse> {
		return applySchedulers(service.getNearbyLoads(request));
	}

	fun deleteAlert(alertId: Long): Observable<Response<Void>> {
		return wrapWithBreadcrumb(applySchedulers(service.deleteAlert(alertId)));
	}

	/**
	 * The same coordinates go in both as lat/lng and as user_lat/user_lng, and radius is always
	 * 10000.
	 */
	fun getNearbyFacilities(location: android.location.Location): Observable<FacilityListResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("lat", location.latitude);
		jsonObject.addProperty("lng", location.longitude);
		jsonObject.addProperty("user_lat", location.latitude);
		jsonObject.addProperty("user_lng", location.longitude);
		jsonObject.addProperty("radius", 10000);
		return applySchedulers(tpService.fetchNearbyFacilities(jsonObject))
	}

	fun answerQuestion(questionId: String, answer: String): Observable<SendQuestionAndAnswerResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("question_id", questionId);
		jsonObject.addProperty("answer", answer);
		return applySchedulers(tpService.addAnswer(jsonObject))
	}

	fun deleteAnswer(answerId: String): Observable<CommonResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("answer_id", answerId);
		return applySchedulers(tpService.deleteAnswer(jsonObject))
	}

	fun fetchStatistics(): Observable<TaskListResponse> {
		return applySchedulers(service.getList());
	}

	fun sendEmailCode(email: String): Observable<SendEmailCodeResponse> {
		return applySchedulers(service.getEmailCode(email));
	}

	fun deleteEquipment(id: Long): Observable<CommonResponse> {
		return applySchedulers(service.deleteEquipment(id));
	}

	fun getPostTruckSimilarLoads(request: SimilarRequest): Observable<SimilarLoadsResponse> {
		return applySchedulers(service.listSimilarPostTruck(request));
	}

	/**
	 * Only the phone varies; the other two arguments are always "TL" and "1".
	 */
	fun sendSmsCode(phone: String): Observable<CommonResponse> {
		return applySchedulers(service.sendInviteCode(phone, "TL",
			"1"));
	}

	fun deleteMePLane(id: Long): Observable<CommonResponse> {
		return applySchedulers(service.deleteMePLane(id));
	}

	fun getQuestion(questionId: String): Observable<QuestionResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("question_id", questionId);
		return applySchedulers(tpService.fetchQuestionDetail(jsonObject))
	}

	fun sendMcpInvitation(): Observable<SendMCPInvitationResponse> {
		return applySchedulers(service.mCPInvitation);
	}

	fun deleteMessageCatalogs(mainType: String): Observable<MessageCatalogsResponse> {
		// Same handling as readMessage: a body with code 500 becomes a RuntimeException, every
		// other code is emitted.
		return applySchedulers(service.deleteCatalogs(mainType)
			.flatMap { messageCatalogsResponse ->
				if (messageCatalogsResponse.code == 500) {
					Observable.error<MessageCatalogsResponse>(RuntimeException())
				} else {
					Observable.just(messageCatalogsResponse)
				}
			});
	}

	fun fetchLoadInfo(request: SearchCriteria): Observable<RateBarResponse> {
		return applySchedulers(service.postShipmentBar(request));
	}

	fun askFacilityQuestion(facilityId: String, question: String): Observable<SendQuestionAndAnswerResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("facility_id", facilityId);
		jsonObject.addProperty("question", question);
		return applySchedulers(tpService.addQuestion(jsonObject))
	}

	fun fetchRequestResult(request: AlertSearchRequest): Observable<DataResponse> {
		return applySchedulers(service.rateCheck(request));
	}

	fun deletePostTruck(id: Long): Observable<PostTruckResult> {
		return applySchedulers(service.deleteMinePostTruck(id));
	}

	fun checkRates(request: RateCheckAllRequest): Observable<RateCheckAllResponse> {
		return applySchedulers(service.getRateCheckAll(request));
	}

	fun deleteQuestion(questionId: String): Observable<CommonResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("question_id", questionId);
		return applySchedulers(tpService.deleteQuestion(jsonObject));
	}

	fun fetchDataResult(data: TripRequest): Observable<RateTrendResponse> {
		return applySchedulers(service.getRateChart(data));
	}

	fun deleteRecord(id: Long): Observable<CommonResponse> {
		return applySchedulers(service.deleteSaveSearch(id));
	}

	/**
	 * Takes the first fare of the first toll of the first section of the first route. Any missing
	 * or empty level yields 0f, so 0 can mean either no tolls or no data. Example: a route whose
	 * first section has no tolls list returns 0f. No applySchedulers is applied here beyond what
	 * getTollAndSummary does.
	 */
	fun getTollCost(
		lat0: Double,
		lng0: Double,
		lat1: Double,
		lng1: Double,
	): Observable<Float> {
		return getTollAndSummary(lat0,
			lng0,
			lat1,
			lng1).map { tollChargeResponse ->
			tollChargeResponse.routes?.firstOrNull()?.sections?.firstOrNull()?.tolls?.firstOrNull()
				?.fares?.firstOrNull()?.price?.value?.toFloat() ?: 0f
		}
	}

	fun deleteMessage(msgId: Long): Observable<CommonResponse> {
		return applySchedulers(service.deleteMessageById(msgId));
	}

	fun getEmptyLaneSuggestions(request: SearchRequest): Observable<EmptyLaneSuggestionResponse> {
		return applySchedulers(service.postRecommend(request))
	}

	fun getSavedAlerts(): Observable<AlertResultResponse> {
		return applySchedulers(service.getSavedAlertList())
	}

	/**
	 * Uses the same viewGoods call and body as markShipmentViewed. A reply without a shipment
	 * becomes ShipmentException(null). The flatMap re-emits the same item unchanged.
	 */
	fun getShipment(shipmentId: Long, origin: String?, source: String?): Observable<Shipment> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("shipmentId", shipmentId);
		jsonObject.addProperty("origin", origin);
		jsonObject.addProperty("source", source);
		return applySchedulers(service.viewGoods(jsonObject)
			.map { response -> response.shipment ?: throw ShipmentException(null) }
			.flatMap { Observable.just(it) });
	}

	/**
	 * Sends the saved search id with its new enabled flag as a JSON body.
	 */
	fun setEnabled(id: Long, enabled: Boolean): Observable<CommonResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("id", id);
		jsonObject.addProperty("enabled", enabled);
		return applySchedulers(service.updateSaveSearchStatus(jsonObject))
	}

	fun searchSimilar(request: SearchSimilarRequest): Observable<SimilarLoadsResponse> {
		return applySchedulers(service.similarIndex(request));
	}

	fun selectPlan(plan: String): Observable<CommonResponse> {
		return applySchedulers(service.enterMemberPage(plan));
	}

	fun getLoadDetailSimilar(request: LoadDetailSimilarRequest): Observable<LoadDetailSimilarResponse> {
		return applySchedulers(service.shipmentsSimilar(request));
	}

	/**
	 * The query is "lat,lng" built with Double.toString; for example 40.5 and -73.25 give
	 * "40.5,-73.25". The reply is turned into a JSON tree and then into PlaceDetails through the
	 * shared Gson, and finally into an Address.
	 */
	fun reverseGeocode(lat: Double, lng: Double): Observable<Address> {
		return wrapWithBreadcrumb(applySchedulers(service.fetchGeocoder(lat.toString() + "," + lng)
			.map { response -> GsonProvider.gson.toJsonTree(response) }
			.map { jsonElement -> GsonProvider.gson.fromJson(jsonElement, PlaceDetails::class.java) }
			.map { placeDetails ->
				val address = PlaceDetailsToAddressMapper(lat, lng).run(placeDetails)
				// The address coordinates come from the request, not from the geocoder result.
				address.latitude = lat
				address.longitude = lng
				address
			}));
	}

	fun getTitle(uuid: String): Observable<GetTitleResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.getDateValidate(uuid)));
	}

	fun markShipmentViewed(shipmentId: Long, origin: String?, source: String?): Observable<ShipmentViewedResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("shipmentId", shipmentId);
		jsonObject.addProperty("origin", origin);
		jsonObject.addProperty("source", source);
		// Only a body with code 200 is emitted. Any other code becomes a plain Exception carrying
		// the server's message.
		return applySchedulers(service.viewGoods(jsonObject).flatMap { shipmentViewedResponse ->
			if (shipmentViewedResponse.code == 200) {
				Observable.just(shipmentViewedResponse)
			} else {
				Observable.error<ShipmentViewedResponse>(Exception(shipmentViewedResponse.message))
			}
		});
	}

	/**
	 * Sends the same sort and fixed arguments as getBackhaulLoads, without roadMiles, and keeps
	 * only meta.total from the search reply.
	 */
	fun getShipmentCount(filter: Filter): Observable<Int?> {
		return applySchedulers(service.searchShipments(SearchRequest(filter,
			SortOption.LoadAge,
			0, 0, false))).map { it.meta?.total };
	}

	fun getToolSimilarLoads(request: SimilarRequest): Observable<SimilarLoadsResponse> {
		return applySchedulers(service.postSimilar(request));
	}

	fun getSubMessages(mainType: String?, msgId: Long?): Observable<SubMessageResponse> {
		return applySchedulers(service.subMessages(mainType, msgId));
	}

	fun checkAppVersion(): Observable<CheckVersionResponse> {
		return applySchedulers(service.getCurrent(
			AppUtils.getCurrentVersionName().toString()));
	}

	/**
	 * The user id is read from UserSession at the moment of the call and added next to the
	 * equipment.
	 */
	fun getTopStates(equipment: String?): Observable<TopStatesResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("equipment", equipment);
		jsonObject.addProperty("userId", UserSession.getUserId());
		return applySchedulers(service.capacityRatio(jsonObject))
	}

	fun getSuggestedDestinations(request: SearchRequest): Observable<SuggestionDestinationResponse> {
		return applySchedulers(service.getSuggestionDestination(request));
	}

	fun getAlerts(equipment: String?): Observable<AlertListResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.getAlerts(equipment)));
	}

	/**
	 * Parsed from the raw JsonObject with the shared Gson, the same way as getCapacityRatioDetail
	 * and getBatchBidList.
	 */
	fun getTopStatesDetail(body: CapacityRatioDetailRequest): Observable<ShipmentListResponse> {
		return applySchedulers(service.getTop8Detail(body).map { jsonObject ->
			GsonProvider.gson.fromJson(jsonObject, ShipmentListResponse::class.java)
		});
	}

	fun getToolWindow(): Observable<ToolWindowResponse> {
		return wrapWithBreadcrumb(applySchedulers(service.getPageConf()));
	}

	fun getCityRates(request: SearchRequest2): Observable<ApiResponse> {
		return applySchedulers(service.rateAllCheck(request));
	}

	fun checkAccount(
		accessToken: String,
		source: String,
		deviceType: String,
		deviceId: String,
		isReactive: Boolean,
	): Observable<AccountCheckResponse> {
		return applySchedulers(service.thirdPartyCheck(accessToken, source, deviceType,
			deviceId, isReactive));
	}

	fun loginTl(request: TLLoginRequest): Observable<TLLoginResponse> {
		return applySchedulers(service.login(request));
	}

	fun getBatchBidList(request: SimilarBidRequest): Observable<ShipmentListResponse> {
		return applySchedulers(service.similarBid(request).map { jsonObject ->
			GsonProvider.gson.fromJson(jsonObject, ShipmentListResponse::class.java)
		});
	}

	fun getAccountStatus(): Observable<PostTruckExpireResponse> {
		// The request carries an empty JSON object as its body.
		return applySchedulers(service.handlePostTruckExpire(JsonObject()));
	}

	/**
	 * Sets one named profile flag; field names the flag and field_value is its boolean value.
	 */
	fun updateProfileField(field: String, field_value: Boolean): Observable<ErrorResponse> {
		val jsonObject = JsonObject();
		jsonObject.addProperty("field", field);
		jsonObject.addProperty("field_value", field_value);
		return applySchedulers(service.updateExtraField(jsonObject))
	}

	fun checkVersion(platform: String, version: String): Observable<JsonObject> {
		return wrapWithBreadcrumb(applySchedulers(service.getInfo(platform, version)));
	}

	fun getLaneSuggestions(request: SearchRequest): Observable<LaneSuggestionResponse> {
		return applySchedulers(service.postLaneSuggestion(request))
	}

	fun inviteBroker(broker: InviteBrokerRequest): Observable<ErrorResponse> {
		return applySchedulers(service.sendBrokerInvitation(broker));
	}

	// Asks the HERE routing service for the toll costs and summary of a truck route.
	fun getTollAndSummary(lat0: Double, lng0: Double, lat1: Double, lng1: Double): Observable<TollChargeResponse> {
		// Built by hand instead of through a Retrofit service. The URL carries origin and
		// destination as lat,lng pairs and asks for tolls and a summary in truck mode.
		// fromCallable defers the blocking execute() until subscription and runs it on the
		// subscribing thread. Exceptions thrown inside arrive as onError.
		return Observable.fromCallable {
			val request = Request.Builder()
				.url(AppUtils.getServerSettings().routingUrl + "/v8/routes?apikey=" + AppKeys.getHereApiKey() + "&origin=" + lat0 + "," + lng0
					+ "&destination=" + lat1 + "," + lng1 + "&return=tolls,summary&transportMode=truck")
				.build();
			val response = HttpClientProvider.getInstance().okHttpClient.newCall(request).execute();
			// The status code is not inspected: whatever body arrives is read once as a string and
			// parsed into TollChargeResponse.
			val result = GsonProvider.gson.fromJson(response.body()?.string(), TollChargeResponse::class.java);
			result
		};
	}

	/**
	 * Thrown by deviceCheckInterceptor when the connectivity check reports no network, in place of
	 * sending the request.
	 */
	class DeviceBlockedException : Exception() {
	}

	// Retries a request that failed with an expired token, up to maxRetries times.
	class TokenRefreshRetry(maxRetries: Int = 1) :
		Function<Observable<out Throwable>, Observable<*>> {
		/**
		 * Upper bound on retries. retryCount starts at 0 and is never reset, so one instance
		 * counts across every error it sees; give each chain its own instance.
		 */
		private val maxRetries: Int;
		private var retryCount = 0;

		init {
			this.maxRetries = maxRetries;
		}

		/**
		 * For use with retryWhen: each upstream error arrives on attempts. Emitting an item
		 * resubscribes to the request, and emitting an error ends the chain with that error.
		 */
		override fun apply(attempts: Observable<out Throwable>): Observable<*> {
			return attempts.flatMap { throwable ->
				if (throwable is TokenExpiredException) {
					// retryCount belongs to this instance and is post-incremented, so with
					// maxRetries 1 the first expired token may retry and any later one is passed
					// on. A retry also needs restoreSession() to return true and isRefreshing() to
					// return false.
					if (retryCount++ < maxRetries && TokenManager.restoreSession() && !TokenManager.isRefreshing()) {
						// The value true itself is not read; any item triggers the resubscription.
						return@flatMap Observable.just(true);
					}
				}
				// Any other error, and an expired token once the limit is reached or the session
				// cannot be restored, is re-emitted unchanged, so the subscriber sees the original
				// exception.
				Observable.error<Boolean>(throwable)
			};
		}
	}

	/**
	 * Thrown by errorInterceptor when the auth error is token_expired; TokenRefreshRetry checks
	 * for exactly this type.
	 */
	class TokenExpiredException : Exception() {
	}

    /**
     * Nullable service reference; reinitServices sets it back to null.
     */
    private var apiService: TruckloadsApi2? = null

    /**
     * Must be assigned before InterceptorConfigurer runs, because reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var checkNetworkConnectionInterceptor: Interceptor

    // Drops the cached service so that the next request builds it against the new base URL.
    private fun reinitServices() {
        apiService = null
    }

    /**
     * Carries the parsed server error body, so subscribers can read its fields rather than only a
     * message string.
     */
    class ApiErrorException(val errorResponse: ErrorResponse) : Exception()

    /**
     * shipment is null when getShipment gets no shipment back. For a 404,
     * ShipmentResponseUnwrapper passes whatever data the response held, which may be null.
     */
    class ShipmentException(val shipment: Shipment?) : Exception()

    /**
     * Sets only the write timeout, to 120 seconds, the one timeout createRetrofit leaves at the
     * builder default.
     */
    object WriteTimeoutConfigurer : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            return builder.writeTimeout(120L, TimeUnit.SECONDS)
        }
    }

    /**
     * Behaves like createRetrofit's default configure: it returns the builder unchanged.
     */
    object IdentityBuilderConfigurer : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {

            return builder
        }
    }

    /**
     * Only logs the throwable's message under the NetworkManager tag; it neither rethrows nor
     * rebuilds anything.
     */
    object InvalidUrlLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            AppLogger.debug("NetworkManager", "invalid url: " + it.message)
        }
    }

    /**
     * Ignores the emitted value and clears apiService through reinitServices. invoke and
     * runRefresh do the same thing.
     */
    object RefreshTrigger : (ValueHolder<String?>) -> Unit {
        fun runRefresh(it: ValueHolder<String?>) {
            reinitServices()
        }

        override fun invoke(it: ValueHolder<String?>) {
            runRefresh(it)
        }
    }

    /**
     * Same test as the filter on serverUrlRelay in init: a value passes only when it is non-null
     * and non-empty. A string of spaces passes.
     */
    object NonEmptyStringFilter : (ValueHolder<String?>) -> Boolean {
        override fun invoke(it: ValueHolder<String?>): Boolean {
            val sequence = it.value
            return sequence != null && !sequence.isEmpty()
        }
    }

    /**
     * Adds checkNetworkConnectionInterceptor to the builder and returns the builder, so it fits
     * the configure parameter of createRetrofit.
     */
    object InterceptorConfigurer : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            return builder.addInterceptor(TruckloadsApi.checkNetworkConnectionInterceptor)
        }
    }

    /**
     * For use with onErrorResumeNext. An HttpException has its error body parsed by
     * ErrorResponse.parseErrorResponse and is replaced by ApiErrorException; any other throwable
     * is re-emitted unchanged. The !! calls throw NullPointerException if the exception has no
     * response or the response has no error body.
     */
    object MessageCatalogsErrorMapper : (Throwable) -> ObservableSource<MessageCatalogsResponse> {
        override fun invoke(e: Throwable): ObservableSource<MessageCatalogsResponse> {
            if (e is HttpException) {
                val response = e.response()
                val responseBody = response!!.errorBody()

                val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
                val apiErrorException = ApiErrorException(parsed)
                return Observable.error(apiErrorException)
            } else {
                return Observable.error(e)
            }
        }
    }

    /**
     * Does the same as MessageCatalogsErrorMapper for the same response type, converting
     * HttpException into ApiErrorException.
     */
    object MessageCatalogsRetryErrorMapper : (Throwable) -> ObservableSource<MessageCatalogsResponse> {
        override fun invoke(e: Throwable): ObservableSource<MessageCatalogsResponse> {
            if (e is HttpException) {
                val response = e.response()
                val responseBody = response!!.errorBody()

                val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
                val apiErrorException = ApiErrorException(parsed)
                return Observable.error(apiErrorException)
            } else {
                return Observable.error(e)
            }
        }
    }

    /**
     * The same HttpException conversion, typed for ShipmentViewedResponse streams.
     */
    object ShipmentViewedErrorMapper : (Throwable) -> ObservableSource<ShipmentViewedResponse> {
        override fun invoke(e: Throwable): ObservableSource<ShipmentViewedResponse> {
            if (e is HttpException) {
                val response = e.response()
                val responseBody = response!!.errorBody()

                val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
                val apiErrorException = ApiErrorException(parsed)
                return Observable.error(apiErrorException)
            } else {
                return Observable.error(e)
            }
        }
    }

    /**
     * Reads code, message and data straight from the JSON tree. A missing data member gives null
     * shipments, not an empty list. message may be absent. code must be present, since getAsInt is
     * called on it without a null check. The shipments are those in the result of
     * ShipmentStateRepository.parseValidShipments.
     */
    object ShipmentListJsonParser : (JsonObject) -> ShipmentListResponse {
        override fun invoke(json: JsonObject): ShipmentListResponse {
            val jsonElement = json.get("data")

            val ll_shipments = if (jsonElement == null) { null } else { ShipmentStateRepository.parseValidShipments(jsonElement).shipments }

            return ShipmentListResponse(json.get("code").getAsInt(), json.get("message")?.getAsString(),ll_shipments )
        }
    }

    /**
     * A lambda value rather than an object, with the same conversion: an HttpException becomes
     * ApiErrorException from the parsed error body, anything else passes through.
     */
    val BidHistoryErrorMapper: (Throwable) -> ObservableSource<BidHistoryResponse> = { e ->
        if (e is HttpException) {
            val response = e.response()
            val responseBody = response!!.errorBody()
            val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
            val apiErrorException = ApiErrorException(parsed)

            Observable.error(apiErrorException)
        } else {
            Observable.error(e)
        }
    }

    /**
     * Same mapping as the map in getShipmentCount: the result is null when meta or total is
     * missing.
     */
    object SearchTotalMapper : (SearchResponse) -> Int? {
        override fun invoke(it: SearchResponse): Int? {
            return it.meta?.total
        }
    }

    /**
     * Unlike ShipmentListJsonParser, data is parsed only for code 200, and any other code yields
     * an empty list rather than null. Example: code 500 gives ShipmentListResponse(500, message,
     * []).
     */
    object LoadDetailSimilarMapper : (LoadDetailSimilarResponse) -> ShipmentListResponse {
        override fun invoke(it: LoadDetailSimilarResponse): ShipmentListResponse {
            val shipments = ArrayList<Shipment>()

                if (it.code == 200) {
                    shipments.addAll(ShipmentStateRepository.parseValidShipments(it.data).shipments)
                }

            return ShipmentListResponse(it.code, it.message, shipments)
        }
    }

    /**
     * Uses HttpErrorResponse.parseErrorResponse, whose result goes straight into Observable.error,
     * so that result is itself the Throwable rather than being wrapped in ApiErrorException.
     */
    object LoginErrorMapper : (Throwable) -> ObservableSource<Response<TPLoginResponse>> {
        override fun invoke(e: Throwable): ObservableSource<Response<TPLoginResponse>> {
            if (e is HttpException) {
                val response = e.response()
                val responseBody = response!!.errorBody()
                val parsed = HttpErrorResponse.parseErrorResponse(responseBody!!.byteStream())

                return Observable.error(parsed)
            } else {
                return Observable.error(e)
            }
        }
    }


    /**
     * Returns the summary length of the first section of the first route as a Float, or null at
     * any missing level; getTollCost falls back to 0f instead.
     */
    object FirstScoreExtractor : (TollChargeResponse) -> Float? {
        override fun invoke(it: TollChargeResponse): Float? {
            return it.routes
                ?.getOrNull(0)
                ?.sections
                ?.getOrNull(0)
                ?.summary
                ?.length
                ?.toFloat()
        }
    }

    object FirstResultExtractor : (JsonObject) -> JsonElement {
        override fun invoke(it: JsonObject): JsonElement {

            // Expects a results array. If the member is absent, the array is null and first()
            // throws NullPointerException; if the array is empty, first() throws
            // NoSuchElementException.
            val results = it.getAsJsonArray("results")

            return results.first()
        }
    }

    object PlaceDetailsParser : (JsonElement) -> PlaceDetails {
        override fun invoke(it: JsonElement): PlaceDetails {

            // Same conversion as the second map step in reverseGeocode, using the shared Gson.
            return GsonProvider.gson.fromJson(it, PlaceDetails::class.java)
        }
    }

    object BackhaulDataExtractor : (BackhaulResponse) -> List<BackhaulResponse.DataBean> {
        override fun invoke(it: BackhaulResponse): List<BackhaulResponse.DataBean> {
            // A null data list becomes an empty list, so callers never receive null.
            return it.data.orEmpty()
        }
    }

    /**
     * Copies PlaceDetails fields onto an Address built with the device's default locale: state
     * long name into adminArea, country long name into countryName, country into countryCode, city
     * into locality, plus the postal code. Fields it does not set stay at the Address defaults.
     */
    class PlaceDetailsToAddressMapper(
        private val latitude: Double,
        private val longitude: Double
    ) : (PlaceDetails) -> Address {
        fun run( it: PlaceDetails): Address {
            val address = Address(Locale.getDefault())
            address.adminArea = it.stateLongName
            address.countryName = it.countryLongName
            address.countryCode = it.country
            // The coordinates come from the constructor, that is from the caller's request, not
            // from PlaceDetails.
            address.latitude = latitude
            address.longitude = longitude
            address.locality = it.city
            address.postalCode = it.postalCode
            return address
        }

        /**
         * invoke and run do the same thing; reverseGeocode calls run directly.
         */
        override fun invoke(it: PlaceDetails): Address = run(it)
    }

    /**
     * Same pattern as LoginErrorMapper, typed for BidScoreResponse: the parsed HttpErrorResponse
     * is itself the emitted error.
     */
    object GenericErrorMapper : (Throwable) -> ObservableSource<BidScoreResponse> {
        override fun invoke(e: Throwable): ObservableSource<BidScoreResponse> {
            if (e is HttpException) {
                val response = e.response()
                val responseBody = response!!.errorBody()
                val parsed = HttpErrorResponse.parseErrorResponse(responseBody!!.byteStream())

                return Observable.error(parsed)
            } else {
                return Observable.error(e)
            }
        }
    }

    /**
     * Same pattern as LoginErrorMapper, typed for CapacityRatioListNewResponse streams.
     */
    object CapacityRatioErrorMapper : (Throwable) -> ObservableSource<CapacityRatioListNewResponse> {
        override fun invoke(e: Throwable): ObservableSource<CapacityRatioListNewResponse> {
            if (e is HttpException) {
                val response = e.response()
                val responseBody = response!!.errorBody()
                val parsed = HttpErrorResponse.parseErrorResponse(responseBody!!.byteStream())

                return Observable.error(parsed)
            } else {
                return Observable.error(e)
            }
        }
    }

    /**
     * Does the same as ShipmentListJsonParser: a missing data member gives null shipments, and
     * code must be present.
     */
    object ShipmentListJsonMapper : (JsonObject) -> ShipmentListResponse {
        override fun invoke(json: JsonObject): ShipmentListResponse {
            val jsonElement = json.get("data")

            val shipments = if (jsonElement == null) null else ShipmentStateRepository.parseValidShipments(jsonElement).shipments

            return ShipmentListResponse(json.get("code").getAsInt(), json.get("message")?.getAsString(),shipments )
        }
    }

     /**
      * Three outcomes. Code 200 with data returns the shipment. Code 404 throws ShipmentException
      * with the data, possibly null. Anything else throws ApiErrorException. Example: code 200
      * with null data falls through to ApiErrorException carrying code 200.
      */
     object ShipmentResponseUnwrapper : (ShipmentResponse) -> Shipment {
        override fun invoke(it: ShipmentResponse): Shipment {

            if (it.code == 200 && it.data != null) {
                return it.data
            } else if (it.code == 404) {
                // The shipment is no longer available
                throw ShipmentException(it.data)
            } else {
                // Builds an ErrorResponse holding a single Error with only the message, plus the
                // code and message, so subscribers get the same exception type as from the
                // Response-unwrapping wrappers.
                throw ApiErrorException(

                        ErrorResponse(listOf<Error>(Error(null, null, it.message)), it.code, it.message)

                )
            }
        }
    }


    /**
     * Mutates the shipment in place. An empty equipment list becomes a one-element list holding
     * Equipment.Any. Booking statuses are then synced for this shipment alone, and the same
     * instance is emitted.
     */
    object AddDefaultEquipment : (Shipment) -> ObservableSource<Shipment> {
        override fun invoke(it: Shipment): ObservableSource<Shipment> {

            if (it.equipment.isEmpty()) {
                val equipment = Equipment.Any
                it.equipment = listOf(equipment)
            }

            ShipmentStateRepository.syncBookingStatuses(listOf(it))

            return Observable.just(it)
        }
    }
}
