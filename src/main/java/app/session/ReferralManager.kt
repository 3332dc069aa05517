package app.session

import android.net.Uri
import app.util.CampaignTracker

/**
 * The link the app was installed or opened through (the Firebase dynamic link the splash keeps in
 * prefs as "dynamic_link"): its campaign parameters are recorded, as for the app's own deep links.
 */
object ReferralManager {

    fun handleDeepLink(link: String?) {
        if (link.isNullOrEmpty()) {
            return
        }
        CampaignTracker.storeCampaignParams(Uri.parse(link))
    }
}
