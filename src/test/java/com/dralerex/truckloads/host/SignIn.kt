package com.dralerex.truckloads.host

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric

object SignIn {
    /** Starts the activity the app last asked to start (an intent of TerminalActivity or TabContainerActivity). */
    fun <A : Activity> open(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).setup().get()
}
