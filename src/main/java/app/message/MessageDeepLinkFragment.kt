/*
 * Hosts the messages tab with MessageTabFragment as its root child and reacts to deep-link intents
 * by their host. A "message" link resets the tab to its root and opens the message tab; for a
 * logged-in user it also pushes the message list for the shipment id in the first path segment. An
 * "im" link resets the tab and opens the chat list. Between onCreate and onDestroy the fragment is
 * registered on the event bus, so a token event also resets the tab.
 */
package app.message

import android.content.Intent
import android.os.Bundle
import app.drawer.BaseTabFragment
import app.drawer.TabBackStackHelper
import app.eventbus.EventBus
import app.session.TokenManager
import app.session.UserSession

class MessageDeepLinkFragment : BaseTabFragment() {

    override fun loadContent() {
        super.loadContent()
        addFragment(MessageTabFragment())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.data?.host == "message") {
            TabBackStackHelper(activity!!).popToRoot(this)
            (getRootChildFragment() as? MessageTabFragment)?.openMessageTab()
            if (UserSession.isLoggedIn()) {
                // For example, a link with path /123 pushes the list for "123", and a link with no
                // path segment pushes nothing.
                val shipmentId = intent.data?.pathSegments?.getOrNull(0)
                if (shipmentId.isNullOrEmpty().not()) {
                    addFragment(
                        MessageListFragment.newInstance(shipmentId.orEmpty(), true, null)
                    )
                }
            }
        } else if (intent?.data?.host == "im") {
            TabBackStackHelper(activity!!).popToRoot(this)
            (getRootChildFragment() as? MessageTabFragment)?.openChatList()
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
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        if (isStateSaved) return
        TabBackStackHelper(activity!!).popToRoot(this)
    }
}
