/*
 * Acts as a landing screen for one NaviList type: an overlay layout with a drawer icon, a status
 * text holding the type's title, and a CommandNaviPageFragment for the same type in its frame
 * container. The type lives in the fragment's arguments through a delegate. The secondary
 * constructor sets it, and it is read when the content view is created and whenever the fragment
 * becomes visible. Each change to visible sends a landing-page analytics event named by the
 * lowercased title.
 */
package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsHelper
import app.assigndriver.DocumentSource.NaviList
import app.base.BaseFragment
import app.binding.ItemOverlayBinding
import app.fragment.ext.putBundleValue
import com.dralerex.truckloads.view.tabs.TLTabActivity
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NaviTypeFragment() : BaseFragment() {

    private val toolbarVisible: Boolean = true

    private val navDrawerEnabled: Boolean = true

    private lateinit var viewBinding: ItemOverlayBinding

    private val naviTypeDelegate = NaviTypeArgumentDelegate(this)

    /**
     * Non-null, so the arguments must hold a NaviList under the key "naviType" before the first
     * read; otherwise the cast throws.
     */
    private var naviType: NaviList by naviTypeDelegate

    constructor(type: NaviList) : this() {
        this.naviType = type
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ItemOverlayBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.iconImage.setOnClickListener {
            openDrawerClick(this@NaviTypeFragment, it)
        }
        viewBinding.statusText.setText(naviType.title)
        // A new child page is built each time the content view is created, and replace drops any
        // earlier one in the frame container.
        val naviFragment = CommandNaviPageFragment(naviType)

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(viewBinding.frameContainer.id, naviFragment, null)
            .commitAllowingStateLoss()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (visible)
            // Locale.US keeps the event name the same on every device locale, e.g. a title "Loads"
            // always gives "loads". It fires on every change to visible, so repeated visits are
            // each counted.
            AnalyticsHelper.trackLandingPageView(naviType.title.lowercase(Locale.US))
    }

    /**
     * The cast is safe-called, so the tap does nothing when the host activity is not a
     * TLTabActivity.
     */
    private fun openDrawerClick(fragment: NaviTypeFragment, view: View) {
        (fragment.activity as? TLTabActivity)?.openLeftDrawer()
    }

    fun isToolbarVisible(): Boolean {
        return toolbarVisible
    }

    fun isNavDrawerEnabled(): Boolean {
        return navDrawerEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    class NaviTypeArgumentDelegate(private val fragment: Fragment) :
        ReadWriteProperty<Any, NaviList> {

        /**
         * Attaches an empty Bundle when the fragment has none, so the constructor's write has
         * somewhere to go.
         */
        private fun ensureArguments(): Bundle {
            var args = fragment.arguments
            if (args == null) {
                args = Bundle()
                fragment.arguments = args
            }

            return args
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): NaviList {
            val args = fragment.arguments
            // With no entry for the key, null reaches the non-null cast and it throws.
            return (args?.get(property.name) as NaviList)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: NaviList) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }


}
