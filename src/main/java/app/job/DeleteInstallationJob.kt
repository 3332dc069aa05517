/*
 * Deletes the installation on the server by POSTing an empty JSON body with the given token. It
 * reports only the status code through a DeleteInstallationResult, because neither onError nor
 * onResponse reads the body.
 */
package app.job

import android.net.Uri
import okhttp3.RequestBody
import app.result.ApiResponse
import app.util.AppUtils
import com.birbit.android.jobqueue.Params
import okhttp3.Request
import java.io.InputStream

class DeleteInstallationJob(private val autoToken: String?) : AuthJob(Params(500).addTags(TAG)) {

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        val response = DeleteInstallationResult(resultCode = resultCode)
        enqueueResult(response)
    }

    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream?) {
        super.onResponse(tag, resultCode, inputStream)
        val response = DeleteInstallationResult(resultCode = resultCode)
        enqueueResult(response)
    }

    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        builder.url(Uri.parse(AppUtils.getServerAddress())
                .buildUpon()
                .appendEncodedPath("tl/installations/delInstallations")
                .toString())
                .post(RequestBody.create(JSON_MEDIA_TYPE, ""))
        // OkHttp's addHeader appends, so this value is sent in addition to any X-Auth-Token that
        // AuthJob added from TokenManager.
        builder.addHeader("X-Auth-Token", autoToken)
    }

    class DeleteInstallationResult(resultCode: Int) : ApiResponse(resultCode)

    companion object {
        private val TAG = "DeleteInstallationJob"
    }
}
