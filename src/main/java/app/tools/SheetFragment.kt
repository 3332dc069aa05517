/*
 * A tab fragment that adds an AlertListFragment after the base class loads its content.
 */
package app.tools

import app.drawer.BaseTabFragment

class SheetFragment : BaseTabFragment() {

    override fun loadContent() {
        super.loadContent()
        addFragment(AlertListFragment())
    }
}
