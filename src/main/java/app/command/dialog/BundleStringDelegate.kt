/*
 * Keeps a String property in the fragment's arguments under the property's name. For example, a
 * delegated `title` property is stored under the key "title". A value must be set before any read.
 */
package app.command.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleStringDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {

    /**
     * Without this, a fragment that has no arguments yet would lose every written value.
     */
    private fun ensureArguments(): Bundle {
        val args = fragment.arguments ?: Bundle()
        if (fragment.arguments == null) {
            fragment.arguments = args
        }

        return args
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        ensureArguments().putBundleValue(property.name, value)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // If nothing was stored under this name, the cast to String throws.
        return fragment.arguments?.get(property.name) as String
    }

}
