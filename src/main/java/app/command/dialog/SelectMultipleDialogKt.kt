/*
 * Creates a SelectMultipleDialog and shows it in this fragment's child fragment manager, making
 * the calling fragment its parentFragment.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showSelectMultipleDialog(
    title: String,
    allItems: List<String>,
    selectedItems: List<Int>,
) = SelectMultipleDialog(title, allItems, selectedItems).show(childFragmentManager,  null)
