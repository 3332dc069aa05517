package app.loads2

/**
 * One outcome of a load detail request, posted on LoadViewModel4.resultLiveData; observers tell
 * the calls apart by the result type.
 */
interface TrackingResult
