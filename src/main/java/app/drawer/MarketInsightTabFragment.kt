/*
 * Tab that, when empty at activity creation, fills itself with a ToolsFragment pushed onto its
 * back stack.
 */
package app.drawer

import app.tools.ToolsFragment

class MarketInsightTabFragment : BaseTabFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadContent() {
        super.loadContent()
        addFragment(ToolsFragment())
    }
}
