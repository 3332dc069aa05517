/*
 * Sets up a tab that runs the base content loading first and then adds a NaviTypeFragment for the
 * contacts list. After the base view teardown, onDestroyView empties viewCache.
 */
package app.drawer

import android.view.View

import app.assigndriver.DocumentSource
import app.assigndriver.NaviTypeFragment

class ContactsFragment : BaseTabFragment() {
    private val viewCache = mutableMapOf<Int, View?>()

    override fun loadContent() {
        super.loadContent()
        addFragment(NaviTypeFragment(DocumentSource.NaviList.CONTACTS))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
