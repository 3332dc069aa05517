/*
 * Opens MembershipUnlockDialog for source as an untagged child dialog.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.show2(source: String) {
    val dialog = MembershipUnlockDialog(source)
    dialog.show(childFragmentManager, null)
}
