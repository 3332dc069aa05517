/*
 * Drop-off view state that carries a list of address autocomplete predictions.
 */
package app.dropoff

import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction

class PredictionResult(val addresses: List<AutoCompletePrediction>) : DropOffViewState
