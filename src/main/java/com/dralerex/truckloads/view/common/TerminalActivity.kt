/*
 * A standalone activity that shows one fragment chosen by class name in the intent, using the same
 * extras as TabContainerActivity but with no container fragment. Two helpers add a login or
 * onboarding fragment on top of the current one. startForResult suits callers that need a result.
 */
package com.dralerex.truckloads.view.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R
import app.pickup.location.OnboardingFragment
import app.pickup.location.TpLoginFragment

class TerminalActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.a_container)
		// The first fragment is added only on fresh creation; after recreation, the fragment
		// manager restores what was added.
		if(savedInstanceState == null) {
			initFragment()
		}
	}

	private fun initFragment() {
		val intent = intent
		val className = intent.getStringExtra("fragment_name") ?: ""
		val bundle = intent.getBundleExtra("fragment_args")
		val initialFragment = Fragment.instantiate(this, className, bundle)
		supportFragmentManager.beginTransaction().add(R.id.content_frame, initialFragment).commit()
	}

	fun openTPLogin(fragment: TpLoginFragment) {
		// The fragment is added rather than replaced and isn't put on the back stack, so it sits
		// over the existing one and Back doesn't remove it on its own.
		supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit()
	}

	fun openThirdPartyBind(fragment: OnboardingFragment) {
		supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit()
	}

	companion object {

		fun createIntent(context: Context, clazz: Class<out Fragment>, args: Bundle?): Intent {
			val intent = Intent(context, TerminalActivity::class.java)
			intent.putExtra("fragment_name", clazz.name)
			intent.putExtra("fragment_args", args)
			return intent
		}

		fun start(context: Context, clazz: Class<out Fragment>, bundle: Bundle? = null) {
			context.startActivity(createIntent(context, clazz, bundle))
		}

		fun startForResult(activity: Activity, clazz: Class<out Fragment>, requestCode: Int, bundle: Bundle?) {
			// The request code comes back to the caller's onActivityResult; BaseActivity forwards
			// only code 9 to the EventBus.
			activity.startActivityForResult(createIntent(activity, clazz, bundle), requestCode)
		}
	}
}
