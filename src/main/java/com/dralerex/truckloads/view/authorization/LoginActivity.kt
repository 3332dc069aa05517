/*
 * Hosts the login screen. On first creation it puts a login fragment into the container, passing
 * the stored email from PrefUtils.getString4 and a true is_close_activity flag.
 */
package com.dralerex.truckloads.view.authorization

import android.os.Bundle
import app.util.PrefUtils
import app.auth.LoginFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.BaseActivity

class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager has already restored the fragment, so this check
        // keeps a second copy from being stacked on top.
        if (fragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            val bundle = Bundle().apply {
                putString("email", PrefUtils.getString4(getString(R.string.email)))
                putBoolean("is_close_activity", true)
            }
            val loginFragment = LoginFragment().apply {
                arguments = bundle
            }

            fragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, loginFragment)
                .commit()
        }
    }
}
