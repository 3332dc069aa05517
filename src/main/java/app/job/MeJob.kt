/*
 * Fetches the current user from tl/users/me, sending the device's UTC offset in seconds as
 * timezone, and parses the snake_case body into a User. Before enqueueing a MeResult tagged with
 * jobTag, onResponse copies email verification, title and membership details into preferences. It
 * posts EmptyUserTitleEvent when the title is missing, which also happens whenever no user was
 * parsed, since a null user gives a null title.
 */
package app.job

import android.annotation.SuppressLint
import android.net.Uri
import app.eventbus.EventBus
import app.auth.MembershipTier
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import app.util.PrefUtils
import com.birbit.android.jobqueue.Params
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.view.tabs.TLTabActivity
import okhttp3.Request
import java.io.InputStream
import java.util.Date
import java.util.TimeZone

@SuppressLint("DefaultLocale")
class MeJob @JvmOverloads constructor(private val jobTag: String = TAG) : AuthJob(Params(500).addTags(TAG)) {

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        val result = MeResult(resultCode = resultCode,tag = jobTag)
        enqueueResult(result)
    }

    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)
        val response = MeResult(resultCode = resultCode,tag = jobTag)
        if (isStreamed) {
            val gson = GsonProvider.gsonSnakeCase
            response.user = gson.fromJson(inputStream.reader(), User::class.java)
        }

        if (response.user?.emailVerified != null) {
            PrefUtils.putBoolean2("user_email_verified", response.user!!.emailVerified!!)
        }

        if(!response.user?.userTitle.isNullOrEmpty()){
            PrefUtils.putString3("user_title", response.user?.userTitle)
        }else{
            EventBus.post(TLTabActivity.EmptyUserTitleEvent())
        }

        val memberPlan = response.user?.premiumInfo?.memberPlan

        // Tier, tier name and renewal time are written only when a member plan is present;
        // otherwise the stored values are left unchanged.
        if (!memberPlan.isNullOrEmpty()) {
            val tier = MembershipTier.fromKey(memberPlan)
            PrefUtils.putInt3("memberlevel", tier?.level!!)
            PrefUtils.putString3("memberLevelName", MembershipTier.fromKey(memberPlan)?.displayName!!)
            // A nextBillDate that is missing or not a whole number is stored as 0.
            val date = response.user?.premiumInfo?.nextBillDate?.toLongOrNull()
            PrefUtils.putLong2("Renewal_time", date ?: 0L)
        }

        enqueueResult(response)
    }

    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        // getOffset includes daylight saving at the current instant; for example, UTC+5:30 gives
        // 19800 and UTC-5 gives -18000.
        val timezoneOffset = TimeZone.getDefault().getOffset(Date().time) / 1000
        builder.get().url(Uri.parse(AppUtils.getServerAddress())
                .buildUpon()
                .appendEncodedPath("tl/users/me")
                .appendQueryParameter("timezone",timezoneOffset.toString())
                .toString()
        )
    }

    class MeResult(var user: User? = null, resultCode: Int,
                   val tag: String = "") : ApiResponse(resultCode)

    companion object {
        const val TAG = "MeJob"
    }

}
