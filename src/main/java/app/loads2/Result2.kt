package app.loads2

/**
 * Marker for the results LoadViewModel posts to its loads LiveData.
 */
interface Result2
