package app.job

import android.net.Uri
import app.prefs.AppPrefs
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.model.user.UserForUpdate
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Sends the changed profile fields of a user (PATCH tl/users/{id}) and posts a UserInfoResult,
 * carrying the updated user and the caller's tag, on the event bus. With savePending the update
 * is also kept as the pending partial user until a reply arrives, so that
 * UserSession.pushPendingUserUpdate can send it again later.
 */
class UpdateUserInfoJob @JvmOverloads constructor(
    private val userId: Long,
    private val user: UserForUpdate,
    private val savePending: Boolean = true,
    private val tag: String = TAG
) : AuthJob(Params(500).addTags(TAG)) {

    constructor(userId: Long, user: UserForUpdate, jobTag: String) : this(userId, user, true, jobTag)

    override fun onAdded() {
        super.onAdded()
        if (savePending) {
            AppPrefs.setPartialUser(user)
        }
    }

    @Throws(IOException::class)
    override fun onResponse(tag: String?, resultCode: Int, stream: InputStream?) {
        super.onResponse(tag, resultCode, stream)
        val result = UserInfoResult(resultCode = resultCode, tag = this.tag)
        if (result.isSuccessful && isStreamed) {
            result.user = GsonProvider.gsonSnakeCase.fromJson(stream?.let { InputStreamReader(it, Charsets.UTF_8) }, User::class.java)
        }
        enqueueResult(result)
    }

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        enqueueResult(UserInfoResult(resultCode = resultCode, tag = this.tag))
    }

    @Throws(IOException::class)
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        builder.url(Uri.parse(AppUtils.getServerAddress())
                .buildUpon()
                .appendEncodedPath("tl/users")
                .appendEncodedPath(userId.toString())
                .toString())
                .patch(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.gson.toJson(user)))
    }

    class UserInfoResult(var user: User? = null, resultCode: Int, val tag: String = "") : ApiResponse(resultCode)

    companion object {
        private const val TAG = "UpdateUserInfoJob"

        @JvmStatic
        fun getJobTag(): String = TAG
    }
}
