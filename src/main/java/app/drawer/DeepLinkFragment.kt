/*
 * Runs a tab that starts on a ContainerFragment and answers deep links whose host is "bid" or
 * "booking" by showing MyLoadsFragment in bid mode or in booking mode. Each open call first asks
 * the top child fragment whether it already shows that mode and stops there if so. Otherwise it
 * pops the tab to its root and pushes the page, but only for a logged-in user. The fragment is
 * registered with EventBus from onCreate to onDestroy, so a TokenManager.TokenEvent also pops the
 * tab to its root.
 */
package app.drawer

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.booking.MyLoadsFragment
import app.eventbus.EventBus
import app.session.TokenManager
import app.session.UserSession
import loads.ContainerFragment

class DeepLinkFragment : BaseTabFragment() {
    private val viewCache = mutableMapOf<Int, View?>()

    override fun loadContent() {
        super.loadContent()
        addFragment(ContainerFragment())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any other host does nothing, and so does a null intent or data.
        when(intent?.data?.host){
            "bid" -> openBidPage()
            "booking" -> openBookingPage()
        }
    }

    /**
     * Bid mode is read as MyLoadsFragment.isBiddable() being true. Any other top child counts as
     * not visible.
     */
    fun isBidPageVisible(): Boolean {
        val fragment = getTopChildFragment()
        return if (fragment is MyLoadsFragment) {
            fragment.isBiddable()
        } else {
            false
        }
    }

    fun isBookingVisible(): Boolean {
        val fragment = getTopChildFragment()
        return if (fragment is MyLoadsFragment) {
            !fragment.isBiddable()
        } else {
            false
        }
    }

    fun openBidPage(){
        if (isBidPageVisible()) {
            return
        }
        // A logged-out user is still popped to the root, even though no page is pushed after it.
        TabBackStackHelper(activity!!).popToRoot(this)
        if (UserSession.isLoggedIn()) {
            addFragment(MyLoadsFragment.newInstance(true))
        }
    }

    fun openBookingPage(){
        if (isBookingVisible()) {
            return
        }
        TabBackStackHelper(activity!!).popToRoot(this)
        if (UserSession.isLoggedIn()) {
            addFragment(MyLoadsFragment.newInstance(false))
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

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(tokenEvent: TokenManager.TokenEvent) {
        // Once the fragment's state is saved, the event is ignored and the stack stays as it is.
        if (!isStateSaved) {
            TabBackStackHelper(activity!!).popToRoot(this)
        }
    }
}
