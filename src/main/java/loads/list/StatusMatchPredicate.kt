/*
 * Matches list item models whose type equals the given status.
 */
package loads.list

class StatusMatchPredicate(private val status: Int) : (ShipmentItemModel) -> Boolean {
    override fun invoke(model: ShipmentItemModel) = model.type == status
}
