package app.facility

/**
 * An error raised in an Rx chain, wrapped together with the breadcrumb captured when the chain was
 * built (see wrapWithBreadcrumb), so that a report shows where the call came from.
 */
class ErrorGroup(cause: Throwable, val breadCrumb: Any?) : Exception(cause) {
    val exceptions: List<Throwable> = listOf(cause)
}
