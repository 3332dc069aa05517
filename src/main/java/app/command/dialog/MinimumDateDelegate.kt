/*
 * Keeps a Date property in the fragment's arguments under the property's name, such as
 * "minimumDate". Two properties with the same name on one fragment would share the same entry.
 */
package app.command.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MinimumDateDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Date> {

    /**
     * Ensures that writes always land in a Bundle attached to the fragment.
     */
    private fun ensureArguments(): Bundle {
        val args = fragment.arguments ?: Bundle()
        if (fragment.arguments == null) {
            fragment.arguments = args
        }

        return args
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Date) {
        ensureArguments().putBundleValue(property.name, value)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Date {
        // The cast fails when the entry is absent, so setValue must run first.
        return fragment.arguments?.get(property.name) as Date
    }

}
