/*
 * Lets the user search for an address and returns the chosen one to the screen that opened it. The
 * fragment inflates the search layout and prefills the text field with the address passed in its
 * arguments. It then hands the field, progress, error and clear views to an
 * AddressSearchController and registers itself as that controller's listener. When the controller
 * resolves an address, the fragment writes it into its own argument Bundle, records it as a recent
 * dropoff search and closes with RESULT_OK and that Bundle as result data. The controller is built
 * in onActivityCreated and must exist before onViewStateRestored attaches it.
 */
package app.filter.home

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import analytics.AnalyticsTracker2
import app.address.search.AddressSearchController
import androidx.core.content.ContextCompat
import base.ActionListener
import base.ActivityResultHandler
import base.BackAction
import app.base.BaseFragment
import app.navigation.Navigator
import app.session.RecentAddressType
import app.session.RecentSearches
import app.ui.ViewUtils
import app.util.CollectionUtils
import app.util.EnumUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction

open class AddressSearchFragment : BaseFragment(), AddressSearchController.AddressListener, ActionListener, ActivityResultHandler {

    /**
     * Created in onActivityCreated, attached in onViewStateRestored, and released on detach or
     * when a new view replaces it.
     */
    private var presenter: AddressSearchController? = null
    /**
     * Looked up in initViews and passed to the controller; it stays null until the content view is
     * inflated.
     */
    private var emptyView: View? = null
    private var hasPendingSelection: Boolean = false
    /**
     * Parsed in onCreate from the analytics page id argument, and null when that name matches no
     * ScreenSource; it is reported as the current screen each time the fragment becomes visible.
     */
    private var screenSource: ScreenSource? = null

    /** A string resource shown as the title in place of the layout's own; 0 keeps that one. */
    protected var titleRes = 0

    private fun finishWithAddress(address: LocationAddress?, fromRecent: Boolean) {
        if (address != null) {
            // The Bundle is the fragment's own arguments, so these writes are exactly what the
            // result carries back.
            val args = arguments!!
            // The address held before this one moves under the old-address key, so the caller
            // receives both the previous and the new value.
            args.putParcelable(ARG_OLD_ADDRESS, args.getParcelable(ARG_ADDRESS))
            args.putParcelable(ARG_ADDRESS, address)
            args.putBoolean("FROM_RECENT", fromRecent)

            // Every resolved address is stored among recent searches as a dropoff, whatever the
            // caller uses it for.
            RecentSearches.addAddress(address, RecentAddressType.DROPOFF)
        }
        // With a null address nothing is written, yet the fragment still closes with RESULT_OK and
        // the arguments unchanged.
        setResultCode(Activity.RESULT_OK)
        setResultData(arguments)
        close()
    }

    override fun onPredictionsLoaded(predictions: List<AutoCompletePrediction>?) {
        if (!CollectionUtils.isEmpty(predictions)) {
            emptyView!!.visibility = View.VISIBLE
        } else {
            emptyView!!.visibility = View.GONE
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.search_address_fragment, container, false)
        initViews(view)
        ViewUtils.setStatusBarColor(activity!!.window, ContextCompat.getColor(requireContext(), R.color.statusbar_background_color))
        return view
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            AnalyticsTracker2.getInstance().setCurrentScreen(screenSource)
        }
    }

    protected open fun initViews(view: View) {
        emptyView = view.findViewById(R.id.emptyView)
        // Starts hidden; onPredictionsLoaded sets its visibility afterwards.
        emptyView!!.visibility = View.GONE
        view.findViewById<View>(R.id.back).setOnClickListener { close() }
        val title = view.findViewById<TextView>(R.id.tab_title)
        // The title argument replaces the layout's title only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(arguments!!.getString(ARG_ADDRESS_TITLE))) {
            title.text = arguments!!.getString(ARG_ADDRESS_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (titleRes != 0) {
            view.findViewById<TextView>(R.id.tab_title).setText(titleRes)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val editText = view!!.findViewById<EditText>(R.id.edittext)
        val bundle = arguments!!
        val locationAddress = bundle.getParcelable<LocationAddress>(ARG_ADDRESS)
        if (locationAddress != null) {
            // The current address is prefilled, and the cursor is put at its end so that typing
            // continues the text rather than inserting at the start.
            editText.setText(locationAddress.address)
            editText.setSelection(editText.text.length)
        }
        ViewUtils.showKeyboard(activity, editText)
        val context = activity!!
        val loadingIndicator = view!!.findViewById<View>(R.id.progress)
        val clearTextButton = view!!.findViewById<TextView>(R.id.remove_address)
        val errorText = view!!.findViewById<TextView>(R.id.error_text)
        // A recreated view builds a new controller, so the one bound to the old views is released
        // first.
        presenter?.release()
        presenter = AddressSearchController(context, emptyView!!, editText, loadingIndicator, errorText, clearTextButton)
        presenter!!.addressListener = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenSource = EnumUtils.valueOfOrDefault(ScreenSource::class.java, arguments!!.getString(ARG_ANALYTICS_PAGE_ID), null)
    }

    /**
     * The controller is released on detach, not on view destruction; a recreated view releases
     * the previous controller when its replacement is built.
     */
    override fun onDetach() {
        super.onDetach()
        if (presenter != null) {
            presenter!!.release()
        }
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Relies on onActivityCreated having built the controller, which the fragment lifecycle
        // runs before this callback; otherwise the !! throws.
        presenter!!.attach()
    }

    open fun isPendingSelection(): Boolean {
        return hasPendingSelection
    }

    override fun onAddressResolved(address: LocationAddress) {
        // Addresses resolved by the controller are always reported as not coming from recent
        // searches.
        finishWithAddress(address, false)
    }

    override fun handleBackPress(): Boolean {
        val requestCode = getRequestCode()
        val resultCode = getResultCode()
        // Passes the current request and result codes with the arguments Bundle to Navigator, then
        // returns false.
        Navigator.deliverResult(this, requestCode, resultCode, arguments!!)
        return false
    }

    override fun onLeave(leaveType: BackAction) {
        ViewUtils.hideActivityKeyboard(activity)
    }

    companion object {

        /**
         * These are keys into the fragment's arguments; finishWithAddress also writes a
         * FROM_RECENT boolean into the same Bundle.
         */
        private val ARG_ADDRESS = "ADDRESS"
        private val ARG_OLD_ADDRESS = "OLD_ADDRESS"
        private val ARG_ADDRESS_TITLE = "ADDRESS_TITLE"
        private val ARG_ANALYTICS_PAGE_ID = "ANALYTICS_PAGE_ID"

        // Argument keys used by callers to build and read this fragment's arguments.
        val addressArgKey: String
            get() = AddressSearchFragment.ARG_ADDRESS

        val oldAddressArgKey: String
            get() = AddressSearchFragment.ARG_OLD_ADDRESS

        val addressTitleArgKey: String
            get() = AddressSearchFragment.ARG_ADDRESS_TITLE

        val analyticsPageIdArgKey: String
            get() = AddressSearchFragment.ARG_ANALYTICS_PAGE_ID
    }
}
