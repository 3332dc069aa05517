/*
 * Shows one driver's detail fields inside a parent DriverDetailTabsFragment. The driver id comes
 * from the fragment arguments, and a fetch for it is requested each time the fragment becomes
 * visible. An observer on the view model's result passes a successful driver record to the parent
 * first, then fills this fragment's labels. A second observer shows the shared loading indicator
 * while the view model reports loading and hides it otherwise. readDriverId and observeViewModel
 * are called from separate lifecycle callbacks, and driverId is the state they share with the
 * visibility handler.
 */
package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.binding.MultiFieldBinding
import app.fragment.ext.putBundleValue
import app.loads2.DriverDetailResult
import app.loads2.DriverDetailViewModel
import app.navigation.Navigator
import app.util.TimeFormatter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandDriverBasicInfo
import com.dralerex.truckloads.utils.TLSpanUtils

class DriverDetailFragment : BaseFragment() {
    /**
     * The cast fails if this fragment is not attached as a child of a DriverDetailTabsFragment, so
     * the fragment must only be hosted there.
     */
    private val parentDetailFragment by lazy {
        parentFragment as DriverDetailTabsFragment
    }

    private val viewModel: DriverDetailViewModel by viewModels()
    private lateinit var viewBinding: MultiFieldBinding
    /**
     * Stays 0 when the arguments are missing or have no "driver_id" entry, and that 0 is what gets
     * fetched.
     */
    private var driverId: Long = 0

    override fun cacheable(): Boolean = true

    fun isPendingLoad(): Boolean = false

    companion object {
        fun newInstance(driverId: Long): DriverDetailFragment {
            return DriverDetailFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in readDriverId, or driverId falls back to
                    // 0.
                    putBundleValue("driver_id", driverId)
                }
            }
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = MultiFieldBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        readDriverId()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            // Runs on every change to visible, so returning to this tab fetches again rather than
            // reusing the previous result.
            viewModel.fetchDriverDetail2(driverId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun readDriverId() {
        arguments?.let { driverId = it.getLong("driver_id", 0L) }
    }

    private fun observeViewModel() {
        viewModel.driverDetail.observe(viewLifecycleOwner) { result ->
            if (result is DriverDetailResult && result.isSuccess()) {
                // The parent is given the record before this fragment's own labels are updated.
                getParentDetail().bindDriverInfo(result.getDriverDetail())
                updateBasicInfo(result.getDriverDetail())
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                Navigator.showLoading(this)
            } else {
                Navigator.hideLoading(this)
            }
        }
    }

    private fun getParentDetail(): DriverDetailTabsFragment {
        return parentDetailFragment
    }

    private fun updateBasicInfo(driver: CommandDriverBasicInfo?) {
        // Returns early if the driver, its basic info or its extended info is null, so the labels
        // keep whatever text they already had.
        val extend = driver?.basicInfo?.driverExtendInfo ?: return

        val addressParts = ArrayList<String>()
        // Blank parts are skipped so no empty segments appear. For example, street "12 Main St",
        // empty city, state "TX" and null country give "12 Main St, TX".
        extend.streetAddress?.takeIf { it.isNotEmpty() }?.let { addressParts.add(it) }
        extend.city?.takeIf { it.isNotEmpty() }?.let { addressParts.add(it) }
        extend.state?.takeIf { it.isNotEmpty() }?.let { addressParts.add(it) }
        extend.country?.takeIf { it.isNotEmpty() }?.let { addressParts.add(it) }
        viewBinding.nameLabel.text = if (addressParts.isNotEmpty()) addressParts.joinToString(", ") else "--"

        viewBinding.noteLabel.text = extend.zipCode?.takeIf { it.isNotEmpty() } ?: "--"
        viewBinding.timeLabel.text = extend.emergencyContactName?.takeIf { it.isNotEmpty() } ?: "--"

        // The caption segment and the value segment get separate colors, and the value is bolded
        // only when a phone exists.
        val phoneSpan = TLSpanUtils()
            .append("Phone  ").setForegroundColor(resources.getColor(R.color.color373373))
            .apply {
                val phone = extend.emergencyContactPhone
                if (phone.isNullOrEmpty()) {
                    append("--").setForegroundColor(resources.getColor(R.color.color2C2C2C))
                } else {
                    append(phone).setBold().setForegroundColor(resources.getColor(R.color.color2C2C2C))
                }
            }

        val emailSpan = TLSpanUtils()
            .append("Email   ").setForegroundColor(resources.getColor(R.color.color373373))
            .apply {
                val email = extend.emergencyContactEmail
                if (email.isNullOrEmpty()) {
                    append("--").setForegroundColor(resources.getColor(R.color.color2C2C2C))
                } else {
                    append(email).setBold().setForegroundColor(resources.getColor(R.color.color2C2C2C))
                }
            }

        viewBinding.statusLabel.text = phoneSpan.create()
        viewBinding.dateLabel.text = emailSpan.create()

        viewBinding.rateLabel.text = TimeFormatter.formatUpdateDate(extend.licenseExpireTime)
        // State also appears in the joined address above, so it is shown in two labels.
        viewBinding.taxLabel.text = extend.state?.takeIf { it.isNotEmpty() } ?: "--"
        viewBinding.feeLabel.text = extend.licenseType?.takeIf { it.isNotEmpty() } ?: "--"
        viewBinding.totalLabel.text = extend.restrictions?.takeIf { it.isNotEmpty() } ?: "--"
        viewBinding.amountLabel.text = extend.endorsement?.takeIf { it.isNotEmpty() } ?: "--"
    }
}
