/*
 * Activity that hosts a SheetFragment in R.id.content. While the first hosted fragment has more
 * than one entry on its child back stack, the back key is routed to its top child fragment.
 */
package com.dralerex.truckloads.view.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.BaseActivity
import app.tools.SheetFragment
import app.drawer.BaseTabFragment

class AlertActivity : BaseActivity() {

    companion object

    private lateinit var rootView: View

    override fun onBackPressed() {
        // The cast throws unless the first fragment in the manager is a BaseTabFragment. With one
        // child entry or fewer, the activity's default back handling runs instead.
        val fragment: BaseTabFragment = supportFragmentManager.fragments[0] as BaseTabFragment
        if (fragment.childFragmentManager.backStackEntryCount > 1) {
            val topFragment = fragment.getTopChildFragment() as BaseFragment?
            topFragment!!.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_alert, null)
        setContentView(rootView)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, SheetFragment()).commit()
        }
    }
}
