package app.tools

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** What the tool tests share: hosting a tab's screen, finding views. */
internal object ToolsHost {

    /** The intent that [launch] starts from a screen (the launchers take the calling activity). */
    fun started(launch: (Activity) -> Unit): android.content.Intent {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        launch(caller)
        return shadowOf(caller).nextStartedActivity
    }

    /** Opens [root] as the first screen of a tab back stack (TabContainerActivity), as a tab fragment holds it. */
    fun openInTab(root: Class<out Fragment>, args: android.os.Bundle? = null): FragmentActivity {
        // As on a device that has been up a while: the app's debounced clicks compare with the uptime
        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), root, args)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        LaunchApp.idleUntil { LaunchApp.find(activity) { root.isInstance(it) && it.isResumed } != null }
        return activity
    }

    /** The home search's filter, as the Search page stores it: vans on the Dallas to Atlanta lane. */
    fun setHomeLane() {
        SearchHost.setHomeSearch(dropOff = LocationAddress(33.749, -84.388, "Atlanta, GA", "Atlanta", "GA", "30303", "US"))
    }

    /** Clicks the Tools grid tile whose title is [title]. */
    fun clickTile(activity: Activity, title: String) {
        lateinit var tile: View
        assertTrue("tile $title shown", LaunchApp.idleUntil {
            val text = textView(activity.window.decorView) { it.text.toString() == title }
            var v: View? = text
            while (v != null && v.parent !is RecyclerView) v = v.parent as? View
            if (v != null) tile = v
            v != null
        })
        tile.performClick()
    }

    /**
     * Picks [city] as the pickup ([pickup]) or the city drop-off of the page's place row
     * (LocationInputView): its label opens the pickup picker, or the drop-off choices and then the
     * city picker; the city is typed and the first suggestion taken.
     */
    fun pickPlace(activity: FragmentActivity, pickup: Boolean, city: String) {
        textView(activity.window.decorView) { it.id == if (pickup) R.id.left_label else R.id.name_2 }!!.performClick()
        LaunchApp.idleUntil(1_000) { false }
        if (!pickup) {
            val choices = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.list)
            choices.performItemClick(null, (0 until choices.count).first { choices.adapter.getItem(it) == Dropoff.CityZip }, 0)
        }
        pickIn(activity, if (pickup) R.id.et_fragment_address_picker_search else R.id.edittext, city)
    }

    /** In the place picker open on [activity], types [city] into its search [field] and takes the first suggestion. */
    fun pickIn(activity: FragmentActivity, field: Int, city: String) {
        assertTrue(LaunchApp.idleUntil(5_000) { activity.findViewById<View>(field)?.isShown == true })
        activity.findViewById<EditText>(field).setText(city)
        // the search starts once the text has rested for the controller's debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val results = { activity.findViewById<ListView>(R.id.listView) }
        assertTrue(LaunchApp.idleUntil(15_000) { (results()?.adapter?.count ?: 0) > 0 })
        results().performItemClick(null, 0, 0)
        assertTrue(LaunchApp.idleUntil(5_000) { activity.findViewById<View>(field)?.isShown != true })
    }

    fun textView(v: View, match: (TextView) -> Boolean): TextView? {
        if (v is TextView && v.isShown && match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) textView(v.getChildAt(i), match)?.let { return it }
        return null
    }
}
