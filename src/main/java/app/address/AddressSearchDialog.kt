/*
 * Shows a full-screen address search dialog whose title, analytics source and starting text are
 * kept in the fragment arguments, so they survive the framework recreating it through the no-arg
 * constructor. onViewCreated builds an AddressSearchController over the input, results, progress,
 * error and clear views and registers the dialog as its listener. onViewStateRestored then
 * attaches the controller and onDetach releases it. A resolved address is saved as a recent search
 * and handed to the parent fragment, and then the dialog closes.
 */
package app.address

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.address.search.AddressSearchController
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.session.RecentAddressType
import app.session.RecentSearches
import app.ui.ViewUtils
import app.util.CollectionUtils
import app.util.EnumUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import app.binding.FragmentSearchAddressBinding
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import analytics.AnalyticsTracker2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import util.ViewUtils2
import base.ActionListener
import base.ActivityResultHandler
import base.BackAction

class AddressSearchDialog() : ContentDialogFragment(R.layout.fragment_search_address),
    AddressSearchController.AddressListener, ActionListener, ActivityResultHandler {

    /**
     * The fragment that shows this dialog must implement this, since parent casts parentFragment
     * to it when an address is picked.
     */
    interface AddressDialogParent {
        fun onAddressSelected(address: LocationAddress)
    }

    private val viewBinding by fragmentViewBinding(FragmentSearchAddressBinding::bind)

    /**
     * Built in onViewCreated and dereferenced with !! in onViewStateRestored, which the fragment
     * lifecycle calls afterwards.
     */
    private var presenter: AddressSearchController? = null

    /**
     * Null when the source argument names no ScreenSource, and passed to setCurrentScreen as it
     * is.
     */
    private var screenSource: ScreenSource? = null

    /**
     * Backed by the arguments bundle under the keys title, source and currentAddress; reading one
     * that was never written throws, because the getter casts the missing value to a non-null
     * String.
     */
    private var title : String by TitleArgumentDelegate(this)
    private var source : String by SourceArgumentDelegate(this)
    private var currentAddress : String by CurrentAddressArgumentDelegate(this)

    /**
     * The cast runs on first access, so a missing parent or one that does not implement
     * AddressDialogParent fails only when an address is picked.
     */
    private val parent: AddressDialogParent by lazy { parentFragment as AddressDialogParent }

    /**
     * Each assignment goes through a delegate that creates the arguments bundle if needed, so the
     * values are stored before the dialog is shown.
     */
    constructor(title : String, source: String, currentAddress : String): this() {
        this.title = title
        this.source = source
        this.currentAddress = currentAddress
    }

    /**
     * A null address skips recording and the parent callback but still closes the dialog; a
     * non-null one is always stored as DROPOFF, whatever the source argument holds.
     */
    private fun pickAddress(address: LocationAddress?, dismissAfter: Boolean) {
        if (address != null) {
            RecentSearches.addAddress(address, RecentAddressType.DROPOFF)
            parent.onAddressSelected(address)
        }
        dismiss()
    }

    /**
     * Shows the results container only when CollectionUtils.isEmpty reports predictions, and hides
     * it otherwise.
     */
    override fun onPredictionsLoaded(list: List<AutoCompletePrediction>?) {
        val resultsContainer = viewBinding.searchResults.containerSearchResults
        ViewUtils2.setVisible(resultsContainer, !CollectionUtils.isEmpty(list))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate precedes onViewCreated, so screenSource is set before it is reported there;
        // null is the fallback passed for a name with no match.
        screenSource = EnumUtils.valueOfOrDefault(ScreenSource::class.java, source, null)
    }

    override fun onDetach() {
        super.onDetach()
        // The null check covers a detach when onViewCreated never ran and no controller exists.
        presenter?.release()
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
        val resultsContainer = viewBinding.searchResults.containerSearchResults
        // Results stay hidden until onPredictionsLoaded receives a non-empty list.
        ViewUtils2.setVisible(resultsContainer, false)

        viewBinding.input.back.setOnClickListener { dismissOnClick(this, it) }
        viewBinding.input.titleText.setText(title)

        // Set the current screen
        AnalyticsTracker2.getInstance().setCurrentScreen(screenSource)
        ViewUtils.showKeyboard(activity, viewBinding.input.editTextAddress)

        presenter = AddressSearchController(
            activity!!,
            viewBinding.searchResults.containerSearchResults,
            viewBinding.input.editTextAddress,
            viewBinding.searchResults.progressBar,
            viewBinding.searchResults.errorText,
            viewBinding.input.clear
        )
        presenter!!.addressListener = this
        viewBinding.input.editTextAddress.setText(currentAddress)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Attaches the controller built in onViewCreated, once the view state has been restored.
        presenter!!.attach()
    }

    private fun dismissOnClick(fragment: AddressSearchDialog, view: View) {
        fragment.dismiss()
    }

    override fun onAddressResolved(address: LocationAddress) {
        pickAddress(address, false)
    }

    override fun onLeave(leaveType: BackAction) {
        ViewUtils.hideActivityKeyboard(activity)
    }

    // Reads and writes a String stored in the fragment arguments under the property name
    class TitleArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {

        /**
         * Attaches a new empty Bundle when the fragment has none, so the first write has a place
         * to land; getValue reads arguments directly and never creates one.
         */
        private fun argumentsBundle(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // No arguments or no entry gives null, and the cast to String then throws.
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            argumentsBundle().putBundleValue(property.name, value)
        }
    }

    /**
     * Same bundle handling as TitleArgumentDelegate, used for source.
     */
    class SourceArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {

        private fun argumentsBundle(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            argumentsBundle().putBundleValue(property.name, value)
        }
    }

    /**
     * Same bundle handling as TitleArgumentDelegate, used for currentAddress.
     */
    class CurrentAddressArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {

        private fun argumentsBundle(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            argumentsBundle().putBundleValue(property.name, value)
        }
    }
}
