/*
 * Runs load operations through TruckloadRepository and reports each outcome on one shared
 * resultLiveData, with a result class per operation (StringResult, BooleanResult, StatusResult,
 * EldLogResult, TrackingResponse, LoadListResult, RequestResult, BooleanResult2), so observers
 * tell calls apart by the type posted. Every call except the route request sets loadingLiveData
 * true before subscribing and false in both callbacks. A response status of 200 counts as success;
 * anything else posts the response's error text, and a thrown error posts its message.
 * Subscriptions live until onCleared, apart from the route request, which is replaced on each
 * call. The format functions turn numbers and times into sized, colored value-and-unit text for
 * display.
 */
package app.loads2

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppContextHolder
import app.fleet.TruckloadRepository
import app.format.LocationUtils
import app.loaddetail.LoadDetailTools
import app.loads.LoadStatus
import app.util.TimeFormatter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLocationDate
import com.dralerex.truckloads.utils.view.CustomTypefaceSpan
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import request.IdListRequest
import request.LoadSearchRequest
import request.LoadStatusRequest
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class LoadViewModel4 : ViewModel() {

    /**
     * Builds the value-and-unit spans for weight, distance and stops, and the whole price span.
     */
    private val formatter = LoadDetailTools()
    /**
     * Every request posts here; postValue hands values to the main thread, and if two arrive
     * before it runs, only the later one is delivered.
     */
    val resultLiveData = MutableLiveData<TrackingResult>()
    /**
     * One flag for all calls, so the first call to finish sets it false even if another is still
     * pending; the route request never changes it.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Only fetchLoadRequest keeps its subscription here; every other call is collected in
     * disposables and disposed when the view model clears.
     */
    private var disposable: Disposable? = null
    /**
     * Once this is disposed in onCleared, anything added later is disposed at once rather than
     * kept.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sends loadId, userId and type to assignTruck; unlike the other calls it reads code and
     * message rather than statusCode and errorMessage, and posts a StringResult either way.
     */
    fun fetchTypedLoad(loadId: Long, userId: Long, type: String) {
        loadingLiveData.postValue(true)
        disposables += TruckloadRepository.assignTruck(loadId, userId, type)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(StringResult(false, error = error.message))
                },
                onNext = {
                    loadingLiveData.postValue(false)
                    if (it.code == 200) {
                        resultLiveData.postValue(StringResult(true, it.data))
                    } else {
                        resultLiveData.postValue(StringResult(false, error = it.message))
                    }
                }
            )
    }

    /**
     * Only the exact type "delete" posts a BooleanResult; every other type reports success as
     * LoadStatus.Canceled.
     */
    fun updateLoadStatus(loadId: Long, type: String, comment: String? = "") {
        // Wraps the single id in a list; comment defaults to an empty string, but a caller may
        // pass null.
        val request = LoadSearchRequest(type, listOf(loadId), comment)
        loadingLiveData.postValue(true)
        // Failures of either kind post BooleanResult2, a different class from both success
        // results, so observers must match all three.
        disposables += TruckloadRepository.deleteDispatchLoad(request)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(BooleanResult2(false, error = error.message))
                },
                onNext = { response ->
                    loadingLiveData.postValue(false)
                    if (response.statusCode == 200) {
                        // Deleting reports its own result; any other type counts as a cancel
                        if (type == "delete") {
                            resultLiveData.postValue(BooleanResult(true, response.data))
                        } else {
                            resultLiveData.postValue(StatusResult(true, LoadStatus.Canceled, response.data))
                        }
                    } else {
                        resultLiveData.postValue(BooleanResult2(false, error = response.errorMessage))
                    }
                }
            )
    }

    fun fetchTruckLocationLogs(loadId: Long) {
        loadingLiveData.postValue(true)
        disposables += TruckloadRepository.getTruckLocationLogs(loadId)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(EldLogResult(false, error = error.message))
                },
                onNext = {
                    loadingLiveData.postValue(false)
                    if (it.statusCode == 200) {
                        // This posts an EldLogResult built from
                        // getTruckLocationLogs, so observers must expect that type here.
                        resultLiveData.postValue(EldLogResult(true, it.data))
                    } else {
                        // Data is passed as null positionally so that the message lands in the
                        // error field.
                        resultLiveData.postValue(EldLogResult(false, null, it.errorMessage))
                    }
                }
            )
    }

    /**
     * Asks for the tracking timeline and posts a TrackingResponse; failures pass data as null.
     */
    fun fetchLoadStatus(loadId: Long) {
        loadingLiveData.postValue(true)
        disposables += TruckloadRepository.getDispatchTrackingTimeline(loadId)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(TrackingResponse(false, null, error.message))
                },
                onNext = {
                    loadingLiveData.postValue(false)
                    if (it.statusCode == 200) {
                        // A 200 with no data body still posts success, with null tracking.
                        resultLiveData.postValue(TrackingResponse(true, it.data?.tracking))
                    } else {
                        resultLiveData.postValue(TrackingResponse(false, error = it.errorMessage))
                    }
                }
            )
    }

    fun fetchLoadDetails(loadId: Long) {
        loadingLiveData.postValue(true)
        val request = IdListRequest(listOf(loadId))
        disposables += TruckloadRepository.searchLoadsFiltered(request)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(LoadListResult(false, error = error.message))
                },
                onNext = { response ->
                    loadingLiveData.postValue(false)
                    if (response.statusCode == 200) {
                        // As with tracking, success may carry a null list when the body has no
                        // loads.
                        resultLiveData.postValue(LoadListResult(true, response.data?.loads))
                    } else {
                        resultLiveData.postValue(LoadListResult(false, error = response.errorMessage))
                    }
                }
            )
    }

    /**
     * Disposing the previous subscription first means only the latest loadId's route can post;
     * this call leaves loadingLiveData untouched, and clearRequest cancels it.
     */
    fun fetchLoadRequest(loadId: Long) {
        disposable?.dispose()
        disposable = TruckloadRepository.getDispatchRoute(loadId)
            .subscribeBy(
                onError = { error ->
                    resultLiveData.postValue(RequestResult(false, error = error.message))
                },
                onNext = { response ->
                    if (response.statusCode == 200) {
                        resultLiveData.postValue(RequestResult(true, response.data))
                    } else {
                        resultLiveData.postValue(RequestResult(false, error = response.errorMessage))
                    }
                }
            )
    }

    /**
     * The result field of BooleanResult2 is private, so observers of a save see only success and
     * error.
     */
    fun saveLoad(loadInfo: CommandLoad) {
        loadingLiveData.postValue(true)
        disposables += TruckloadRepository.editLoad(loadInfo)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(BooleanResult2(false, error = error.message))
                },
                onNext = { response ->
                    loadingLiveData.postValue(false)
                    if (response.statusCode == 200) {
                        resultLiveData.postValue(BooleanResult2(true, response.data))
                    } else {
                        resultLiveData.postValue(BooleanResult2(false, error = response.errorMessage))
                    }
                }
            )
    }

    fun submitRequest(request: LoadStatusRequest) {
        loadingLiveData.postValue(true)
        disposables += TruckloadRepository.updateLoad(request)
            .subscribeBy(
                onError = { error ->
                    loadingLiveData.postValue(false)
                    resultLiveData.postValue(StatusResult(false, error = error.message))
                },
                onNext = { response ->
                    loadingLiveData.postValue(false)
                    if (response.statusCode == 200) {
                        // The posted status comes from the request's own status key, not the
                        // response, so it reflects what was asked for.
                        resultLiveData.postValue(StatusResult(true, LoadStatus.fromServiceKey(request.status), response.data))
                    } else {
                        resultLiveData.postValue(StatusResult(false, error = response.errorMessage))
                    }
                }
            )
    }

    /**
     * BigDecimal.valueOf uses the double's shortest text, so 45000.0 shows as "45000.0" and 1.0E7
     * as "1.0E+7"; the unit label is drawn at the unit text size.
     */
    fun formatWeight(weight: Double): CharSequence {
        return formatter.buildSpanInternal(
            BigDecimal.valueOf(weight).toString(),
            AppContextHolder.getString(R.string.details_weight_lbs_no_dot),
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_unit_text_size)
        )
    }

    /**
     * LocationUtils supplies the number text; the layout matches formatWeight, with a miles label.
     */
    fun formatDistance(distance: Float): CharSequence {
        return formatter.buildSpanInternal(
            LocationUtils.formatDistance(distance),
            AppContextHolder.getString(R.string.unit_miles),
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_unit_text_size)
        )
    }

    /**
     * Plain integer text, e.g. 3 becomes "3" followed by the stops label.
     */
    fun formatStops(stops: Int): CharSequence {
        return formatter.buildSpanInternal(
            stops.toString(),
            AppContextHolder.getString(R.string.stops),
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_unit_text_size)
        )
    }

    fun formatLocationTime(time: CommandLocationDate): CharSequence {
        // A non-null string time wins even if it later fails to format; timeFrom is used only when
        // the string is null, and "--" when both are.
        return when {
            time.timeFromString != null -> {
                formatTimeFromString(time.timeFromString)
            }
            time.timeFrom != null -> {
                formatTimeFromLong(time.timeFrom)
            }
            else -> {
                "--"
            }
        }
    }

    fun formatPrice(price: Float): CharSequence {
        // Price formatting is left wholly to LoadDetailTools.
        return formatter.formatPriceSpan(price)
    }

    private fun formatTimeFromString(time: String?): CharSequence {
        if (time == null) return "--"

        val dateTime = TimeFormatter.parseIsoDateTime(time)
        // The formatted text must split on spaces into exactly two words; any other count, such as
        // one or three, gives "--". The first word gets the unit size and the second the value
        // size, the reverse of the other formatters.
        val timeParts = TimeFormatter.formatDateOrDash(dateTime).split(" ")
        return if (timeParts.size == 2) {
            buildSpannedValue(
                value = timeParts[0],
                desc = timeParts[1],
                textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_unit_text_size),
                textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_text_size)
            )
        } else {
            "--"
        }
    }

    private fun formatTimeFromLong(time: Long?): CharSequence {
        if (time == null) return "--"

        // Same two-word rule as formatTimeFromString, applied to the Long value formatted
        // directly.
        val dateTimeText = TimeFormatter.formatDateOrDash(time)
        val timeParts = dateTimeText.split(" ")
        return if (timeParts.size == 2) {
            buildSpannedValue(
                value = timeParts[0],
                desc = timeParts[1],
                textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_unit_text_size),
                textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_text_size)
            )
        } else {
            "--"
        }
    }

    // Value and description each get their own size and typeface, then the joined text gets one color
    private fun buildSpannedValue(
        value: String,
        desc: String,
        reverse: Boolean = false,
        separator: String = " ",
        textSize1: Int = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_default_text_size),
        textSize2: Int = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.load_value_default_unit_text_size),
        color: Int = R.color.load_value_text
    ): CharSequence {
        // Each part is styled over its full length; INCLUSIVE_INCLUSIVE lets the styling cover
        // text inserted at either edge.
        val span1 = SpannableString(value)
        span1.setSpan(AbsoluteSizeSpan(textSize1), 0, value.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span1.setSpan(CustomTypefaceSpan(R.string.font_bid_price_hint), 0, value.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val span2 = SpannableString(desc)
        span2.setSpan(AbsoluteSizeSpan(textSize2), 0, desc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span2.setSpan(CustomTypefaceSpan(R.string.font_bid_price_hint), 0, desc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // reverse puts desc before value; TextUtils.concat keeps the spans of each part and leaves
        // the separator unstyled.
        val joined: CharSequence = if (reverse) {
            TextUtils.concat(span2, separator, span1)
        } else {
            TextUtils.concat(span1, separator, span2)
        }
        // Copying into a new SpannableString keeps the inner spans while adding one color over the
        // full joined length; color is a resource id resolved here.
        val result = SpannableString(joined)
        result.setSpan(ForegroundColorSpan(AppContextHolder.getResources().getColor(color)), 0, joined.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    fun clearRequest() {
        // Cancels only the route request; every other pending call keeps running, and disposing an
        // already disposed subscription again does nothing.
        disposable?.dispose()
    }

    override fun onCleared() {
        // Both holders are disposed, so no callback posts after the view model is gone.
        disposable?.dispose()
        disposables.dispose()
        super.onCleared()
    }
}
