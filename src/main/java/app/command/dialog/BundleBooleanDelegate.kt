/*
 * Keeps a Boolean property in the owning fragment's arguments, keyed by the property name. A value
 * must be set before it is read.
 */
package app.command.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleBooleanDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Boolean> {

    /**
     * Creates and attaches a Bundle when the fragment has none, so that writes reach the
     * fragment's own arguments.
     */
    private fun ensureArguments(): Bundle {
        val args = fragment.arguments ?: Bundle()
        if (fragment.arguments == null) {
            fragment.arguments = args
        }

        return args
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        ensureArguments().putBundleValue(property.name, value)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // The cast throws if the arguments Bundle or the key is missing, because null is not a
        // Boolean.
        return fragment.arguments?.get(property.name) as Boolean
    }

}
