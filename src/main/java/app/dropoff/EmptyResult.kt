/*
 * Drop-off view state that carries no data at all.
 */
package app.dropoff

class EmptyResult : DropOffViewState
