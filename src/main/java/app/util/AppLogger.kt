/*
 * Sends app logging to Firebase Crashlytics when the app is neither in dev mode nor in a test
 * environment, and sends only verbose messages to Logcat, and only in dev mode. Each level method
 * checks the environment through AppUtils flags. It then passes a tag and message to
 * logToCrashlytics, and the throwable variants also record the exception separately. The TAG-based
 * convenience methods at the bottom fill in a fixed tag and, for exceptions, the fixed message
 * "Exception".
 */
package app.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AppLogger {
    /**
     * Fixed tag passed by the convenience methods at the bottom of this object.
     */
    private const val TAG = "FreightApp"

    /**
     * Describes the first caller outside this logger, prefixed by the frame that follows it.
     */
    private fun callerInfo(): String {
        // Frames are matched by prefix on this name, so nested or lambda classes named
        // AppLogger$... also count as logger frames.
        val canonicalName = AppLogger::class.java.canonicalName!!
        val stackTrace = Thread.currentThread().stackTrace
        // Becomes true at the first logger frame, so frames above it, such as Thread.getStackTrace
        // itself, are skipped. The first non-logger frame after it is then taken as the caller.
        var invokedAfter = false
        for ((index, element) in stackTrace.withIndex()) {
            try {
                if (invokedAfter) {
                    if (!element.className.startsWith(canonicalName)) {
                        // If Class.forName throws ClassNotFoundException for a frame, the empty
                        // catch below skips that frame and the scan goes on.
                        val call = Class.forName(element.className)
                        val method = "[${call.simpleName}:${element.methodName}(${element.lineNumber})]: "

                        // The frame after the caller is the caller's own caller; when the caller
                        // is the last frame, only the caller is shown.
                        if (index < stackTrace.size - 1) {
                            val nextElement = stackTrace[index + 1]
                            val nextCall = Class.forName(nextElement.className)
                            val nextMethod = "[[${nextCall.simpleName}:${nextElement.methodName}(${nextElement.lineNumber})]] "

                            return "$nextMethod$method"
                        }
                        return method
                    }
                } else {
                    if (element.className.startsWith(canonicalName)) {
                        invokedAfter = true
                    }
                }
            } catch (_: ClassNotFoundException) {
            }
        }
        // Reached when no logger frame, or no frame outside the logger after it, is found.
        return "[]: "
    }

    private fun logToCrashlytics(priority: Int, tag: String, msg: String) {
        try {
            // The Crashlytics line is the priority letter, a slash, the tag, the current time from
            // TimeFormatter.formatIsoMillis, then the message, e.g. "W/FreightApp <time> msg".
            FirebaseCrashlytics.getInstance()
                .log("${priorityLabel(priority)}/$tag ${TimeFormatter.formatIsoMillis(System.currentTimeMillis())} $msg")
        } catch (e: Exception) {
            // A Crashlytics failure is printed and swallowed, so a logging call never throws into
            // its caller.
            e.printStackTrace()
        }
    }

    private fun recordCrashException(e: Throwable) {
        try {
            // Sends the throwable as a non-fatal report, and handles failures the same way
            // logToCrashlytics does.
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun debug(tag: String, msg: String) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.DEBUG, tag, msg)
        }
    }

    fun debugWithThrowable(tag: String, msg: String, tr: Throwable) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.DEBUG, tag, msg)
            recordCrashException(tr)
        }
    }

    fun verbose(tag: String, msg: String) {
        if (isDebugBuild()) {
            // Verbose output is produced only in dev mode and is written to the local log, since
            // nothing is reported to Crashlytics in dev mode.
            Log.v(tag, callerInfo() + msg)
        }
    }

    fun error(tag: String, msg: String) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.ERROR, tag, msg)
        }
    }

    fun errorWithThrowable(tag: String, msg: String, tr: Throwable) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.ERROR, tag, msg)
            recordCrashException(tr)
        }
    }

    fun info(tag: String, msg: String) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.INFO, tag, msg)
        }
    }

    fun warning(tag: String, msg: String) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.WARN, tag, msg)
        }
    }

    fun warningWithThrowable(tag: String, msg: String, tr: Throwable) {
        isDebugBuild()
        if (shouldReportToCrashlytics()) {
            logToCrashlytics(Log.WARN, tag, msg)
            recordCrashException(tr)
        }
    }

    private fun isDebugBuild(): Boolean {
        return AppUtils.isDevMode
    }

    /**
     * True only when both dev mode and the test environment are off; every level method except
     * verbose is gated by it.
     */
    private fun shouldReportToCrashlytics(): Boolean {
        return !AppUtils.isDevMode && !AppUtils.isTestEnvironment
    }

    /**
     * Maps Android priorities to one-letter prefixes; any other value, e.g. Log.VERBOSE or
     * Log.ASSERT, becomes "V".
     */
    private fun priorityLabel(priority: Int): String = when (priority) {
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "V"
    }

    // Convenience methods
    fun logDebug(msg: String) = debug(TAG, msg)

    /**
     * Log an Exception.
     */
    fun logException(msg: Throwable) {
        // Logs at debug level, not error, with the fixed text "Exception", and records msg as the
        // throwable.
        debugWithThrowable(TAG, "Exception", msg)
    }

    /**
     * Log a new Exception at error level.
     */
    fun logNewException(msg: String) {
        // The new Exception is created here, so its recorded stack trace starts in this method,
        // while the log line itself only says "Exception".
        errorWithThrowable(TAG, "Exception", Exception(msg))
    }

    /**
     * Unlike logThrowable, keeps the caller's message in the log line.
     */
    fun logError(msg: String, tr: Throwable) = errorWithThrowable(TAG, msg, tr)

    /**
     * Log a Throwable at error level.
     */
    fun logThrowable(tr: Throwable) {
        errorWithThrowable(TAG, "Exception", tr)
    }
}
