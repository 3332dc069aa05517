/*
 * Shows the limited offer stored in AppPrefs: its tab title, the plan its product id parses to,
 * and its end date. Buy and Restore are handed to the hosting activity, and Close finishes that
 * activity. An offer counts as running only while it has a non-empty product id and its end time
 * is still ahead of the clock. A stored offer that is no longer running shows the ended text and
 * leaves Buy disabled.
 */
package app.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.MembershipPlans
import app.prefs.AppPrefs
import com.dralerex.truckloads.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The "limited time offer" page of the purchase screen: the stored offer's plan and end date, and
 * buying it through the hosting [PurchaseActions]. An ended offer can no longer be bought.
 */
class LimitedOfferFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_limited_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException when the activity does not implement PurchaseActions,
        // so this page only works inside the purchase activity.
        val host = activity as PurchaseActions
        val offer = AppPrefs.getSubscriptionOfferData()
        val productId = offer?.productId
        // Example: an offer whose endTime is one second before now gives running = false, even
        // with a valid productId.
        val running = offer != null && !productId.isNullOrEmpty() && offer.endTime > System.currentTimeMillis()

        view.findViewById<TextView>(R.id.offer_title).text =
            offer?.tabTitle?.takeIf { it.isNotEmpty() } ?: "Limited time offer"
        val tier = MembershipPlans.parsePlan(productId)
        // A plan whose memberLabel is empty shows its displayName instead.
        view.findViewById<TextView>(R.id.offer_plan).text = tier.memberLabel.ifEmpty { tier.displayName }
        view.findViewById<TextView>(R.id.offer_end_date).text = if (running) {
            "Offer ends on ${SimpleDateFormat("MM/dd/yyyy", Locale.US).format(offer!!.endTime)}"
        } else {
            "This offer has ended"
        }
        val buy = view.findViewById<TextView>(R.id.offer_buy)
        buy.isEnabled = running
        // The button is enabled only when running, and running requires a non-empty productId, so
        // an enabled click passes a real id.
        buy.setOnClickListener { host.goPremium(productId!!) }
        view.findViewById<TextView>(R.id.offer_restore).setOnClickListener { host.restorePurchase() }
        view.findViewById<TextView>(R.id.offer_close).setOnClickListener { activity?.finish() }
    }
}
