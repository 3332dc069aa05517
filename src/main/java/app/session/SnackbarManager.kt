/*
 * Holds an optional Snackbar and dismisses it on request; with none held, dismissSnackbar does
 * nothing.
 */
package app.session

import app.core.AppContextHolder
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R

object SnackbarManager {

    private val greeting = "${AppContextHolder.getString(R.string.nav_drawer_header_ben)}  \uD83D\uDD25"
    private var snackbar: Snackbar? = null

    fun dismissSnackbar() {
        snackbar?.dismiss()
    }
}
