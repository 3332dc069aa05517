package app.fragment.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a value in the fragment's arguments under the property's name. The arguments Bundle is
 * created on the first write, so a constructor may set the property before the fragment is
 * attached; a missing argument reads as null cast to T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.argument(): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            arguments?.get(property.name) as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            (arguments ?: Bundle().also { arguments = it }).putBundleValue(property.name, value)
        }
    }

/**
 * As [argument], for a value that may be missing: a missing key reads as null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.bundleArgument(): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            arguments?.get(property.name) as T?

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            (arguments ?: Bundle().also { arguments = it }).putBundleValue(property.name, value)
        }
    }
