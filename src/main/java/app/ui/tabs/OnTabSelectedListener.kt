/*
 * Callback that receives the TabType of the tab the user selects.
 */
package app.ui.tabs

import app.drawer.TabType

interface OnTabSelectedListener {
    fun onTabSelected(type: TabType)
}
