package app.util

/**
 * Sends a non-fatal report with the message and its extra values to crash reporting.
 */
object MessageReporter {

    @JvmOverloads
    fun report(message: String, extras: Map<String, String> = emptyMap()) {
        val text = if (extras.isEmpty()) message else "$message $extras"
        AppLogger.errorWithThrowable("MessageReporter", text, Exception(message))
    }
}
