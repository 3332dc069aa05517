package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Opens the user's e-mail app (its inbox), for example to confirm an address; a toast tells when
 * there is none.
 */
object MailAppLauncher {
    fun launch(context: Context) {
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToastText(context, "No e-mail app found")
        }
    }
}
