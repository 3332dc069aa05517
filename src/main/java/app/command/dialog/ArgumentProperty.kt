/*
 * Stores a LoadGroup property in the fragment's arguments Bundle under the property's name, so the
 * framework restores it when the fragment is recreated.
 */
package app.command.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import app.loads.LoadGroup
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ArgumentProperty(
    private val fragment: Fragment,
) : ReadWriteProperty<Any, LoadGroup> {

    private fun buildArguments(): Bundle {
        // Attaches a new Bundle only when the fragment has none, so later writes share one Bundle.
        return fragment.arguments ?: Bundle().also(fragment::setArguments)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): LoadGroup {
        return fragment.arguments?.get(property.name) as LoadGroup
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: LoadGroup) {
        buildArguments().putBundleValue(property.name, value)
    }
}
