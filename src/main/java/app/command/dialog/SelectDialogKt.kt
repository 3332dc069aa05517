package app.command.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Picks the team driver's respond time. Values are kept as TeamDriverRespondDialog stores them,
 * half the hours shown (1 shows "2 Hours", up to 12 for "24 Hours"). onDismiss runs when the
 * picker closes, picked or not.
 */
fun showSelectDialog(fragment: Fragment, hours: Int, onSelected: (Int) -> Unit, onDismiss: () -> Unit) {
    val items = Array<CharSequence>(12) { "${(it + 1) * 2} Hours" }
    val dialog = SingleChoiceDialog.newInstance("Respond Time", items, hours - 1) { position ->
        onSelected(position + 1)
    }
    val fragmentManager = fragment.childFragmentManager
    fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, destroyed: Fragment) {
            if (destroyed === dialog) {
                fm.unregisterFragmentLifecycleCallbacks(this)
                onDismiss()
            }
        }
    }, false)
    dialog.show(fragmentManager, null)
}
