/*
 * Predicate that decides whether an integer item is accepted.
 */
package app.widgets

fun interface ItemFilter {
    fun accepts(item: Int): Boolean
}
