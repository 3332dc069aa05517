/*
 * Shows a toolbar with a back icon and a title, and hosts a CommandNaviPageFragment for one
 * NaviList type in its container. The type is kept in the fragment's arguments through a nullable
 * delegate. The secondary constructor writes it, and it is read once the content view exists.
 * loadNaviFragment then wires the back icon. It either sets the title and swaps in the child page
 * or, with no type stored, leaves at once through onBackPressed.
 */
package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.assigndriver.DocumentSource.NaviList
import app.base.BaseFragment
import app.binding.ToolbarBinding
import extensions.setDebouncedClick
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NaviContainerFragment() : BaseFragment() {

    /**
     * Starts false, so isBackAllowed refuses back navigation unless this changes.
     */
    private var backAllowed: Boolean = false

    private lateinit var viewBinding: ToolbarBinding

    private lateinit var naviFragment: CommandNaviPageFragment

    private val currentTypeDelegate = CurrentTypeArgumentDelegate(this)

    /**
     * Null when the fragment was built with the no-argument constructor and has no stored type;
     * loadNaviFragment then backs out.
     */
    private var currentType: NaviList? by currentTypeDelegate

    constructor(type: NaviList) : this() {
        this.currentType = type
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class hands over a nullable inflater, and the !! makes a null one throw here.
        viewBinding = ToolbarBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        loadNaviFragment()
    }

    /**
     * Must run after the binding is inflated, because it uses the toolbar views and the container
     * id.
     */
    fun loadNaviFragment() {
        viewBinding.icon.setDebouncedClick {
            onBackPressed()
        }
        if (currentType != null) {
            viewBinding.title.setText(currentType!!.title)
            naviFragment = CommandNaviPageFragment(currentType!!)
            val transaction = childFragmentManager.beginTransaction()
            // replace drops any child already in the container; commitAllowingStateLoss lets the
            // commit go through even after state has been saved, and the change can then be lost
            // on restore.
            transaction.replace(viewBinding.container.id, naviFragment, null).commitAllowingStateLoss()
        } else
            onBackPressed()
    }

    override fun isBackAllowed(): Boolean {
        return backAllowed
    }

    class CurrentTypeArgumentDelegate(private val fragment: Fragment) :
        ReadWriteProperty<Any, NaviList?> {

        private fun ensureArguments(): Bundle {
            var args = fragment.arguments
            if (args == null) {
                args = Bundle()
                fragment.arguments = args
            }

            return args
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): NaviList? {
            val args = fragment.arguments
            // A missing key gives null, which the nullable cast lets through.
            return args?.get(property.name) as NaviList?
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: NaviList?) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }
}
