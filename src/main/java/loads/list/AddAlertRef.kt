/*
 * Adapts the list fragment's openAlert call into a no-argument function value.
 */
package loads.list

class AddAlertRef(private val listFragment: ShipmentListFragment) : Function0<Unit> {
    override fun invoke() {
        listFragment.openAlert()
    }

}
