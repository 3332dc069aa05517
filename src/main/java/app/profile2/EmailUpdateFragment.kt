/*
 * Maps six switch ids to their switches, sets each switch from the stored user's visibility flags,
 * and saves on every toggle through an UpdateUserInfoJob tagged with this screen. The job's result
 * comes back on the EventBus. Success queues a MeJob whose result replaces the stored user.
 * Failure shows a toast and rebinds the switches from the stored user, which the failed save left
 * unchanged. Registration on the bus lasts from view creation to view destruction.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import app.eventbus.EventBus
import app.job.JobScheduler
import app.job.MeJob
import app.job.UpdateUserInfoJob
import app.prefs.AppPrefs
import app.session.UserSession
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.UserForUpdate

/**
 * Settings > profile visibility and communications: what brokers see of the user's profile and
 * which emails the user gets. Each switch is saved at once; a failed save puts the switches back
 * to the stored user.
 */
class EmailUpdateFragment : Fragment() {

    /**
     * Switch by its view id; filled in onViewCreated before bindUser, which needs it.
     */
    private lateinit var switches: Map<Int, Switch>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_email_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.email_update_back).setOnClickListener { activity?.onBackPressed() }
        switches = listOf(
            R.id.visible_name_switch, R.id.visible_phone_switch, R.id.visible_email_switch,
            R.id.visible_profile_switch, R.id.load_match_email_switch, R.id.news_email_switch
        ).associateWith { view.findViewById<Switch>(it) }
        bindUser()
        EventBus.register(this)
    }

    override fun onDestroyView() {
        EventBus.unregister(this)
        super.onDestroyView()
    }

    private fun bindUser() {
        val visible = AppPrefs.getUser()?.userVisible
        val values = mapOf(
            R.id.visible_name_switch to visible?.tlNameVisible,
            R.id.visible_phone_switch to visible?.tlPhoneVisible,
            R.id.visible_email_switch to visible?.tlEmailVisible,
            R.id.visible_profile_switch to visible?.tlProfileVisible,
            R.id.load_match_email_switch to visible?.tlLoadMatchEmailVisible,
            R.id.news_email_switch to visible?.tlNewsEmailVisible
        )
        // The listener is cleared while isChecked is set, so restoring a switch does not itself
        // send another save; a null flag shows as off.
        switches.forEach { (id, switch) ->
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = values[id] == true
            switch.setOnCheckedChangeListener { _, _ -> saveFlags() }
        }
    }

    private fun saveFlags() {
        // Each save carries all six switches, not only the one toggled; without a stored user
        // nothing is sent.
        val user = AppPrefs.getUser() ?: return
        val update = UserForUpdate(user).apply {
            tlNameVisible = switches.getValue(R.id.visible_name_switch).isChecked
            tlPhoneVisible = switches.getValue(R.id.visible_phone_switch).isChecked
            tlEmailVisible = switches.getValue(R.id.visible_email_switch).isChecked
            tlProfileVisible = switches.getValue(R.id.visible_profile_switch).isChecked
            tlLoadMatchEmailVisible = switches.getValue(R.id.load_match_email_switch).isChecked
            tlNewsEmailVisible = switches.getValue(R.id.news_email_switch).isChecked
        }
        JobScheduler.addJob(UpdateUserInfoJob(user.id!!.toLong(), update, tag = TAG))
    }

    fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {
        // Results of update jobs queued by other screens carry other tags and are ignored.
        if (event.tag != TAG) return
        if (event.isSuccessful) {
            // The stored user is reloaded so the new flags stand everywhere.
            JobScheduler.addJob(MeJob())
        } else {
            ToastHelper.showToastText(requireContext(), "Could not save your settings")
            bindUser()
        }
    }

    /**
     * This handler does not check a tag, so any MeJob result while the view is registered updates
     * the stored user and the cached update copy.
     */
    fun onEventMainThread(event: MeJob.MeResult) {
        if (event.isSuccessful) {
            AppPrefs.setUser(event.user)
            event.user?.let { UserSession.cacheUserForUpdate(UserForUpdate(it)) }
        }
    }

    companion object {
        private const val TAG = "EmailUpdateFragment"
    }
}
