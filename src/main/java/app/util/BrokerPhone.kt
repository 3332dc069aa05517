package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.dralerex.truckloads.model.shipment.Shipment

/**
 * Opens the dialer with the broker's number of [shipment]; an extension is dialled after a pause.
 * The listener hears whether the dialer opened: a load without a number, or a device without a
 * dialer, answers false.
 */
fun PhoneUtils.dialBrokerPhone(activity: FragmentActivity, shipment: Shipment, listener: PhoneUtils.CallResultListener) {
    val number = shipment.broker?.phone?.number
    // "0" stands for no number, as on the details screen.
    if (number.isNullOrBlank() || number == "0") {
        listener.onResult(false)
        return
    }
    val ext = shipment.broker?.phone?.ext
    val dialString = if (ext.isNullOrBlank()) number else "$number,$ext"
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(dialString)))
    val success = try {
        activity.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        AppLogger.logException(e)
        false
    }
    listener.onResult(success)
}
