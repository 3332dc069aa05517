package app.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.alerts.AlertsTabListener
import app.base.BaseFragment
import app.navigation.Navigator
import com.dralerex.truckloads.R
import navigation.TabChildFragment

open class BaseTabFragment : Fragment(), AlertsTabListener {

    // Replaces the tab content with the given fragment, optionally adding it to the back stack or hiding it
    open fun addFragment(fragment: Fragment, addToStack: Boolean = true, hide: Boolean = false) {
        val tag = Navigator.tagFor(fragment)
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.tab_content, fragment, tag)
        // The back stack entry name is the same as the fragment tag, which is what the getters use
        // to find fragments again.
        if (addToStack) transaction.addToBackStack(tag)
        if (hide) transaction.hide(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Resets this tab to contain a single fragment only. e.g If the current
     * tab contained three fragments, emptying the stack leaving only the
     * supplied fragment (ideally the tabs root fragment)
     */
    fun addFragmentToRoot(fragment: Fragment, fragmentManager: FragmentManager = childFragmentManager) {
        // clear the back stack (pop everything)
        val entryCount = fragmentManager.backStackEntryCount
        // The range 0..entryCount runs entryCount + 1 times, one more than the stack size.
        // popBackStack is asynchronous, so the pops run before the new fragment's transaction.
        for (i in 0..entryCount) {
            fragmentManager.popBackStack()
        }
        addFragment(fragment)
    }

    override fun handleResult(id: Int, resultCode: Int, data: Bundle?): Boolean {
        // Offer the result to the fragments below the top one, nearest first, until one takes it
        if (childFragmentManager.backStackEntryCount > 1) {
            // Starts just below the top entry and walks toward the root, so with 3 entries it
            // checks 1, then 0.
            for (i in childFragmentManager.backStackEntryCount - 2 downTo 0) {
                val entry = childFragmentManager.getBackStackEntryAt(i)
                val fragment = childFragmentManager.findFragmentByTag(entry.name)
                if (fragment is AlertsTabListener) {
                    // A BaseFragment with no pending result gets the result deferred until it is
                    // ready, and this still counts as handled.
                    if (fragment is BaseFragment && fragment.getPendingResult() == null) {
                        fragment.deferUntilReady { fragment.handleResult(id, resultCode, data) }
                        return true
                    }
                    if (fragment.handleResult(id, resultCode, data)) return true
                }
            }
        }
        return false
    }

    fun getRootChildFragment(): Fragment? {
        // Returns null when the tab is detached or the stack is empty; entry 0 is the root added
        // by loadContent.
        return if (host == null || childFragmentManager.backStackEntryCount <= 0) {
            null
        } else {
            val rootFragmentBackStackEntry = childFragmentManager.getBackStackEntryAt(0)
            childFragmentManager.findFragmentByTag(rootFragmentBackStackEntry.name)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun getTopChildFragment(): Fragment? {
        return if (host == null || childFragmentManager.backStackEntryCount <= 0) {
            null
        } else {
            val topFragmentBackStackEntry =
                childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1)
            childFragmentManager.findFragmentByTag(topFragmentBackStackEntry.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.tab_frame, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Content loads only once; after restore the child stack already has entries and is
        // reused.
        if (getTopChildFragment() == null) {
            loadContent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<Fragment>.onActivityResult(requestCode, resultCode, data)

        val fragment = getTopChildFragment()
        // Forwards activity results to the visible child, which would not otherwise receive them.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before resume the child may not exist yet, so the hint is passed on only while resumed.
        // The cast throws if the top child is not a BaseFragment.
        if (isResumed) {
            val fragment = (getTopChildFragment() as BaseFragment?)
            fragment?.onUserVisibleHintChanged(isVisibleToUser)
        }
    }

    // The tab pager resumes only the tab it shows (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), so the
    // tab is shown on resume and hidden on pause; its root screen hears of it while on top.
    override fun onResume() {
        super.onResume()
        (getTopChildFragment() as? TabChildFragment)?.onTabVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        (getTopChildFragment() as? TabChildFragment)?.onTabVisibilityChanged(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    open fun loadContent() {}

    open fun onNewIntent(intent: Intent?) {}
}
