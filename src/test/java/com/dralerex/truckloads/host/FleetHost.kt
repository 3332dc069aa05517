package com.dralerex.truckloads.host

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.drawer.TabType
import app.prefs.AppPrefs
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** Opens any page in TerminalActivity, as the app does. */
object FleetHost {

    /** Opens [fragment] in TerminalActivity, as TerminalActivity.start does. */
    fun open(fragment: Class<out Fragment>, args: android.os.Bundle? = null): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, TerminalActivity.createIntent(app, fragment, args)).setup()
        LaunchApp.idleUntil(2_000) { false }
        return controller.get()
    }

    /** Opens [fragment] (made with the app's own constructor) in TerminalActivity with its arguments. */
    fun open(fragment: Fragment): FragmentActivity = open(fragment.javaClass, fragment.arguments)

    fun texts(v: android.view.View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: android.view.View) {
            if (v is android.widget.TextView && v.isShown) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }

    /**
     * Logs Dana in, starts the launcher in the A/B group with the More tab, opens More and taps the
     * sheet's [row] (Schedule, Drivers, ...). Returns the tab activity.
     */
    fun openFromMore(serverUrl: String, row: String): FragmentActivity {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 1).commit()
        LogIn.withPassword()
        val activity = LaunchApp.startApp(serverUrl).get() as FragmentActivity
        fun tab(v: View): View? = if (v.tag == TabType.More) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tab(g.getChildAt(it)) } }
        tab(activity.window.decorView)!!.performClick()
        val sheet = activity.findViewById<View>(R.id.more_list)
        assertTrue(LaunchApp.idleUntil(5_000) { rowOf(sheet, row) != null })
        rowOf(sheet, row)!!.performClick()
        return activity
    }

    /** The shown list row under [v] that holds [text]. */
    fun rowOf(v: View, text: String): View? {
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        return if (v.parent is RecyclerView && v.isShown && texts(v).contains(text)) v else null
    }
}
