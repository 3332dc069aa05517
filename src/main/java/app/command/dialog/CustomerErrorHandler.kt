package app.command.dialog

object CustomerErrorHandler : (Throwable) -> Unit {
    /**
     * Customer list failures are dropped, and the customer picker stays empty.
     */
    override fun invoke(p1: Throwable) {
        // Errors are ignored
    }
}
