package app.update

import android.app.Activity
import android.content.Intent
import com.dralerex.truckloads.view.splash.ForceUpdateActivity

/**
 * The app version is no longer supported by the server: the force update screen replaces
 * everything until the user updates.
 */
object UpdateDialogHelper {

    fun showForceUpdateDialog(activity: Activity) {
        if (activity.isFinishing) return
        val intent = Intent(activity, ForceUpdateActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
