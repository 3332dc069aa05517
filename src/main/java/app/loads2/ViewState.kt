package app.loads2

/**
 * Marker for the results DocumentViewModel posts.
 */
interface ViewState
