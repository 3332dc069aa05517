/*
 * Shows the privacy policy update prompt and records the user's answer. bindPrivacyPolicyContent
 * fills the views from AppUtils.getPrivacyPolicy and wires two buttons: agreeing queues an
 * UpdateUserInfoJob with tlPrivacyPolicy set, and declining hands off to
 * AppDialogs.showPrivacyPolicyDialog. The job's UserInfoResult comes back through
 * onEventMainThread, which matches it by tag, hides the loading indicator and closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsTracker2
import app.binding.WebContentBinding
import app.job.JobScheduler
import app.job.UpdateUserInfoJob
import app.job.UpdateUserInfoJob.UserInfoResult
import app.prefs.AppPrefs
import app.navigation.Navigator
import extensions.setDebouncedClick
import app.util.AppDialogs
import app.util.AppUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.model.user.UserForUpdate
import dialogs.BaseDialogFragment

class PrivacyPolicyDialog : BaseDialogFragment() {
    private lateinit var viewBinding: WebContentBinding
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Read once when the fragment is constructed, and the agree path builds its update from this
     * snapshot.
     */
    private var currentUserInfo: User? = AppPrefs.getUser()

    private fun postUserUpdate(update: UserForUpdate?) {
        // The loading indicator stays visible until onEventMainThread hides it when a result
        // arrives.
        Navigator.showLoading(this)
        val id = currentUserInfo?.id ?: throw IllegalArgumentException("user id")
        update ?: throw IllegalArgumentException("localUserInfo")
        // This tag is the key onEventMainThread compares against, so changing one without the
        // other stops results from closing the dialog.
        val job = UpdateUserInfoJob(id.toLong(), update, tag = "PrivacyPolicyUpdateDialog")
        JobScheduler.addJob(job)
    }

    fun bindPrivacyPolicyContent() {
        AnalyticsTracker2.getInstance().trackPrivacyUpdatePopupView()

        if (currentUserInfo == null) {
            dismissAllowingStateLoss()
        }

        val describe = AppUtils.getPrivacyPolicy()

        viewBinding.titleView.text = describe?.title
        // A null content1 becomes an empty string, and LinkMovementMethod below makes links in the
        // HTML clickable.
        viewBinding.subtitleText.text = Html.fromHtml(describe?.content1.orEmpty())
        viewBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        describe?.content2?.let {
            // content2 is loaded as UTF-8 HTML only when present; otherwise the web view is left
            // untouched.
            viewBinding.webView.loadDataWithBaseURL(null,
                it, "text/html", "UTF-8", null)
        }
        viewBinding.titleText.text = describe?.button1
        viewBinding.bodyText.text = describe?.button2

        // titleText acts as the agree button, labelled with button1, and it rechecks the stored
        // user at click time rather than using the snapshot.
        viewBinding.titleText.setDebouncedClick {
            if (AppPrefs.getUser() == null) {
                dismissAllowingStateLoss()
            } else {
                AnalyticsTracker2.getInstance().trackPrivacyUpdatePopupAction("Agree")
                postUserUpdate(UserForUpdate(currentUserInfo!!).apply {
                    tlPrivacyPolicy = true
                })
            }
        }

        // bodyText is the decline button, labelled with button2.
        viewBinding.bodyText.setDebouncedClick {
            AnalyticsTracker2.getInstance().trackPrivacyUpdatePopupAction("I Do Not Agree")
            AppDialogs.showPrivacyPolicyDialog(parentFragmentManager)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        viewBinding = WebContentBinding.inflate(LayoutInflater.from(activity))
        builder.setView(viewBinding.root)
        val dialog = builder.create()
        bindPrivacyPolicyContent()
        return dialog
    }

    fun onEventMainThread(event: UserInfoResult) {
        // Runs for every UserInfoResult, so the loading indicator is hidden even for results that
        // carry another tag.
        Navigator.hideLoading(this)
        if ("PrivacyPolicyUpdateDialog" == event.tag) {
            // Success and failure both dismiss the dialog.
            if (event.isSuccessful) {
                dismissAllowingStateLoss()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
        dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.tl_bg)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object
}
