/*
 * Drivers tab that starts on DriverListFragment and listens on the EventBus from onCreate to
 * onDestroy, so each TokenEvent in that span resets the tab to its root screen.
 */
package app.drawer

import android.os.Bundle
import app.drivers.DriverListFragment
import app.eventbus.EventBus
import app.session.TokenManager

class DriversTabFragment : BaseTabFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.unregister(this)
    }

    override fun loadContent() {
        super.loadContent()
        addFragment(DriverListFragment())
    }

    fun onEventMainThread(tokenEvent: TokenManager.TokenEvent) {
        // Skipped once state is saved; activity!! throws if the fragment is detached.
        if (!isStateSaved) TabBackStackHelper(activity!!).popToRoot(this)
    }
}
