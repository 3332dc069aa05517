/*
 * A property delegate that keeps a nullable Long in the owning fragment's arguments Bundle under
 * the property's name and creates that Bundle on the first write.
 */
package app.assigndriver

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class DriverIdArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Long?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Long? {
        // The nullable cast returns null when there are no arguments or the key is missing.
        return fragment.arguments?.get(property.name) as Long?
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long?) {
        ensureArguments().putBundleValue(property.name, value)
    }

    private fun ensureArguments(): Bundle {
        var arguments = fragment.arguments
        if (arguments == null) {
            arguments = Bundle()
            fragment.arguments = arguments
        }
        return arguments
    }
}
