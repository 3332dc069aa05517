/*
 * Resets a tab's child back stack to its bottom entry, giving each popped screen that is an
 * ActivityResultHandler a chance to react first.
 */
package app.drawer

import androidx.fragment.app.FragmentActivity
import base.ActivityResultHandler
import base.BackAction
import base.RootPopGuard
import app.util.AppLogger

class TabBackStackHelper(private val activity: FragmentActivity) {

    fun popToRoot(tabFragment: BaseTabFragment) {
        // A tab that implements RootPopGuard and returns false from canPopToRoot is left as it is.
        if (tabFragment is RootPopGuard && !tabFragment.canPopToRoot()) return

        var fragmentCount = 0

        // popBackStackImmediate is synchronous, so the count falls on each pass; an asynchronous
        // pop would leave it unchanged and the loop would never end.
        while (tabFragment.childFragmentManager.backStackEntryCount > 1) {
            val topFragment = tabFragment.getTopChildFragment()
            AppLogger.logDebug("topFragment = $topFragment")

            if (topFragment is ActivityResultHandler) {
                AppLogger.logDebug("OnUserLeavesScreenListener = true")
                // With three entries, the first pop reports PopToRootTop, the second
                // PopToRootMiddle, and the root stays.
                topFragment.onUserLeavesScreen(if (fragmentCount == 0) BackAction.PopToRootTop else BackAction.PopToRootMiddle)
            }

            tabFragment.childFragmentManager.popBackStackImmediate()
            fragmentCount += 1
            AppLogger.logDebug("fragmentCount = $fragmentCount")
        }
    }
}
