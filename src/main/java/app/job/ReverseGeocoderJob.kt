/*
 * Looks up a street address for a coordinate with the platform Geocoder and publishes a
 * ReverseGeocodeResult that holds the original LatLng. doWork posts the address it finds. A lookup
 * with no address goes through onError, which posts a result with a null address and the code.
 */
package app.job

import android.location.Address
import android.location.Geocoder
import app.core.AppContextHolder
import app.result.ApiResponse
import app.util.CollectionUtils
import com.birbit.android.jobqueue.Params
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale

class ReverseGeocoderJob(private val location: LatLng) : ConnectedJob(params) {

    override fun onError(resultCode: Int) {
        val result = ReverseGeocodeResult(location, null)
        // The ApiResponse constructor here takes no code, so the code is set after construction.
        result.statusCode = resultCode
        enqueueResult(result)
    }

    @Throws(IOException::class)
    override fun doWork() {
        val geocoder = Geocoder(AppContextHolder.getContext(), Locale.US)
        // Asks for at most one match, formatted for Locale.US.
        val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
        val address = CollectionUtils.firstElement(addresses)
        if (address != null) {
            enqueueResult(ReverseGeocodeResult(location, address))
        } else {
            // no address was found for the location
            onError(-2)
        }
    }

    class ReverseGeocodeResult(val location: LatLng, val address: Address?) : ApiResponse()

    companion object {
        private val params = Params(500).addTags(TAG)

        private const val TAG = "ReverseGeocoderJob"
    }

}
