/*
 * Shows an address search dialog as a child of the calling fragment.
 */
package app.address

import androidx.fragment.app.Fragment

fun Fragment.showAddressDialog(title : String, source: String, current : String) {
    AddressSearchDialog(title, source, current).show(
        this.childFragmentManager, null
    )
}
