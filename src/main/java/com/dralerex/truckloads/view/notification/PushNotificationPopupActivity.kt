/*
 * Activity that does nothing but show the notification popup layout on creation, leaving all other
 * behaviour to BaseActivity.
 */
package com.dralerex.truckloads.view.notification

import android.os.Bundle
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.BaseActivity

class PushNotificationPopupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_notification_popup)
    }
}
