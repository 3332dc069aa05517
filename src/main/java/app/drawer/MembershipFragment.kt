/*
 * Runs the profile tab, whose root is MeFragment. A deep link with host
 * "preferred_membership_free" asks the root child, when it is a MeFragment, to request trial
 * membership with source "push". The fragment is registered with EventBus from onCreate to
 * onDestroy. During that time a ResultEvent or an AuthJob.AuthCancelState passes a new MeFragment
 * to addFragmentToRoot, unless state has already been saved.
 */
package app.drawer

import android.content.Intent
import android.os.Bundle
import android.view.View

import analytics.AnalyticsTracker2
import app.eventbus.EventBus
import app.job.AuthJob
import app.profile2.MeFragment
import app.result.ResultEvent

class MembershipFragment : BaseTabFragment() {
    private val viewCache = mutableMapOf<Int, View?>()

    override fun loadContent() {
        super.loadContent()
        addFragment(MeFragment())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent?.data?.host == "preferred_membership_free"){
            // This looks at the root child, not the top one. Screens pushed above it do not block
            // the request.
            val childFragment = getRootChildFragment()
            if(childFragment is MeFragment){
                childFragment.requestTrialMembers("push")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun setUserVisibleHint(isUserVisible: Boolean) {
        super.setUserVisibleHint(isUserVisible)
        // Only the change to visible is logged. Hiding the tab is not logged.
        if (isUserVisible){
            AnalyticsTracker2.getInstance().trackOpenProfileTab()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(resultEvent: ResultEvent) {
        if (!isStateSaved) {
            addFragmentToRoot(MeFragment())
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(authCancelState: AuthJob.AuthCancelState) {
        if (!isStateSaved) {
            addFragmentToRoot(MeFragment())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
