/*
 * Stores a value of any supported type in a Bundle by choosing the matching typed put call at
 * runtime.
 */
package app.fragment.ext

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun <T> Bundle.putBundleValue(key: String, value: T) {
    // Branches are tested in order: a String matches before CharSequence, a Bundle before
    // Parcelable, and a Parcelable before Serializable. Null is stored as a null String, and any
    // other type throws IllegalStateException.
    when(value) {
        null -> putString(key, null)
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Short -> putShort(key, value)
        is Long -> putLong(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is Char -> putChar(key, value)
        is CharArray -> putCharArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalStateException("Type of property $key is not supported")
    }
}
