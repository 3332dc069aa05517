package app.command.load

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.alerts.AlertsTabListener
import app.assigndriver.AssignDriverFragment
import app.assigndriver.AssignTeamDriverFragment
import app.base.BaseFragment
import app.binding.AddLoadFormBinding4
import app.command.dialog.ImportRCDialog
import app.command.dialog.SelectionCallback
import app.command.dialog.show2
import app.command.dialog.showAssignDialog
import app.command.dialog.showBrokerPickerDialog
import app.loads.copyLoad
import app.loads2.LoadDetailState
import app.loads2.LocalLoadResult
import app.loads2.LoadViewModel3
import app.loads2.OperationResult
import app.navigation.Navigator
import app.session.UserSession
import app.util.JsonUtils
import app.util.MediaTypes
import app.util.ToastHelper
import app.util.UriFileCopier
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandBrokerRC
import com.dralerex.truckloads.model.command.CommandLoad

/**
 * Creates a command load (a new one, a duplicate, or the setup task's first load) or edits one:
 * load id, customer and load info, and the trip each open their own screen and come back as
 * results 90, 91 and 92. Without carrier info a new load is kept locally. After a create the
 * success dialog offers to assign it (assignLoad) or to close (onConfirm). A new load can be
 * prefilled from a rate confirmation: a broker template (ImportRCDialog), then a PDF.
 */
class CommandAddLoadFragment() : BaseFragment(), AlertsTabListener, SelectionCallback, ImportRCDialog.Parent {

    private lateinit var viewBinding: AddLoadFormBinding4
    private val viewModel by viewModels<LoadViewModel3>()
    /**
     * Set by assignLoad, so the next latest-load result opens the assign dialog.
     */
    private var pendingAssignType: String? = null
    private var broker: CommandBrokerRC? = null

