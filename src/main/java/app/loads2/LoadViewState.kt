package app.loads2

/**
 * Marker for the results LoadViewModel2 posts.
 */
interface LoadViewState
