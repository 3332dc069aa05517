/*
 * Selects which drop-off rules RouteSummary applies to a filter.
 */
package app.filter.home

enum class FilterType2 {
	HOMEPAGE,
	ADDLOADALERT,
	POST_TRUCK
}
