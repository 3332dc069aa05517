/*
 * Turns typed text into address-autocomplete jobs and a chosen prediction into a geocode job, both
 * run through JobScheduler. Results come back as EventBus events and are checked against
 * currentQuery or selectedPlaceId, so only the latest request's result is used. The handler then
 * runs on the main thread and sets uiState to EmptyResult, PredictionResult, ErrorResult or
 * AddressResult. The bus registration in init and the unregistration in onCleared bound the period
 * during which events arrive.
 */
package app.dropoff

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppContextHolder
import app.eventbus.EventBus
import com.dralerex.truckloads.R
import io.reactivex.android.schedulers.AndroidSchedulers
import app.facility.ErrorMessageMapper
import app.job.AddressAutoCompleteJob
import app.job.AddressAutoCompleteJob.AddressAutoCompleteResult
import app.job.GeocoderJob
import app.job.GeocoderJob.GeocodeResult
import app.job.JobScheduler
import app.util.AppLogger
import app.util.AppUtils
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction

class PlaceSearchViewModel : ViewModel() {

    /**
     * Held so the next search or selection can cancel the request still in flight.
     */
    private var autoCompleteRequest: AddressAutoCompleteJob? = null
    private var placeDetailsRequest: GeocoderJob? = null
    /**
     * Matched against GeocodeResult.placeId, then cleared once a result is accepted.
     */
    private var selectedPlaceId: String? = null
    private var currentQuery: String? = null

    val uiState = MutableLiveData<DropOffViewState>()
    private val loadingState = MutableLiveData<Boolean>()

    init {
        EventBus.register(this)
    }

    fun selectPlace(place: AutoCompletePrediction) {
        // Cancelling first leaves one details request at a time, and replacing selectedPlaceId
        // drops any late result for an earlier place.
        JobScheduler.cancelJob(placeDetailsRequest)
        selectedPlaceId = place.placeId
        placeDetailsRequest = GeocoderJob(selectedPlaceId.orEmpty()).also { JobScheduler.addJob(it) }
    }

    fun searchPlaces(query: String) {
        JobScheduler.cancelJob(autoCompleteRequest)
        // currentQuery is set before the job is queued, so the result can already be matched when
        // it arrives.
        autoCompleteRequest = AddressAutoCompleteJob(query = query).also {
            currentQuery = query
            JobScheduler.addJob(it)
        }
    }

    /**
     * Unregisters first so no more events reach this model, then cancels both pending jobs.
     */
    override fun onCleared() {
        EventBus.unregister(this)
        JobScheduler.cancelJob(autoCompleteRequest)
        JobScheduler.cancelJob(placeDetailsRequest)
        super.onCleared()
    }

    // Results for a query other than the latest one are ignored
    fun onEventMainThread(event: AddressAutoCompleteResult) {
        // TextUtils.equals counts two nulls as equal.
        if (!TextUtils.equals(event.initialQuery, currentQuery)) return
        // The handler is posted to run on a later main-loop pass instead of running inline.
        AndroidSchedulers.mainThread().scheduleDirect { handleAutoCompleteEvent(event) }
    }

    private fun handleAutoCompleteEvent(event: AddressAutoCompleteResult) {
        // A null or empty list gives EmptyResult and keeps currentQuery, so another result for the
        // same query is still accepted.
        if (event.predictions.isNullOrEmpty()) {
            uiState.value = EmptyResult()
        } else {
            currentQuery = null
            uiState.value = PredictionResult(event.predictions ?: arrayListOf())
        }
    }

    fun onEventMainThread(result: GeocodeResult) {
        if (!TextUtils.equals(selectedPlaceId, result.placeId)) return
        // Cleared before scheduling, so a second result for the same id is dropped.
        selectedPlaceId = null
        AndroidSchedulers.mainThread().scheduleDirect { handlePlaceDetailsEvent(result) }
    }

    private fun handlePlaceDetailsEvent(result: GeocodeResult) {
        loadingState.value = false
        if (!result.isSuccessful) {
            uiState.value = ErrorResult(ErrorMessageMapper.getErrorMessage(result))
            return
        }

        val destination = result.address
        // If either coordinate is missing, the place id is recorded under a key, an exception is
        // logged, and the user sees a localized message.
        if (destination?.latitude == null || result.address?.longitude == null) {
            val message = R.string.place_has_no_location
            AppUtils.setCrashlyticsKey(AppUtils.geoPlaceIdKey, result.placeId)
            AppLogger.logException(Exception("Place not resolved or doesn't have coordinates"))
            uiState.value = ErrorResult(AppContextHolder.getContext().getString(message))
            return
        }

        uiState.value = AddressResult(destination)
    }
}