    /**
     * The picked PDF is read with the chosen broker's template, on behalf of the current user.
     */
    private val pickPdf = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val file = uri?.let { UriFileCopier().copyUriToCache(requireContext(), it) } ?: return@registerForActivityResult
        viewModel.analyzeRCToCommandLoad(file, file.name, UserSession.getUserId() ?: 0L, broker?.id.toString())
    }

    private var loadInfo: CommandLoad
        get() = arguments?.getString("load")?.let { JsonUtils.fromJson(it, CommandLoad::class.java) } ?: CommandLoad()
        set(value) = ensureArguments().putString("load", JsonUtils.toJson(value))

    private val isEditing: Boolean
        get() = arguments?.getBoolean("is_editing") ?: false

    private val source: String
        get() = arguments?.getString("source") ?: "task"

    /**
     * A duplicate gets a copy without its id, so it is saved as a new load.
     */
    constructor(load: CommandLoad, isEditing: Boolean = false, source: String) : this() {
        loadInfo = if (isEditing) load else load.copyLoad(false)
        ensureArguments().putBoolean("is_editing", isEditing)
        ensureArguments().putString("source", source)
    }

    private fun ensureArguments(): Bundle = arguments ?: Bundle().also { arguments = it }

    // Observed with the fragment, not its view, so coming back to the form does not prefill it again.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.analysisState.observe(this) { result ->
            val load = result.load
            if (result.success && load != null) {
                loadInfo = load
                bindLoad(load)
            } else {
                ToastHelper.showToastText(requireContext(), result.error)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = AddLoadFormBinding4.bind(inflater.inflate(R.layout.add_load_form4, container, false))
        val save = Button(inflater.context).apply {
            text = "Save"
            setOnClickListener { saveLoad() }
        }
        val importRc = Button(inflater.context).apply {
            text = "Import rate confirmation"
            setOnClickListener { showBrokerPickerDialog() }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // The page opens over the loads list: opaque, and taps stay on it.
            setBackgroundResource(R.color.colorWhite)
            isClickable = true
            addView(ScrollView(inflater.context).apply { addView(viewBinding.root) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(importRc)
            addView(save)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            icon.setOnClickListener { navigateBack() }
            secondText.text = "Customer"
            sixthText.text = "Equipment"
            listOf(firstField, secondField, thirdField, fourthField, fifthField, sixthField).forEach {
                it.updateDropdown(true)
            }
            firstField.body.setOnClickListener {
                Navigator.navigate(this@CommandAddLoadFragment, AddLoadIdFragment(loadInfo.loadId ?: ""))
            }
            val openCustomer = View.OnClickListener {
                Navigator.navigate(this@CommandAddLoadFragment, LoadCustomerFragment(loadInfo, isEditing))
            }
            secondField.body.setOnClickListener(openCustomer)
            fifthField.body.setOnClickListener(openCustomer)
            sixthField.body.setOnClickListener(openCustomer)
            val openTrip = View.OnClickListener {
                Navigator.navigate(this@CommandAddLoadFragment, LoadEditFragment(loadInfo, false))
            }
            thirdField.body.setOnClickListener(openTrip)
            fourthField.body.setOnClickListener(openTrip)
        }
        bindLoad(loadInfo)
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) Navigator.showLoading(this) else Navigator.hideLoading(this)
        }
        viewModel.loadResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LocalLoadResult -> {
                    if (result.success) showAddLoadSuccess()
                    else ToastHelper.showToastText(requireContext(), result.error)
                }

                is OperationResult -> {
                    if (result.success) {
                        Navigator.deliverResult(this, 94, Activity.RESULT_OK,
                            Bundle().apply { putString("KEY_LOAD_INFO", JsonUtils.toJson(loadInfo)) })
                        navigateBack()
                    } else {
                        ToastHelper.showToastText(requireContext(), result.error)
                    }
                }

                is LoadDetailState -> {
                    val type = pendingAssignType
                    val id = result.latestLoad.id
                    pendingAssignType = null
                    if (type != null && id != null) showAssignDialog(type, id)
                }
            }
        }
    }

    private fun bindLoad(load: CommandLoad) {
        with(viewBinding) {
            firstField.setText(load.loadId)
            secondField.setText(load.customerInfo?.companyName)
            thirdField.setText(load.pickup?.location?.address)
            fourthField.setText(load.delivery?.location?.address)
            fifthField.setText(load.price?.toString())
            sixthField.setText(load.equipType)
        }
    }

    // Load id, trip and customer screens each hand back their part of the load.
    override fun onActivityResult(id: Int, resultCode: Int, data: Bundle?): Boolean {
        if (resultCode != Activity.RESULT_OK || data == null) return id in 90..92
        val load = loadInfo
        when (id) {
            90 -> load.loadId = data.getString("KEY_LOAD_ID")
            91 -> data.getString("KEY_LOAD_INFO")?.let {
                val customer = JsonUtils.fromJson(it, CommandLoad::class.java)
                load.customerInfo = customer.customerInfo
                load.customerId = customer.customerId
                load.customerPerson = customer.customerPerson
                load.customerPersonId = customer.customerPersonId
                load.reference = customer.reference
                load.price = customer.price
                load.weight = customer.weight
                load.notes = customer.notes
                load.equipType = customer.equipType
            }
            92 -> data.getString("KEY_TRIP_INFO")?.let {
                val trip = JsonUtils.fromJson(it, CommandLoad::class.java)
                load.pickup = trip.pickup
                load.delivery = trip.delivery
                load.dispatchStopPointList = trip.dispatchStopPointList
            }
            else -> return false
        }
        loadInfo = load
        bindLoad(load)
        return true
    }

    override fun onBrokerSelected(broker: CommandBrokerRC) {
        this.broker = broker
        pickPdf.launch(MediaTypes.pdfMimeType())
    }

    private fun saveLoad() {
        val load = loadInfo
        if (load.loadId.isNullOrEmpty() || load.customerInfo == null || load.pickup == null || load.delivery == null) {
            ToastHelper.showToastText(requireContext(), "Required field empty.")
            return
        }
        if (isEditing) viewModel.editLoadInfo(load)
        else viewModel.createLoad(load, !UserSession.hasCarrierInfo())
    }

    /**
     * The new load's id comes from the latest load on the server; without carrier info the
     * membership prompt shows instead.
     */
    fun assignLoad(assignType: String) {
        if (UserSession.hasCarrierInfo()) {
            pendingAssignType = assignType
            viewModel.fetchLatestLoad(true)
        } else {
            show2(source)
        }
    }

    // The load list reloads on result 666.
    fun onConfirm() {
        Navigator.deliverResult(this, 666, Activity.RESULT_OK, Bundle())
        navigateBack()
    }

    // AssignDriverDialog hands Driver (true) or Team, the assign type and the new load's id: the form
    // closes (the list reloads) and the assign page opens for the new load.
    override fun onResult(result: Boolean, pickUpDate: String, dropOffDate: Long) {
        onConfirm()
        if (result)
            Navigator.navigate(this, AssignDriverFragment.newInstance(pickUpDate, dropOffDate))
        else Navigator.navigate(this, AssignTeamDriverFragment.newInstance(pickUpDate, dropOffDate))
    }

    override fun onDismiss() {
        onConfirm()
    }
}
