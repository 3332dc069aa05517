package app.dropoff

/**
 * What the drop-off place search shows: an AddressResult, EmptyResult, ErrorResult or PredictionResult.
 */
interface DropOffViewState
