package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.core.AppContextHolder
import java.io.File
import java.util.UUID

/**
 * The device's ids and description. The device id is kept in a file of the app's storage as well
 * as in prefs ("device_id"), so that clearing one of them does not give the device a new id.
 */
object DeviceInfo2 {

    private const val DEVICE_ID_FILE = "device_id"

    /**
     * The id the backend knows this device by: the stored device id, or the Android id while none
     * is stored yet.
     */
    fun getGuid(): String {
        val stored = PrefUtils.getString4("device_id")
        return if (stored.isNullOrEmpty()) getAndroidId() else stored
    }

    fun getDeviceId(): String = getGuid()

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        val resolver = AppContextHolder.getContext().contentResolver
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getDeviceModel(): String = Build.MODEL ?: ""

    /** The device id saved in storage, or "" when none was saved. */
    fun readDeviceId(context: Context): String {
        val file = File(context.filesDir, DEVICE_ID_FILE)
        return if (file.exists()) file.readText().trim() else ""
    }

    fun saveDeviceId(id: String, context: Context) {
        File(context.filesDir, DEVICE_ID_FILE).writeText(id)
    }

    /** A new random device id, saved in storage. */
    fun createDeviceId(context: Context): String {
        val id = UUID.randomUUID().toString()
        saveDeviceId(id, context)
        return id
    }
}
