package app.command.dialog

object DriverErrorHandler : (Throwable) -> Unit {
    /**
     * Driver list failures are dropped, and the driver picker stays empty.
     */
    override fun invoke(p1: Throwable) {
        // Errors are ignored
    }
}
