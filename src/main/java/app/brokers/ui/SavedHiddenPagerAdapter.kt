/*
 * Supplies a two-page pager with the favorites page at index 0 and the hidden/blocked page at
 * index 1; both are CompanyChildFragment instances that init builds or finds once.
 */
package app.brokers.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.core.AppContextHolder
import app.profile2.CompanyChildFragment
import app.profile2.MyBrokersFragment
import app.ui.ViewUtils
import com.dralerex.truckloads.R

internal class SavedHiddenPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var savedIndex = 0
    private val hiddenIndex = 1
    private var savedFragment: CompanyChildFragment?
    private var hiddenFragment: CompanyChildFragment?

    override fun getCount(): Int = 2

    /**
     * The !! never fails because init assigns both fragments; any position other than 0 returns
     * the hidden page.
     */
    override fun getItem(position: Int): Fragment = if (position == savedIndex) savedFragment!! else hiddenFragment!!

    override fun getPageTitle(position: Int): CharSequence =
            if (position == savedIndex) AppContextHolder.getString(R.string.favorites) else AppContextHolder.getString(R.string.hidden_blocked)

    /**
     * Each lookup uses the tag ViewUtils builds from the viewPager id and the page index, so a
     * page that is already registered under that tag is returned instead of a new instance.
     */
    init {
        // Reuse the pages the FragmentManager already holds before creating new ones
        savedFragment = fm.findFragmentByTag(ViewUtils.getSwitcherFragmentTag(R.id.viewPager, savedIndex)) as CompanyChildFragment?
                ?: CompanyChildFragment.newInstance(-1, MyBrokersFragment.CompanyTab.MY_COMPANY_SAVED)
        hiddenFragment = fm.findFragmentByTag(ViewUtils.getSwitcherFragmentTag(R.id.viewPager, hiddenIndex)) as CompanyChildFragment?
                ?: CompanyChildFragment.newInstance(-1, MyBrokersFragment.CompanyTab.MY_COMPANY_HIDDEN)
    }
}
