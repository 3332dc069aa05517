/*
 * Tab that, when empty at activity creation, starts with a NaviTypeFragment built for the schedule
 * list, pushed onto its back stack.
 */
package app.drawer

import app.assigndriver.DocumentSource
import app.assigndriver.NaviTypeFragment

class ScheduleTabFragment : BaseTabFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadContent() {
        super.loadContent()
        addFragment(NaviTypeFragment(DocumentSource.NaviList.SCHEDULE))
    }
}
