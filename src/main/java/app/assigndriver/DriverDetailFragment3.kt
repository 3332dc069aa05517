/*
 * Shows a driver's detail card with a tabs child fragment beneath it, and lets the user open
 * contact dialogs or fetch the full driver record and move to its profile screen. The host
 * supplies the driver through bindDriverInfo and switches the buttons with setEditMode.
 * setEditMode reads the stored driver, so the name appears only after bindDriverInfo has run. The
 * edit click starts a repository request, and its disposer is kept so onDestroyView can cancel it.
 */
package app.assigndriver

import analytics.AnalyticsTracker2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.CardItemBinding
import app.command.dialog.showContactDialog
import app.fleet.TruckloadRepository
import app.facility.ErrorMessages
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import app.extensions.navigate
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.BasicInfo
import com.dralerex.truckloads.model.command.CommandDriverBasicInfo

class DriverDetailFragment3 : BaseFragment() {
    private var driverInfo: CommandDriverBasicInfo? = null
    private var pending: Boolean = false
    private var cancelDetailRequest: (() -> Unit)? = null
    /**
     * Assigned in onCreateContentView, so any method that touches it before the content view
     * exists throws.
     */
    private lateinit var viewBinding: CardItemBinding

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = CardItemBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.icon.setOnClickListener {
            onBackClick(it)
        }
        arguments?.let {
            // A missing argument yields 0, and that 0 is still passed on to the tabs fragment.
            val driverId: Long = it.getLong("driver_id", 0L)
            // The child is added on the first content-view creation only; a view recreation (on
            // return from the back stack) gets the tabs fragment the child manager restores.
            if (childFragmentManager.findFragmentById(R.id.detail_fragment_container) == null) {
                val fragment = DriverDetailTabsFragment.newInstance(driverId)
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.detail_fragment_container, fragment)
                    .commit()
            }
        }

        AnalyticsTracker2.getInstance().trackDriverDetailView()
    }

    /**
     * Each call replaces the click listeners, so they act on the latest driver; a null driver
     * makes the phone and email clicks do nothing and makes the edit click request id 0.
     */
    fun bindDriverInfo(driver: CommandDriverBasicInfo?) {
        driverInfo = driver
        val basicInfo: BasicInfo? = driver?.basicInfo
        viewBinding.edit.setDebouncedClick {
            loadDriverDetail(basicInfo?.id ?: 0)
        }
        viewBinding.phone.setDebouncedClick {
            basicInfo?.phoneNumber?.let {
                showContactDialog(1, it)
            }
        }
        viewBinding.email.setDebouncedClick {
            basicInfo?.email?.let {
                showContactDialog(2, it)
            }
        }
    }

    fun setEditMode(isEdit: Boolean) {
        viewBinding.edit.setVisible(isEdit)
        viewBinding.phone.setVisible(!isEdit)
        viewBinding.email.setVisible(!isEdit)
        // Edit mode shows a fixed title; otherwise the driver name is shown, with a null or empty
        // name such as "" shown as "--".
        val subTitleValue = if (isEdit)
            "Driver Detail"
        else
            if (driverInfo?.basicInfo?.name.isNullOrEmpty()) "--" else driverInfo?.basicInfo?.name
        viewBinding.subtitle.text = subTitleValue
    }

    private fun loadDriverDetail(driverId: Long) {
        // The dialog cannot be cancelled, so it stays until one of the two callbacks below hides
        // it.
        AppDialogs.showProgressDialog(this, cancelable = false)
        val request = TruckloadRepository
            .getDriver(driverId)
            .subscribe({ response ->
                AppDialogs.hideProgressDialog3(this)
                // Only a code of exactly 200 counts as success, and then data is asserted
                // non-null; a null code or a code such as 404 shows the response message instead.
                if (response.code != null && response.code == 200) {
                    navigate(DriverProfileFragment(response.data!!))
                } else {
                    ToastHelper.showToastText(context!!, response.message)
                }
            }, { error ->
                AppDialogs.hideProgressDialog3(this)
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
            })
        // Kept so onDestroyView can dispose the subscription, which stops the callbacks from
        // reaching a destroyed view.
        cancelDetailRequest = { request.dispose() }
    }

    private fun onBackClick(view: View) {
        ViewUtils.hideActivityKeyboard(activity)
        navigateBack()
    }

    fun isDetailReady(): Boolean {
        return pending
    }

    override fun onDestroyView() {
        cancelDetailRequest?.invoke()
        cancelDetailRequest = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id under the same "driver_id" key that onContentViewCreated reads.
         */
        fun newInstance(driverId: Long): DriverDetailFragment3 {
            val fragment = DriverDetailFragment3()
            val args = Bundle()
            args.putBundleValue("driver_id", driverId)
            fragment.arguments = args
            return fragment
        }
    }
}
