/*
 * Fetches server-side settings with a GET and publishes a SystemInfoResult. The query carries the
 * current app version, platform "android", app "mc" and the advertising id. onResponse maps the
 * body to SystemInfoResponse and also refreshes the shared Equipment data when the settings
 * include it.
 */
package app.job

import android.net.Uri
import app.result.ApiResponse
import app.session.AdvertisingIdProvider
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.dralerex.truckloads.jobs.response.info.SystemInfoResponse
import com.dralerex.truckloads.model.shipment.Equipment
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class SystemInfoJob : AuthJob(PARAMS) {

    override fun onError(tag: String, resultCode: Int) {
        super.onError(tag, resultCode)
        enqueueResult(SystemInfoResult(resultCode))
    }

    @Throws(IOException::class)
    override fun onResponse(tag: String, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)
        val result = SystemInfoResult(resultCode)
        // Nothing is parsed unless the base job reports a streamed body. In that case response
        // stays unset.
        if (isStreamed) {
            val response = GsonProvider.gson.fromJson(InputStreamReader(inputStream), SystemInfoResponse::class.java)
            // The update runs only when settings, key_equipments and other are all non-null. If
            // any level is missing, the update is skipped.
            response.settings?.key_equipments?.other?.let {
                Equipment.updateEquipments(it)
            }
            result.response = response
        }
        enqueueResult(result)
    }

    @Throws(IOException::class)
    public override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val appUtils = AppUtils
        builder.url(
            Uri.parse(appUtils.getServerAddress()).buildUpon().appendEncodedPath("tl/info")
                .appendQueryParameter("version", appUtils.getCurrentVersion().toString())
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("app", "mc")
                .appendQueryParameter("deviceId", AdvertisingIdProvider.getAdvertisingId()).toString()
        ).get()
    }

    class SystemInfoResult(resultCode: Int) : ApiResponse(resultCode) {
        /**
         * lateinit: reading this on a result built in onError, or one built without a streamed
         * body, throws UninitializedPropertyAccessException.
         */
        lateinit var response: SystemInfoResponse
    }

    companion object {
        private val PARAMS = Params(500).addTags("SystemInfoJob")
    }

}
