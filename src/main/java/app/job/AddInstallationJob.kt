/*
 * Registers this device as an installation. configureRequest POSTs a JSON Installation that wraps
 * a Device built from deviceId. Both onError and onResponse send an AddInstallationResult with the
 * status code, and the parsed Installation is attached only when isStreamed is set, so callers
 * must handle a null installation.
 */
package app.job

import android.net.Uri
import okhttp3.RequestBody
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.google.gson.stream.JsonReader
import com.dralerex.truckloads.model.device.Device
import com.dralerex.truckloads.model.device.Installation
import okhttp3.Request
import java.io.InputStream

class AddInstallationJob(private val deviceId: String) : AuthJob(Params(500).addTags(TAG)) {

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        val result = AddInstallationResult(resultCode = resultCode)
        enqueueResult(result)
    }

    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream?) {
        super.onResponse(tag, resultCode, inputStream)
        val response = AddInstallationResult(resultCode = resultCode)
        if (isStreamed) {
            response.installation = GsonProvider.gson.fromJson(
                    JsonReader(inputStream?.reader()), Installation::class.java)
        }
        enqueueResult(response)
    }

    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        // appendEncodedPath adds the path without re-encoding its slash, so the URL is the server
        // address followed by tp/newinstallations.
        builder.url(Uri.parse(AppUtils.getServerAddress()).buildUpon().appendEncodedPath("tp/newinstallations").toString())
                .post(RequestBody.create(JSON_MEDIA_TYPE, GsonProvider.gson.toJson(Installation(Device(deviceId)))))
    }

    class AddInstallationResult(var installation: Installation? = null, resultCode: Int) : ApiResponse(resultCode)

    companion object {
        private const val TAG = "AddInstallationJob"
    }
}
