/*
 * Shows any fragment, named by its class in the launching intent, inside a tab container fragment
 * that has its own child back stack. createIntent and start put the class name and arguments into
 * the intent. ContainerFragment's loadContent reads them, instantiates the fragment, and adds it.
 * onBackPressed sends Back to the child stack before the activity handles it.
 */
package com.dralerex.truckloads.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.ActionListener
import app.base.BaseFragment
import com.dralerex.truckloads.R
import app.drawer.BaseTabFragment

class TabContainerActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.a_container)
		// After recreation, the fragment manager restores the container itself, so adding it again
		// would duplicate it.
		if(savedInstanceState == null) {
			val containerFragment = ContainerFragment()
			this.supportFragmentManager.beginTransaction().add(R.id.content_frame, containerFragment).commit()
		}
	}

	override fun onBackPressed() {

		if(supportFragmentManager.findFragmentById(R.id.content_frame) is BaseTabFragment) {
			var fragment = supportFragmentManager.findFragmentById(R.id.content_frame) as BaseTabFragment
			// With a single child entry, the top child may consume Back through handleBackPressed;
			// if it doesn't, control falls through.
			if(fragment.childFragmentManager.backStackEntryCount == 1){
				val topFragment = fragment.getTopChildFragment()
				if (topFragment is ActionListener) {
					val isConsumed = topFragment.handleBackPressed()
					if(isConsumed) return
				}
			}

			// With more than one child entry, the top child's onBackPressed handles Back and the
			// activity stays open; otherwise the default Back behaviour runs.
			if (fragment.childFragmentManager.backStackEntryCount > 1) {
				(fragment.getTopChildFragment() as BaseFragment?)?.onBackPressed()
			} else super.onBackPressed()
		} else {
			super.onBackPressed()
		}
	}

	// Hosts the fragment named in the launching intent
	class ContainerFragment : BaseTabFragment() {

		override fun loadContent() {
			super.loadContent()
			val activity = this.requireActivity()
			val intent = activity.intent;
			// A missing name becomes an empty string, and Fragment.instantiate throws when it
			// can't load that class.
			val className = intent.getStringExtra("fragment_name") ?: ""
			val bundle = intent.getBundleExtra("fragment_args")
			val initialFragment = Fragment.instantiate(requireContext(), className, bundle)
			addFragment(initialFragment)
		}

	}

	companion object {

		fun createIntent(context: Context, clazz: Class<out Fragment>, args: Bundle?): Intent {
			val intent = Intent(context, TabContainerActivity::class.java)
			intent.putExtra("fragment_name", clazz.name)
			intent.putExtra("fragment_args", args)
			return intent
		}

		fun start(context: Context, clazz: Class<out Fragment>, bundle: Bundle? = null) {
			context.startActivity(createIntent(context, clazz, bundle))
		}

	}
}
