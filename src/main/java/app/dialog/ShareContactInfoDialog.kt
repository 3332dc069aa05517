/*
 * Shows a bottom sheet asking the user to share contact info. Both buttons build a UserForUpdate
 * from the stored user, show a loading indicator and schedule an UpdateUserInfoJob tagged
 * "BottomShareContactInfoDialog". Results come back through EventBus, which is registered in
 * onCreate and unregistered in onDestroy. A successful update schedules a MeJob to reload the
 * user. A successful MeResult stores that user, caches it, sets the "need_open_share_contact_info"
 * pref to 0 and closes the sheet. A failed update only hides the loading indicator.
 */
package app.dialog

import analytics.AnalyticsTracker2
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.binding.StatusItemBinding
import bottomsheet.BaseBottomDialogFragment
import com.dralerex.truckloads.model.user.UserForUpdate
import app.eventbus.EventBus
import app.job.JobScheduler
import app.job.MeJob
import app.job.UpdateUserInfoJob
import app.prefs.AppPrefs
import app.session.UserSession
import app.navigation.Navigator
import extensions.setDebouncedClick
import app.util.AppUtils
import app.util.PrefUtils

class ShareContactInfoDialog : BaseBottomDialogFragment() {
    /**
     * Assigned in onCreateView before setupButtons reads it, so no button handler can run before
     * it exists.
     */
    private lateinit var viewBinding: StatusItemBinding

    companion object {
        fun create() : ShareContactInfoDialog {
            return ShareContactInfoDialog()
        }
    }

    private fun setupButtons() {
        // The view event is logged each time the view is built, not once per fragment instance.
        AnalyticsTracker2.getInstance().trackShareContactInfoView()
        viewBinding.heading.text = AppUtils.getShareContactInfo()
        viewBinding.shareButton.setDebouncedClick {
            AnalyticsTracker2.getInstance().trackShareContactInfoAction("Display Contact Info")
            showAllContactFields()
        }
        // "Maybe Later" still sends an update, but it sets only tlShareContactInfo. The share
        // button also turns on phone, email, name and network visibility.
        viewBinding.maybeLater.setDebouncedClick ( block = {
            AnalyticsTracker2.getInstance().trackShareContactInfoAction("Maybe Later")
            shareContactInfo()
        } )
    }

    private fun shareContactInfo() {
        UserForUpdate(user = AppPrefs.getUser()).apply {
            tlShareContactInfo = true
        }.let { updatedUser ->
            submitUserUpdate(updatedUser)
        }
    }

    private fun showAllContactFields() {
        UserForUpdate(user = AppPrefs.getUser()).apply {
            tlPhoneVisible = true
            tlEmailVisible = true
            tlNameVisible = true
            tlNetwork = true
            tlShareContactInfo = true
        }.let { updatedUser ->
            submitUserUpdate(updatedUser)
        }
    }

    /**
     * The loading indicator is shown before the job is built. A missing stored user id or a null
     * update makes requireNotNull throw IllegalArgumentException with the given label. The tag
     * must match the string compared in the UserInfoResult handler, or the result is ignored.
     */
    private fun submitUserUpdate(userForUpdate: UserForUpdate?) {
        Navigator.showLoading(this)
        JobScheduler.addJob(
            UpdateUserInfoJob(
                userId = requireNotNull(AppPrefs.getUser()?.id) { "user id" }.toLong(),
                user = requireNotNull(userForUpdate) { "localUserInfo" },
                tag = "BottomShareContactInfoDialog"
            )
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onCreateView keeps events arriving for the fragment's
        // whole life, including while its view is torn down.
        EventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewBinding = StatusItemBinding.inflate(inflater, container, false)

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupButtons()

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    /**
     * Results with any other tag are ignored. On success the loading indicator stays up until the
     * follow-up MeJob reports back. On failure it is hidden and the sheet stays open, so the user
     * can press a button again.
     */
    public fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {
        if(event.tag == "BottomShareContactInfoDialog" && event.isSuccessful) {
            postShareConfirmed()
        } else if(event.tag == "BottomShareContactInfoDialog") {
            Navigator.hideLoading(this)
        }
    }

    private fun postShareConfirmed() {
        JobScheduler.addJob(MeJob())
    }

    /**
     * Not filtered by tag, so any MeResult delivered while registered hides the loading indicator.
     * A successful one also closes the sheet. dismissAllowingStateLoss avoids a crash when the
     * event arrives after the host's state has been saved.
     */
    public fun onEventMainThread(event: MeJob.MeResult) {
        Navigator.hideLoading(this)
        if(event.isSuccessful) {
            AppPrefs.setUser(event.user)
            event.user?.let { UserSession.cacheUserForUpdate(UserForUpdate(it)) }
            // Setting this pref to 0 is the only place in this class that records that the prompt
            // has been answered.
            PrefUtils.putInt3("need_open_share_contact_info", 0)
            dismissAllowingStateLoss()
        }
    }
}
