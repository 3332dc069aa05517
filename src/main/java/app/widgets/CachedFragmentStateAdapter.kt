/*
 * Supplies ViewPager2 fragments by checking a per-position cache first, then the FragmentManager,
 * and only then the subclass's createFragmentAt. createFragment is final and routes through
 * getFragment, so fragments the manager restored are reused instead of being created twice.
 */
package app.widgets

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * [FragmentStateAdapter] that caches fragment references and retrieves existing fragments
 * from the FragmentManager before creating new ones.
 */
abstract class CachedFragmentStateAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = arrayOfNulls<Fragment>(itemCount)

    constructor(fragment: Fragment) : this(
        fragment.childFragmentManager,
        fragment.lifecycle
    )

    fun getFragment(position: Int): Fragment {
        var fragment = fragments[position]
        if (fragment == null) {
            // FragmentStateAdapter tags its fragments with "f" plus the item id, so with the
            // default id, position 3 looks up "f3".
            fragment = fragmentManager.findFragmentByTag("f${getItemId(position)}")
            if (fragment == null) {
                fragment = createFragmentAt(position)
            }
            fragments[position] = fragment
        }
        return fragment
    }

    abstract fun createFragmentAt(position: Int): Fragment

    final override fun createFragment(position: Int) = getFragment(position)
}
