package app.loads2

/**
 * Marker for the results DriverDetailViewModel posts.
 */
interface DriverViewEvent
