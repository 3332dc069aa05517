package com.dralerex.truckloads.host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dralerex.truckloads.view.common.TerminalActivity
import org.robolectric.Robolectric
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
}
