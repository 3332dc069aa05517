package app.dialog

import androidx.fragment.app.Fragment

/**
 * Opens a MembershipUpgradeDialog through this fragment's child fragment manager, untagged.
 */
fun Fragment.showMembershipUpgrade() = MembershipUpgradeDialog().show(childFragmentManager, null)
