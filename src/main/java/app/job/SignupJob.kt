/*
 * Registers a new account by posting the User's details as JSON to the signup path and publishes a
 * SignupResult. configureRequest builds the body and URL. onResponse reads the body once, as a
 * Token when the result is successful and as an error list otherwise. onError publishes a result
 * with only the code.
 */
package app.job

import android.net.Uri
import okhttp3.RequestBody
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.jobs.response.Token
import com.dralerex.truckloads.model.user.User
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class SignupJob(private val user: User) : AuthJob(PARAMS) {

    @Throws(IOException::class)
    override fun onResponse(tag: String?, resultCode: Int, stream: InputStream) {
        super.onResponse(tag, resultCode, stream)
        val result = SignupResult(resultCode = resultCode)
        // The stream is consumed by whichever branch runs, so the body is parsed as exactly one of
        // the two shapes.
        if (result.isSuccessful) {
            result.token = GsonProvider.gson.fromJson(InputStreamReader(stream, Charsets.UTF_8), Token::class.java)
        } else {
            result.errors = ErrorResponse.parseErrorResponse(stream).errorList
        }
        enqueueResult(result)
    }


    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        enqueueResult(SignupResult(resultCode = resultCode))
    }

    @Throws(IOException::class)
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val json = JsonObject()
        json.addProperty("email", user.email)
        json.addProperty("password", user.password)
        json.addProperty("source", user.source)
        // Set first as a plain string, but json.add("phone", ...) below replaces it, because a
        // Gson JsonObject keeps one member per name.
        json.addProperty("phone", if (user.phone != null) user.phone!!.number else null)

        val phone = JsonObject()
        // Each field becomes JSON null when the user has no phone, for example {"number": null,
        // "ext": null}.
        phone.addProperty("number", if (user.phone != null) user.phone!!.number else null)
        phone.addProperty("ext", if (user.phone != null) user.phone!!.ext else null)

        json.add("phone", phone)
        json.addProperty("dot", user.dot)
        json.addProperty("mc", user.mc)

        // A name is sent only when it is non-empty, so an empty string leaves the key out instead
        // of sending "".
        if (user.firstName != null && user.firstName!!.length != 0) {
            json.addProperty("first_name", user.firstName)
        }
        if (user.lastName != null && user.lastName!!.length != 0) {
            json.addProperty("last_name", user.lastName)
        }

        // Sent as true on every signup request, whatever the User holds.
        json.addProperty("tl_privacy_policy", true)


        // Builds <server>/tl/signup?welcome_email=mobile_carrier. appendEncodedPath adds the path
        // as given, without escaping.
        builder.url(Uri.parse(AppUtils.getServerAddress())
                .buildUpon()
                .appendEncodedPath("tl/signup")
                .appendQueryParameter("welcome_email", "mobile_carrier")
                .toString())
                .post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, json.toString()))
    }

    override fun requiresAuth(): Boolean {
        return false
    }

    class SignupResult(var token: Token? = null, resultCode: Int) : ApiResponse(resultCode)

    companion object {
        private val PARAMS = Params(500).addTags(TAG)

        private const val TAG = "SignupJob"
    }
}
