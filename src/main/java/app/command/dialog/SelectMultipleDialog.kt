/*
 * Shows a multi-select list of strings and, on confirm, returns the selected ids and the title to
 * its parent fragment. The secondary constructor serializes title, items and preselected ids to
 * JSON in the fragment arguments, so they survive re-creation. onViewCreated parses them back,
 * fills allItems and selectedIds, and gives both lists to the adapter, whose change callback
 * rechecks selectedIds. The adapter callback, clear-all and initial setup all refresh the
 * clear-all button's enabled state and color. Confirm calls Parent.onSelectionConfirmed, so the
 * hosting fragment must implement Parent.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FragmentCommandSelectCustomerBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import extensions.setDebouncedClick
import extensions.setTextColorRes
import app.util.JsonUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.command.adapter.StringMultiSelectAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SelectMultipleDialog() : ContentDialogFragment(R.layout.fragment_command_select_customer) {

    interface Parent {
        fun onSelectionConfirmed(selectedIds: List<Int>, title: String)
    }

    private val viewBinding by fragmentViewBinding(BindingFactory)
    private lateinit var data: SelectionData
    private val allItems = ArrayList<String>()
    private val selectedIds = ArrayList<Int>()
    /**
     * Stored in the arguments Bundle under the key "rawData", the property name, so the
     * framework's no-argument re-creation still finds it.
     */
    private var rawData by ArgumentDelegate(this)

    /**
     * Enabled uses the gray_text_10 color and disabled uses gray_text_06, so the button looks
     * inactive when nothing is selected.
     */
    private fun updateClearAllState(enabled: Boolean) {
        viewBinding.clearAll.isEnabled = enabled
        if (enabled) {
            setTextColorRes(viewBinding.clearAll, R.color.gray_text_10)
        } else {
            setTextColorRes(viewBinding.clearAll, R.color.gray_text_06)
        }
    }

    constructor(title: String, allItems: List<String>, selectedItems: List<Int>) : this() {
        // If serialization returns null, an empty JSON object is stored so rawData is never
        // missing.
        rawData = JsonUtils.toJson(SelectionData(title, allItems, selectedItems)) ?: "{}"
    }

    /**
     * The adapter is fully rebound because it reads the same selectedIds list that was just
     * emptied.
     */
    fun clearSelection() {
        selectedIds.clear()
        viewBinding.itemList.adapter?.notifyDataSetChanged()
        updateClearAllState(false)
    }

    /**
     * Resolved on first confirm; the cast throws unless this dialog's parentFragment implements
     * Parent, as it does when shown through showSelectMultipleDialog from such a fragment.
     */
    private val parent by lazy { parentFragment as Parent }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(animation = R.style.DialogStyle)
        // Parsed from arguments on each view creation, so data always reflects what the
        // constructor stored.
        data = JsonUtils.fromJson(rawData, SelectionData::class.java)
        allItems.addAll(data.getAllItems())
        selectedIds.addAll(data.getSelectedItems())
        viewBinding.actionText.text = data.getTitle()
        viewBinding.itemList.layoutManager =
            LinearLayoutManager(viewBinding.itemList.context, LinearLayoutManager.VERTICAL, false)
        viewBinding.itemList.adapter = StringMultiSelectAdapter(
            allItems, selectedIds
        ) {
            updateClearAllState(selectedIds.isNotEmpty())
        }
        // Turn off change animations on item updates
        viewBinding.itemList.itemAnimator?.let {
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }
        viewBinding.confirm.setDebouncedClick {
            // Passes the live selectedIds list rather than a copy, then dismisses.
            parent.onSelectionConfirmed(selectedIds, data.getTitle())
            // Allows dismissal even after state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        viewBinding.clearAll.setDebouncedClick {
            clearSelection()
        }

        viewBinding.close.setDebouncedClick {
            dismissAllowingStateLoss()
        }
        // Sets the initial button state from the preselected ids, e.g. an empty preselection
        // starts with clear-all disabled.
        updateClearAllState(selectedIds.isNotEmpty())
    }

    class ArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {
        private fun arguments(): Bundle {
            // Creates and attaches an arguments Bundle on first write so later reads see the same
            // Bundle.
            return fragment.arguments ?: Bundle().also { fragment.arguments = it }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // Requires a prior setValue; a missing key makes the cast of null to String throw.
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            arguments().putBundleValue(property.name, value)
        }
    }

    inner class SelectionData(
        private var title: String, private val allItems: List<String>, private val selectedItems: List<Int>
    ) {

        fun getAllItems(): List<String> {
            return allItems
        }

        fun getSelectedItems(): List<Int> {
            return selectedItems
        }

        fun getTitle(): String {
            return title
        }
    }

    /**
     * Passed to fragmentViewBinding to bind the inflated root view.
     */
    object BindingFactory : (View) -> FragmentCommandSelectCustomerBinding {
        override fun invoke(view: View): FragmentCommandSelectCustomerBinding {
            return FragmentCommandSelectCustomerBinding.bind(view)
        }
    }
}
