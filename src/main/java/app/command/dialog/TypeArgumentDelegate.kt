/*
 * Backs a nullable String property with the fragment's arguments, read and written under the
 * property's name.
 */
package app.command.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Keeps the property value in the fragment's arguments bundle, keyed by the property name.
class TypeArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // Null when arguments are unset or the name has no entry.
        return fragment.arguments?.get(property.name) as String?
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        fragment.getOrCreateArguments().putBundleValue(property.name, value)
    }

    private fun Fragment.getOrCreateArguments(): Bundle {
        // The first write attaches a new bundle if the fragment has none.
        return arguments ?: Bundle().also(::setArguments)
    }
}
