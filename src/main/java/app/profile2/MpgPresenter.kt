package app.profile2

import app.core.AppContextHolder
import app.session.UserSession
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ToastHelper
import com.dralerex.truckloads.R

class MpgPresenter {

    private var attachedView: MpgInputFragment? = null

    /**
     * Attach view
     */
    fun attachView(view: MpgInputFragment) {
        attachedView = view
    }

    /**
     * Detach view
     */
    fun detachView() {
        attachedView = null
    }


    fun saveMpg(mpg: Float) {

        // Check for network availability before continuing
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showToastText(
                attachedView?.activity!!,
                AppContextHolder.getString(R.string.check_network)
            )
            return
        }

        //Lets check if the user is already logged in. If so, update the user's mpg
        if (UserSession.isLoggedIn()) {
            //Open progress dialog
            attachedView?.openMpgProfile()
            // The progress dialog is opened before the update starts and is hidden by the
            // fragment's result handler.
            UserSession.updateTruckMpg(mpg)
        } else {
            //Save mpg locally
            PrefUtils.putFloat2("milesPerGallon", mpg)
            //close the screen
            attachedView?.reloadIfAttached()
        }
    }
}
