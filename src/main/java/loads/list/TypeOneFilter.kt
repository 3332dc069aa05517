/*
 * Predicate that is true for item models whose type is 1.
 */
package loads.list

private val TypeOneFilter = { it: ShipmentItemModel -> it.type == 1 }
