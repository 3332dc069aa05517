/*
 * Hands the query string to the presenter's onPhoneCall.
 */
package loads.list

class SearchQueryHandler(private val listFragment: ShipmentListFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        listFragment.presenter.onPhoneCall(query)
    }
}
