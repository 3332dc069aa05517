/*
 * Shows toasts through the Toaster library, which initToast configures with a custom layout and
 * bottom placement. The resource and text entry points resolve the message and pass it to
 * Toaster.show. showDelayedToast posts to the main thread, and the Fragment extensions show
 * nothing once the fragment has no context.
 */
package app.util

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R
import app.ui.ViewUtils
import com.hjq.toast.Toaster

object ToastHelper {
    /**
     * Bound to the main looper, so delayed toasts run on the UI thread whichever thread schedules
     * them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun initToast(application: Application) {
        Toaster.init(application)
        Toaster.setLayout(R.layout.toast_custom)
        // No horizontal offset, and 120 dp up from the bottom edge, converted to pixels for this
        // device's density.
        Toaster.setGravity(
            Gravity.BOTTOM,
            0,
            ViewUtils.dpToPx(application, 120f)
        )
    }

    fun showToastResourceWithDuration(context: Context, resourceId: Int, duration: Int) {
        // Throws Resources.NotFoundException if the id does not name a string resource.
        val message = context.resources.getString(resourceId)
        showToastWithDuration(context, message, duration)
    }

    private fun showToastMessage(message: String) {
        Toaster.show(message)
    }

    fun showToastResource(context: Context, resourceId: Int) {
        showToastResourceWithDuration(context, resourceId, Toast.LENGTH_SHORT)
    }

    fun showToastText(context: Context, message: String?) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT)
    }

    fun showToastWithDuration(context: Context, message: String?, duration: Int) {
        Toaster.show(message)
    }

    fun showDelayedToast(message: String, delayMs: Long) {
        // The delay counts from this call; nothing cancels the posted toast once it is scheduled.
        mainHandler.postDelayed({ showToastMessage(message) }, delayMs)
    }
}

/**
 * Nothing is shown once the fragment has left its activity.
 */
fun Fragment.toast(@StringRes resourceId: Int) {
    context?.let { ToastHelper.showToastResource(it, resourceId) }
}

fun Fragment.toast(message: String?) {
    // A null message is passed through unchanged to Toaster.show.
    context?.let { ToastHelper.showToastText(it, message) }
}
