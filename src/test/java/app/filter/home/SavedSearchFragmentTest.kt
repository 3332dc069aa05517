package app.filter.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * E1: on the Search tab's "Saved" page a pull lists the user's saved search with its new loads
 * (tl/save/search/list, AlertManager) and the row's delete removes it (DELETE tl/save/search/delete/{id}).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SavedSearchFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsAndDeletesASavedSearch() {
        LogIn.withPassword()
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<TabLayout>(R.id.overlay_layout)?.tabCount == 3 })
        activity.findViewById<TabLayout>(R.id.overlay_layout).getTabAt(2)!!.select()
        val page = { LaunchApp.find(activity) { it is SavedSearchFragment && it.isResumed && it.view != null } }
        assertTrue("the Saved page shows", LaunchApp.idleUntil(10_000) { page() != null })

        // the user pulls the list down (SwipeRefreshLayout hands a pull to its listener)
        val refresh = page()!!.requireView() as? SwipeRefreshLayout ?: page()!!.requireView().findViewById<View>(R.id.item_list_3).parent.parent as SwipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val list = { page()!!.requireView().findViewById<RecyclerView>(R.id.item_list_3) }
        assertTrue("listed", LaunchApp.idleUntil { list().adapter?.itemCount == 1 && list().findViewHolderForAdapterPosition(0) != null })
        val row = (list().findViewHolderForAdapterPosition(0) as SavedSearchFragment.AlertViewHolder).binding
        assertEquals("Dallas, TX", row.noteText.text.toString())
        assertTrue("its new loads are counted", row.balanceText.visibility == View.VISIBLE)

        row.footerRow.performClick()
        assertTrue("deleted", LaunchApp.idleUntil { backend.store().owned("saved_searches", 1).isEmpty() && list().adapter?.itemCount == 0 })
    }
}
