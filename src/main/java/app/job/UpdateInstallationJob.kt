/*
 * Updates a device installation record on the server with a PATCH and publishes an
 * InstallationResult. Whether a token was given decides which sub-resource is patched. A streamed
 * response is mapped to an Installation, and onError posts a result with no installation.
 */
package app.job

import android.net.Uri
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.dralerex.truckloads.model.device.Installation
import okhttp3.FormBody
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class UpdateInstallationJob(private val installationId: String, private val token: String? = null)
    : AuthJob(Params(500).addTags(TAG)) {

    @Throws(IOException::class)
    override fun onResponse(tag: String?, resultCode: Int, stream: InputStream?) {
        super.onResponse(tag, resultCode, stream)
        val result = InstallationResult(resultCode = resultCode)
        // Without a streamed body, installation stays null.
        if (isStreamed) {
            result.installation = GsonProvider.gson.fromJson(stream?.let { InputStreamReader(it, Charsets.UTF_8) }, Installation::class.java)
        }
        enqueueResult(result)
    }

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        enqueueResult(InstallationResult(resultCode = resultCode))
    }

    @Throws(IOException::class)
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        // With a token, this sends PATCH <server>/tp/newinstallations/<id>/device_token with form
        // fields device_token and application=mc. installationId goes in unescaped, so it must
        // already be a valid path segment.
        if (token != null) {
            builder.url(Uri.parse(AppUtils.getServerAddress())
                    .buildUpon()
                    .appendEncodedPath("tp/newinstallations")
                    .appendEncodedPath(installationId)
                    .appendEncodedPath("device_token").toString())
                    .patch(FormBody.Builder()
                            .add("device_token", token)
                            .add("application", "mc")
                            .build())
        } else {
            // Without a token, this sends PATCH <server>/tp/newinstallations/<id>/user_id with the
            // shared empty body.
            builder.url(Uri.parse(AppUtils.getServerAddress())
                    .buildUpon()
                    .appendEncodedPath("tp/newinstallations")
                    .appendEncodedPath(installationId)
                    .appendEncodedPath("user_id").toString())
                    .patch(BaseNetworkJob.EMPTY_BODY)
        }
    }

    class InstallationResult(var installation: Installation? = null, resultCode: Int) : ApiResponse(resultCode)

    companion object {

        /**
         * The constructor's Params uses this as the job-queue tag, at priority 500.
         */
        private val TAG = "UpdateInstallationJob"
    }
}
