package crashreport

import app.util.AppLogger

/**
 * Looks at a throwable caught by the crash shield and logs which of the app's classes it came
 * through.
 */
object ChatLauncher {

    fun analyze(throwable: Throwable?) {
        if (throwable == null) return
        val appFrames = throwable.stackTrace
            .filter { !it.className.startsWith("java.") && !it.className.startsWith("android.") }
            .map { "${it.className}.${it.methodName}" }
            .distinct()
        AppLogger.error("CrashShield", "${throwable.javaClass.name} in $appFrames")
    }
}
