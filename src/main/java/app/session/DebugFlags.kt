package app.session

/**
 * Whether the MCP verification banner of the drawer and the Me page may show; closing the banner
 * turns it off for the rest of the session.
 */
object DebugFlags {

    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
