package app.loads2

/**
 * One outcome of a command load form request (LoadViewModel3), posted on its loadResult
 * LiveData; observers tell the calls apart by the result type.
 */
interface ContactResult
