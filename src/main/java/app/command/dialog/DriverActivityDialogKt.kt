package app.command.dialog

import androidx.fragment.app.Fragment

/**
 * Shows the driver activity dialog for the given driver.
 */
fun Fragment.showDriverActivityDialog(driverId: Long) {
    // Shown on the child fragment manager, so the dialog belongs to this fragment.
    DriverActivityDialog(driverId).show(childFragmentManager, null)
}
