/*
 * A property delegate that keeps a LoadGroup in the owning fragment's arguments Bundle under the
 * property's name and creates that Bundle on the first write.
 */
package app.assigndriver

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import app.loads.LoadGroup
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class MenuArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, LoadGroup> {
    override fun getValue(thisRef: Any, property: KProperty<*>): LoadGroup {
        // The cast is non-null, so reading before any value is set throws; the value must be
        // written first, as the secondary constructor does.
        return fragment.arguments?.get(property.name) as LoadGroup
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: LoadGroup) {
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
