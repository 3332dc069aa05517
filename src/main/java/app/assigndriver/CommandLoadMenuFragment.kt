/*
 * Hosts a load-group menu inside an inflated coordinator-progress layout and keeps its LoadGroup
 * in the fragment's argument Bundle instead of a plain field. The secondary constructor writes the
 * group through the delegate, and later reads take it back out of the same Bundle by property
 * name. Back navigation is allowed only once menuLoaded is true.
 */
package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.binding.CoordinatorProgressBinding
import app.fragment.ext.putBundleValue
import app.loads.LoadGroup
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CommandLoadMenuFragment() : BaseFragment() {

    private lateinit var viewBinding: CoordinatorProgressBinding

    private var menuPosition: Int = Int.MAX_VALUE

    /**
     * Starts false, so isBackAllowed refuses back navigation until this becomes true.
     */
    private var menuLoaded: Boolean = false

    private val menuDelegate = MenuArgumentDelegate(this)

    /**
     * Must be written, as the secondary constructor does, before it is read: a missing entry comes
     * back as null, and the cast to non-null LoadGroup then throws.
     */
    private var menu: LoadGroup by menuDelegate

    constructor(menu: LoadGroup) : this() {
        this.menu = menu
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CoordinatorProgressBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun isBackAllowed(): Boolean {
        return menuLoaded
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the value in the fragment's arguments under the delegated property's name, so
     * renaming the property changes the stored key.
     */
    class MenuArgumentDelegate(private val fragment: Fragment) :
        ReadWriteProperty<Any, LoadGroup> {

        /**
         * Attaches an empty Bundle on the first write, so setValue also works for a fragment
         * created without arguments.
         */
        private fun ensureArguments(): Bundle {
            var args = fragment.arguments
            if (args == null) {
                args = Bundle()
                fragment.arguments = args
            }

            return args
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): LoadGroup {
            val args = fragment.arguments

            val propertyValue = args?.get(property.name)
            return propertyValue as LoadGroup
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: LoadGroup) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

}
