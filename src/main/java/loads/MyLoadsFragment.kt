/*
 * Shows a grid of five my-loads entries. Each click opens the matching list for a logged-in user;
 * otherwise it opens a login screen in TerminalActivity, tagged with a source string. Every click
 * also logs an analytics action. Each time the fragment becomes visible it fetches counts through
 * TruckloadsApi and shows the saved, offered and booked counts on three tiles. The subscription is
 * disposed before each new request and when the view is destroyed.
 */
package loads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsHelper
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.binding.ItemGridBinding
import app.facility.TruckloadsApi
import app.navigation.Navigator
import app.profile2.MyLoadsFragment as ProfileMyLoadsFragment
import app.session.UserSession
import com.dralerex.truckloads.view.common.TerminalActivity
import io.reactivex.disposables.Disposable

class MyLoadsFragment : BaseFragment() {

    private lateinit var viewBinding: ItemGridBinding

    fun showsToolbar() = true
    fun hasBottomNav() = true

    /**
     * Starts LoginFragment2 inside TerminalActivity and passes source in the extras, for example
     * myloads_saved for the saved tile.
     */
    private fun openLoadList(source: String) {
        val extras = Bundle()
        extras.putString("source", source)
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, extras)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflater!! throws on a null inflater. viewBinding is lateinit and is set here, before
        // onContentViewCreated and loadCounts read it.
        viewBinding = ItemGridBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Tab indices passed to the profile list are 2 for recently viewed, 3 for contacted and 1
        // for saved.
        viewBinding.itemFifth.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                Navigator.navigate(this, ProfileMyLoadsFragment.newInstance(2))
            } else {
                openLoadList("myloads_view")
            }
            AnalyticsHelper.trackMyLoadsAction("recently viewed")
        }
        viewBinding.itemSecond.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                Navigator.navigate(this, ProfileMyLoadsFragment.newInstance(3))
            } else {
                openLoadList("myloads_contacted")
            }
            AnalyticsHelper.trackMyLoadsAction("contacted")
        }
        viewBinding.itemFourth.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                Navigator.navigate(this, ProfileMyLoadsFragment.newInstance(1))
            } else {
                openLoadList("myloads_saved")
            }
            AnalyticsHelper.trackMyLoadsAction("saved")
        }
        // Offered and booked both open app.booking.MyLoadsFragment, with newInstance(true) for
        // offered and newInstance(false) for booked.
        viewBinding.itemThird.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                Navigator.navigate(this, app.booking.MyLoadsFragment.newInstance(true))
            } else {
                openLoadList("myloads_offered")
            }
            AnalyticsHelper.trackMyLoadsAction("offered")
        }
        viewBinding.itemFirst.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                Navigator.navigate(this, app.booking.MyLoadsFragment.newInstance(false))
            } else {
                openLoadList("myloads_booked")
            }
            AnalyticsHelper.trackMyLoadsAction("booked")
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (visible) {
            loadCounts()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops the count callback from touching viewBinding after the view is
        // gone.
        countsSubscription?.dispose()
        clearViewCache()
    }

    private var countsSubscription: Disposable? = null

    private fun loadCounts() {
        // Disposing first drops any pending request, so repeated visibility changes leave only the
        // latest response updating the tiles.
        countsSubscription?.dispose()
        countsSubscription = TruckloadsApi.getMyLoadCount().subscribe { countResponse ->
            if (countResponse.code == 200) {
                viewBinding.itemFourth.setActiveCount(countResponse.data?.saveCount ?: 0)
                viewBinding.itemThird.setActiveCount(countResponse.data?.offeredCount ?: 0)
                viewBinding.itemFirst.setActiveCount(countResponse.data?.bookedCount ?: 0)
            }
        }
    }

    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    override fun clearViewCache() {
        viewCache.clear()
    }
}
