/*
 * Opens a route to a latitude/longitude in whichever app handles the dralerex scheme, or its store
 * listing when none does; the return value tells whether the route was launched.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object DraleRexNavigator {
    fun startRouteNavigation(context: Context, lat: Double, lng: Double): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The start address is left empty and the destination is "lat,lng", e.g.
                // d_addr=40.5,-74.0.
                data = Uri.parse("dralerex://cal_route?s_addr=&d_addr=$lat,$lng")
                // NEW_TASK lets a non-activity context start the intent.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            AppUtils.openStoreListing("com.sixdays.dralerex")
            false
        }
    }

    @JvmStatic
    fun isDraleRexInstalled(): Boolean {
        return AppUtils.isPackageInstalled("com.sixdays.dralerex")
    }
}
