package crashreport

import android.util.Log
import app.core.AppContextHolder
import java.io.File

/**
 * A crash report record: the throwable's stack trace, the kind of report and when it happened.
 * save() writes it as one file under the app's files directory, in "crash_reports".
 */
class AppConfig private constructor(private val throwable: Throwable?, private val type: Type) {

    enum class Type {
        CrashShield
    }

    object Factory {
        fun create(throwable: Throwable?, type: Type): AppConfig = AppConfig(throwable, type)
    }

    private val timestamp = System.currentTimeMillis()

    fun save() {
        try {
            val dir = File(AppContextHolder.getContext().filesDir, "crash_reports")
            dir.mkdirs()
            File(dir, "${type.name}_$timestamp.txt").writeText(
                "type=${type.name}\ntimestamp=$timestamp\n" + Log.getStackTraceString(throwable)
            )
        } catch (e: Exception) {
            // A report that cannot be written is dropped; reporting must never crash the app.
            e.printStackTrace()
        }
    }
}
