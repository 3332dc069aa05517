package app.loads2

/**
 * Marker for the results CommandPaymentViewModel posts.
 */
interface ViewEvent
