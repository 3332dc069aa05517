/*
 * Exposes load operations to a screen through three LiveData streams: loadResult carries many
 * result kinds, loadingState drives a progress indicator, and analysisState carries
 * document-analysis outcomes. Each method calls a TruckloadRepository stream or the local load
 * store and maps response codes and errors into a result object. Only fetchLatestLoad and
 * fetchLocationAddress keep their subscription in requestDisposable, so each cancels whichever of
 * the two was running, and cancel and onCleared reach only that subscription. retry replays only
 * the last location lookup.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fleet.TruckloadRepository
import app.session.UserSession
import com.dralerex.truckloads.file.command.CommandLoadLocalManager
import com.dralerex.truckloads.model.command.CommandLoad
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import request.LoadListRequest2
import request.LocationInputRequest

class LoadViewModel3 : ViewModel() {

    /**
     * Shared local store that createLoad writes to and fetchNextLoadNumber counts.
     */
    private val loadLocalManager = CommandLoadLocalManager()

    /**
     * Every method except analyzeRCToCommandLoad posts here with a different result class, so
     * observers must tell results apart by their type.
     */
    val loadResult = MutableLiveData<ContactResult>()

    /**
     * Set with value in doOnSubscribe and doFinally, and LiveData accepts value assignments only
     * on the main thread.
     */
    val loadingState = MutableLiveData<Boolean>()

    val analysisState = MutableLiveData<LoadResult>()

    /**
     * Default for retryAction, so calling retry before any location lookup does nothing.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
            // no-op
        }
    }

    /**
     * Starts already disposed, so the first dispose call in a fetch method has nothing to cancel.
     */
    private var requestDisposable = Disposables.disposed()

    private var retryAction: () -> Unit = NoOpAction

    /**
     * Fetches the latest load.
     * @param showProgress Whether to show a loading indicator.
     */
    fun fetchLatestLoad(showProgress: Boolean = false) {
        // Disposing the running request fires its doFinally and sets loadingState to false, and
        // then the new subscription sets it to showProgress.
        requestDisposable.dispose()
        // Asks for the first page holding a single load.
        val request = LoadListRequest2(page = 0, size = 1)
        requestDisposable = TruckloadRepository.searchLoads(request)
            .doOnSubscribe { loadingState.value = showProgress }
            .doFinally { loadingState.value = false }
            .subscribeBy(onNext = { response ->
                if (response.data?.loads?.isNotEmpty() == true) {
                    // Posts only when the list has at least one load, so null data or an empty
                    // list posts nothing. The non-empty check means requireNotNull cannot fail
                    // here.
                    loadResult.value = LoadDetailState(
                        showProgress,
                        requireNotNull(response.data?.loads?.firstOrNull())
                    )
                }
            })
    }

    /**
     * Fetches the location address for the given request.
     */
    fun fetchLocationAddress(request: LocationInputRequest) {
        // Captures this request before starting it, so retry reissues the same lookup even after
        // cancel.
        retryAction = { fetchLocationAddress(request) }
        requestDisposable.dispose()
        requestDisposable = TruckloadRepository.autocompletePlace(request)
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribeBy(onError = {
                loadResult.value = LocationAddressResult(false, null, it.message)
            }, onNext = { response ->
                if (response.code == 200) {
                    // Only code 200 counts as success. Any other code, such as 404, posts a
                    // failure carrying the server message.
                    loadResult.value = LocationAddressResult(true, response.data, null)
                } else {
                    loadResult.value =
                        LocationAddressResult(false, null, response.message)
                }
            })
    }

    /**
     * Fetches the operator list and finds the current user in it.
     */
    fun fetchOperators() {
        // This call is not kept in requestDisposable. It posts with postValue, so results may
        // arrive from any thread.
        TruckloadRepository.getDriverNames()
            .subscribeBy(onError = {
                loadResult.postValue(OperatorListResult(false, null, it.message))
            }, onNext = { response ->
                if (response.code == 200) {
                    // Matches operators to the session user by email. With no signed-in user the
                    // comparison is against null. When nothing matches, currentUser is null but
                    // the list is still posted as success.
                    val currentUser = response.data?.find { it.email == UserSession.getCurrentUser()?.email }
                    loadResult.postValue(
                        OperatorListResult(true, response.data, null, currentUser)
                    )
                } else {
                    loadResult.postValue(
                        OperatorListResult(false, null, response.message)
                    )
                }
            })
    }

    /**
     * Uploads and analyzes a Rate Confirmation (RC) document to create a command load.
     */
    fun analyzeRCToCommandLoad(
        file: File,
        name: String,
        userId: Long,
        type: String
    ) {
        // Transport errors post a failure flagged retry = true. A non-200 response posts a failure
        // with the server message instead.
        TruckloadRepository.uploadFile(file, name, userId, type)
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribeBy(onError = {
                analysisState.postValue(LoadResult(false, retry = true))
            }, onNext = { response ->
                if (response.code == 200) {
                    // The analyzed load goes to analysisState, not loadResult, so it needs its own
                    // observer.
                    analysisState.postValue(LoadResult(true, load = response.data))
                } else {
                    analysisState.postValue(LoadResult(false, error = response.message))
                }
            })
    }

    /**
     * Creates a new command load either locally or on the server.
     */
    fun createLoad(loadInfo: CommandLoad, shouldCreateLocal: Boolean) {
        // The local path writes at once and posts success without touching loadingState.
        // localLoad is set only on this path.
        if (shouldCreateLocal) {
            loadLocalManager.addLoad(loadInfo)
            loadResult.postValue(LocalLoadResult(true, localLoad = true))
        } else {
            // The repository call takes a list, so the single load is wrapped in a one-element
            // list.
            val requestBody = listOf(loadInfo)
            TruckloadRepository.createLoad(requestBody)
                .doOnSubscribe { loadingState.value = true }
                .doFinally { loadingState.value = false }
                .subscribeBy(onError = {
                    loadResult.postValue(LocalLoadResult(false, it.message))
                }, onNext = { response ->
                    if (response.statusCode == 200) {
                        // This response reports statusCode and errorMessage, not the code and
                        // message fields read elsewhere.
                        loadResult.postValue(LocalLoadResult(true))
                    } else {
                        loadResult.postValue(LocalLoadResult(false, response.errorMessage))
                    }
                })
        }
    }

    /**
     * Edits an existing load either locally or on the server.
     */
    fun editLoadInfo(loadInfo: CommandLoad) {
        // A load without an id is updated only in local storage, and one with an id is sent to the
        // server.
        if (loadInfo.id == null) {
            // Writes through a new manager instance rather than the loadLocalManager field.
            CommandLoadLocalManager().updateLoad(loadInfo)
            // Local edits pass true as the second argument, where the server path passes
            // response.data.
            loadResult.postValue(OperationResult(true, true))
        } else {
            TruckloadRepository.editLoad(loadInfo)
                .doOnSubscribe { loadingState.value = true }
                .doFinally { loadingState.value = false }
                .subscribeBy(onError = {
                    loadResult.postValue(OperationResult(false, error = it.message))
                }, onNext = { response ->
                    if (response.statusCode == 200) {
                        loadResult.postValue(
                            OperationResult(true, response.data)
                        )
                    } else {
                        loadResult.postValue(
                            OperationResult(false, error = response.errorMessage)
                        )
                    }
                })
        }
    }

    /**
     * Fetches contact person information by load ID.
     */
    fun fetchLoadById(loadId: Long) {
        // Without carrier info this method posts nothing, so observers get no result at all.
        if (UserSession.hasCarrierInfo()) {
            TruckloadRepository.getContact(loadId)
                .subscribeBy(onError = {
                    loadResult.postValue(ContactPersonResult(false, error = it.message))
                }, onNext = { response ->
                    if (response.code == 200) {
                        loadResult.postValue(ContactPersonResult(true, data = response.data))
                    } else {
                        loadResult.postValue(
                            ContactPersonResult(false, error = response.message)
                        )
                    }
                })
        }
    }

    /**
     * Fetches the list of shippers and brokers (customers).
     */
    fun fetchCustomerList() {
        if (UserSession.hasCarrierInfo()) {
            TruckloadRepository.getContactInfo()
                .doOnSubscribe { loadingState.value = true }
                .doFinally { loadingState.value = false }
                .subscribeBy(onError = {
                    loadResult.postValue(CustomerResult(false, error = it.message))
                }, onNext = { response ->
                    if (response.code == 200) {
                        // Null data is treated as an empty list. Only shippers and brokers are
                        // kept, ignoring case, so "Broker" stays and "consignee" is dropped.
                        val customers = (response.data ?: emptyList())
                            .filter { customer ->
                                customer.attribute.equals("shipper", true) ||
                                        customer.attribute.equals("broker", true)
                            }
                        loadResult.postValue(CustomerResult(true, customers))
                    } else {
                        loadResult.postValue(CustomerResult(false, error = response.message))
                    }
                })
        } else {
            // Without carrier info this posts success with a null list rather than an error.
            loadResult.postValue(CustomerResult(true, null))
        }
    }

    /**
     * Posts the next load number; without carrier info it is the local load count plus one.
     */
    fun fetchNextLoadNumber() {
        if (UserSession.hasCarrierInfo()) {
            // Unlike the branch below, the id comes from the server as a string in response.data.
            TruckloadRepository.getLoadId()
                .subscribeBy(onError = {
                    loadResult.postValue(IdResult(false, error = it.message))
                }, onNext = { response ->
                    if (response.code == 200) {
                        loadResult.postValue(IdResult(true, id = response.data))
                    } else {
                        loadResult.postValue(IdResult(false, error = response.message))
                    }
                })
        } else {
            // For example, three stored local loads give "4".
            val nextLoadNumber = loadLocalManager.getLoads().size + 1
            loadResult.postValue(IdResult(true, id = nextLoadNumber.toString()))
        }
    }

    override fun onCleared() {
        // Cancels only the tracked fetch. Other subscriptions in this class are never disposed
        // here.
        requestDisposable.dispose()
    }

    fun retry() {
        // Runs the lookup that fetchLocationAddress last stored, or the no-op default.
        retryAction()
    }

    fun cancel() {
        // Disposing runs the request's doFinally, which resets loadingState to false.
        requestDisposable.dispose()
    }
}
