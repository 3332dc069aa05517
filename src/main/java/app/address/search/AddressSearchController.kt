/*
 * Runs an address search form: typing in the search field is debounced through a Handler, then an
 * autocomplete job fetches predictions that fill a list, and tapping a prediction starts a
 * geocoder job that resolves it to a LocationAddress. Both jobs answer through EventBus into the
 * onEventMainThread overloads, which drop any result that no longer matches the query or place id
 * being awaited. Results go to addressListener, which must be assigned before the first result
 * arrives. attach() starts listening to the field, and release() stops listening, cancels pending
 * and running work and unregisters from EventBus.
 */
package app.address.search

import com.dralerex.truckloads.R
import android.database.DataSetObserver
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.facility.ErrorMessageMapper
import app.job.AddressAutoCompleteJob
import app.job.AddressAutoCompleteJob.AddressAutoCompleteResult
import app.job.GeocoderJob
import app.job.GeocoderJob.GeocodeResult
import app.job.JobScheduler
import app.util.AppDialogs
import app.util.AppUtils
import app.util.CollectionUtils
import app.util.AppLogger
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import app.eventbus.EventBus

/**
 * Encapsulates the behaviour of the address search form.
 */
class AddressSearchController(
    private val activity: FragmentActivity,
    private val listContainer: View,
    private val searchField: EditText,
    private val progressBar: View,
    private val errorView: TextView,
    private val clearButton: View
) : Handler.Callback, TextWatcher {
    /**
     * Held so a newer search, clearing the field or release can cancel the running autocomplete
     * job.
     */
    private var placeRequest: AddressAutoCompleteJob? = null
    private var detailsRequest: GeocoderJob? = null
    private val predictionAdapter: PredictionAdapter
    /**
     * Messages sent here come back to handleMessage on the Looper of the thread that built the
     * controller, which is what makes the delayed search possible.
     */
    private val handler: Handler = Handler(this)
    /**
     * Id of the place whose geocode result is awaited; results with any other id are ignored, and
     * it is cleared once its result is handled.
     */
    private var pendingPlaceId: String? = null

    /**
     * Query of the autocomplete job in flight; it is set when a job starts and nulled when its
     * result is shown, so stale or repeated results are dropped.
     */
    private var lastQuery: String? = null

    init {
        predictionAdapter = PredictionAdapter(
            activity,
            R.layout.address_prediction_list_item,
            ArrayList<AutoCompletePrediction>()
        )
        predictionAdapter.setNotifyOnChange(true)
        // With notify-on-change on, every clear or addAll fires this observer, which hides the
        // list container whenever the adapter is empty.
        predictionAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                listContainer.visibility = if (predictionAdapter.isEmpty) View.GONE else View.VISIBLE
            }
        })

        val listView = this.listContainer.findViewById<ListView>(R.id.listView)
        listView.adapter = predictionAdapter
        listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val item = predictionAdapter.getItem(position)!!
            // Looks up the prediction at the tapped row and resolves its place id into an address.
            requestPlaceDetails(item.placeId!!)
        }
        this.clearButton.setOnClickListener { v: View? ->
            if (this.searchField.length() > 0) {
                this.searchField.setText("")
            }
        }
        // Registration lets EventBus deliver autocomplete and geocode results to the
        // onEventMainThread methods; release undoes it.
        EventBus.register(this)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false for other codes leaves those messages to the Handler's own handling.
        return when (msg.what) {
            MSG_ADDRESS_REQUEST -> {
                val query = msg.obj as String
                runPredictionSearch(query)
                true
            }

            else -> false
        }
    }

    /**
     * This should be called when this controller is no longer needed.
     */
    fun release() {
        searchField.removeTextChangedListener(this)
        cancelScheduledSearch()
        JobScheduler.cancelJob(placeRequest)
        JobScheduler.cancelJob(detailsRequest)
        EventBus.unregister(this)
    }

    fun onEventMainThread(result: AddressAutoCompleteResult) {
        // Example: the search for "ab" is still running when "abc" starts, so lastQuery is "abc"
        // and the late "ab" result is dropped.
        if (!TextUtils.equals(result.initialQuery, this.lastQuery)) return
        showPredictions(result.predictions, result.isFinal)
    }

    fun attach() {
        this.searchField.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // NO OP
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Reads the whole current text of the field; any non-empty text restarts the debounce.
        val currentText = this.searchField.text.toString()
        if (currentText.isNotEmpty()) {
            scheduleSearch(currentText)
            this.clearButton.visibility = View.VISIBLE
        } else {
            cancelScheduledSearch()
            JobScheduler.cancelJob(this.placeRequest)
            this.progressBar.visibility = View.GONE
            this.predictionAdapter.clear()
            this.clearButton.visibility = View.GONE
            this.errorView.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable) {
        // NO OP
    }

    private fun scheduleSearch(placeFilter: String) {
        this.handler.removeMessages(MSG_ADDRESS_REQUEST)
        val message: Message = this.handler.obtainMessage(MSG_ADDRESS_REQUEST, placeFilter)
        // Removing the queued message first means typing "a", "b", "c" less than 200 ms apart runs
        // one search, for "abc", 200 ms after the last key.
        this.handler.sendMessageDelayed(message, DEBOUNCE_MS)
    }

    private fun cancelScheduledSearch() {
        this.handler.removeMessages(MSG_ADDRESS_REQUEST)
    }

    private fun runPredictionSearch(query: String) {
        this.errorView.visibility = View.GONE
        this.progressBar.visibility = View.VISIBLE
        JobScheduler.cancelJob(this.placeRequest)
        // lastQuery is set before the job is queued so that its result can match it in
        // onEventMainThread.
        this.lastQuery = query
        this.placeRequest = AddressAutoCompleteJob(query)
        JobScheduler.addJob(this.placeRequest)
    }

    private fun showPredictions(
        predictions: List<AutoCompletePrediction>?,
        isFinal: Boolean
    ) {
        // Cleared first, so any further result for the same query is ignored.
        this.lastQuery = null
        this.progressBar.visibility = View.GONE
        this.addressListener.onPredictionsLoaded(predictions)
        // Empty or null outcomes pick a message: a final result shows "no results", a non-final
        // null list shows a generic error, and a non-final empty list asks the user to keep
        // typing.
        if (CollectionUtils.isEmpty(predictions)) {
            this.errorView.visibility = View.VISIBLE
            if (isFinal) {
                this.errorView.setText(R.string.facility_details_address_search_no_results)
            } else if (predictions == null) {
                this.errorView.setText(R.string.generic_error_message)
            } else {
                this.errorView.setText(R.string.facility_details_address_search_keep_typing)
            }
            this.predictionAdapter.clear()
        } else {
            this.errorView.visibility = View.GONE
            // Notification is off during clear so the observer doesn't hide the container between
            // clear and addAll; addAll then notifies once.
            this.predictionAdapter.setNotifyOnChange(false)
            this.predictionAdapter.clear()
            this.predictionAdapter.setNotifyOnChange(true)
            this.predictionAdapter.addAll(predictions!!)
        }
    }

    fun onEventMainThread(result: GeocodeResult) {
        if (!TextUtils.equals(pendingPlaceId, result.placeId)) return
        pendingPlaceId = null
        // Hides the progress dialog that requestPlaceDetails showed.
        AppDialogs.hideProgressDialog2(activity)

        val address = result.address
        if (!result.isSuccessful) {
            Snackbar.make(listContainer, ErrorMessageMapper.getErrorMessage(result), Snackbar.LENGTH_LONG)
                .show()
        } else if (address == null || address.latitude == null || address.longitude == null) {
            Snackbar.make(
                listContainer,
                R.string.facility_details_address_search_location_error, Snackbar.LENGTH_LONG
            )
                .show()
            // The place id is stored as a crash key before the exception is logged so the report
            // carries it.
            AppUtils.setCrashlyticsKey(AppUtils.geoPlaceIdKey, result.placeId)
            AppLogger.logException(Exception("Place not resolved or doesn't have coordinates"))
        } else {
            this.addressListener.onAddressResolved(address)
        }
    }

    private fun requestPlaceDetails(placeId: String) {
        AppDialogs.showActivityProgressDialog(activity)
        JobScheduler.cancelJob(this.detailsRequest)
        // Set before the job is queued so the geocode result can be matched against it.
        this.pendingPlaceId = placeId
        this.detailsRequest = GeocoderJob(placeId)
        JobScheduler.addJob(this.detailsRequest)
    }

    interface AddressListener {
        fun onPredictionsLoaded(predictions: List<AutoCompletePrediction>?)

        fun onAddressResolved(geocodeResult: LocationAddress)
    }

    /**
     * Must be assigned before any prediction or geocode result is delivered, because
     * showPredictions and the geocode handler call it directly.
     */
    lateinit var addressListener: AddressListener

    companion object {
        private const val MSG_ADDRESS_REQUEST = 1
        /**
         * Delay after the last text change before a search runs.
         */
        private const val DEBOUNCE_MS = 200L
    }
}
