package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.core.AppContextHolder
import java.io.File
import java.util.UUID

/**
 * The device: its id (a random UUID made once and kept in the app's files), the Android id, the
 * OS version and the model.
 */
object DeviceInfo2 {

    private const val DEVICE_ID_FILE = "device_id"

    /** The device id, made on first use. */
    val guid: String
        get() {
            val context = AppContextHolder.getContext()
            return readDeviceId(context).takeUnless { it.isNullOrEmpty() } ?: createDeviceId(context)
        }

    /** The stored device id; null when none was made yet. */
    fun readDeviceId(context: Context): String? {
        val file = File(context.filesDir, DEVICE_ID_FILE)
        return if (file.exists()) file.readText().trim().ifEmpty { null } else null
    }

    fun saveDeviceId(id: String, context: Context) {
        File(context.filesDir, DEVICE_ID_FILE).writeText(id)
    }

    /** Makes a new device id and stores it. */
    fun createDeviceId(context: Context): String {
        val id = UUID.randomUUID().toString()
        saveDeviceId(id, context)
        return id
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? =
        Settings.Secure.getString(AppContextHolder.getContext().contentResolver, Settings.Secure.ANDROID_ID)

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getDeviceModel(): String = Build.MANUFACTURER + " " + Build.MODEL
}
