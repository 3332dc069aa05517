package app.util

import android.app.Activity

object ActivityChecks {

    /**
     * False once the activity is finishing or destroyed, when dialogs and fragments can no longer
     * be shown on it.
     */
    fun isUsable(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}
