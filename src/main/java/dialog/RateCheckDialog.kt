package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.util.PrefUtils
import com.dralerex.truckloads.SubscriptionPromoActivity

/**
 * The rate check user guide on the search screen, shown once to users without 30-day rate check:
 * "try it" opens the purchase page with the "user guide" source.
 */
class RateCheckDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Either answer ends the guide, so it is not shown again.
        PrefUtils.putBoolean2("show_home_rate_guide", false)
        return AlertDialog.Builder(requireContext())
            .setTitle("Check lane rates")
            .setMessage("See the average rate per mile and the 7, 15 and 30-day trends of any lane before you book.")
            .setPositiveButton("Try it") { _, _ ->
                SubscriptionPromoActivity.launchFromActivity(requireActivity(), "user guide")
            }
            .setNegativeButton("Not now", null)
            .create()
    }
}
