/*
 * Shows one driver's payment terms in three lists (load rate terms, pay terms and deduction terms)
 * and lets the user add, edit or delete entries through dialogs and per-row dropdown menus. The
 * driver id comes in through the fragment arguments; readArguments stores it and asks
 * CommandPaymentViewModel to load, and observeViewModel redraws the screen through loadData each
 * time a successful PaymentTermResult arrives. Every add, edit and delete is passed back to the
 * view model, so the screen only changes once that view model emits a new result. Loading state is
 * mirrored from loadingLiveData into Navigator's loading indicator.
 */
package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.binding.TripleListBinding
import app.command.dialog.ActionMenuBuilder
import app.command.dialog.AddTeamPaymentTermDialog
import app.command.dialog.showPayTerms
import app.fragment.ext.putBundleValue
import app.loads.RowAction
import app.loads2.CommandPaymentViewModel
import app.loads2.PaymentTermResult
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.dralerex.truckloads.model.command.PayTerms
import com.dralerex.truckloads.model.command.PaymentTerm
import com.dralerex.truckloads.view.command.adapter.DriverRateAdapter
import com.dralerex.truckloads.view.command.adapter.PayTermsAdapter

class PayTermsFragment : BaseFragment() {
    companion object {
        private const val DRIVER_ID = "driver_id"

        /**
         * Stores the id in the arguments bundle under DRIVER_ID, where readArguments reads it
         * back.
         */
        fun newInstance(driverId: Long): PayTermsFragment {
            val fragment = PayTermsFragment()
            val bundle = Bundle()
            bundle.putBundleValue(DRIVER_ID, driverId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun isFullScreen(): Boolean {
        return true
    }

    fun hasMenu(): Boolean {
        return false
    }

    /**
     * Stays 0 until readArguments runs, so the dialogs and new PayTerms built before then would
     * carry driver id 0.
     */
    private var driverId: Long = 0
    /**
     * Scoped to this fragment by viewModels(), so its LiveData and commandId belong to this
     * screen.
     */
    private val viewModel: CommandPaymentViewModel by viewModels()
    private lateinit var viewBinding: TripleListBinding

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        viewBinding = TripleListBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    private fun readArguments() {

        arguments?.let {
            // A missing key yields 0L, and the load is still requested with that 0.
            driverId = it.getLong(DRIVER_ID, 0L)
            viewModel.loadCommandPayment(driverId)

            // The view model's commandId is given the same driver id that was just used for
            // loading.
            viewModel.commandId = driverId
        }
    }

    private fun observeViewModel() {
        // Only a PaymentTermResult with success set redraws the lists; failed results and any
        // other state leave the current content as it is.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is PaymentTermResult -> {
                    if (viewState.success) {
                        loadData(viewState.payment)
                    }

                }
                else -> {

                }
            }
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if(it) Navigator.showLoading(this)
            else Navigator.hideLoading(this)
        }
    }

    private fun loadData(paymentTerm: PaymentTerm?) {

        // Click handlers are set again on every result, so each dialog gets the payment term list
        // from the latest result.
        viewBinding.addLoadRate.setDebouncedClick {
            AddTeamPaymentTermDialog(
                title = "Add Load Rate",
                existTerms = paymentTerm?.loadRateTerms ?: emptyList(),
                initTerm = DriverRateTerm(driverId = driverId)
            ) {
                // When the dialog finishes, the whole payment set is reloaded rather than patched
                // locally.
                viewModel.loadCommandPayment(driverId)
            }.show(childFragmentManager, null)
        }

        viewBinding.addScheduledPay.setDebouncedClick {
            // A blank PayTerms of type SCHEDULE_PAY is offered, and the edited result is saved
            // through the view model, which reports back through resultLiveData.
            this@PayTermsFragment.showPayTerms(PayTerms(driverId = driverId, paymentType = PayTerms.SCHEDULE_PAY)) {
                viewModel.saveCommandPaymentTerms(it)
            }
        }

        viewBinding.addScheduledDeduction.setDebouncedClick {
            this@PayTermsFragment.showPayTerms(PayTerms(driverId = driverId, paymentType = PayTerms.SCHEDULE_DEDUCTION)) {
                viewModel.saveCommandPaymentTerms(it)
            }
        }

        // The add button is disabled only when exactly 6 load rate terms exist: for example, 5
        // terms leaves it clickable with ic_add, and 6 switches it to ic_add_disabled.
        if(paymentTerm?.loadRateTerms.isNullOrEmpty()) {
            viewBinding.addLoadRate.isClickable = true
            viewBinding.addLoadRate.setImageResource(R.drawable.ic_add)
            viewBinding.firstList.setVisible(false)
        } else {
            if(paymentTerm?.loadRateTerms?.size == 6) {
                viewBinding.addLoadRate.isClickable = false
                viewBinding.addLoadRate.setImageResource(R.drawable.ic_add_disabled)
            } else {
                viewBinding.addLoadRate.isClickable = true
                viewBinding.addLoadRate.setImageResource(R.drawable.ic_add)
            }
            viewBinding.firstList.setVisible(true)
            // loadRateTerms is non-empty here because the check above failed, which is what the !!
            // relies on.
            viewBinding.firstList.adapter = DriverRateAdapter(paymentTerm?.loadRateTerms!!) { view, item ->
                if (view is ImageView)
                    // The row's icon changes to ic_more while its menu is open, and the dismiss
                    // callback below sets it to ic_more_dimmed.
                    view.setImageResource(R.drawable.ic_more)

                val menuBuilder = ActionMenuBuilder(onSelect = { action ->
                    when (action) {
                        RowAction.Delete -> {
                            // Delete on a load rate row calls acceptCommandPayment with the item
                            // id, or 0 when the id is null.
                            viewModel.acceptCommandPayment(item.id ?: 0)
                        }
                        RowAction.Edit -> {
                            // Edit opens the same dialog with the tapped term preset, then reloads
                            // once it finishes.
                            AddTeamPaymentTermDialog(
                                title = "Add Load Rate",
                                existTerms = paymentTerm.loadRateTerms,
                                initTerm = item
                            ) {
                                viewModel.loadCommandPayment(driverId)
                            }.show(childFragmentManager, null)
                        }
                        else -> {

                        }
                    }
                }) {
                    if (view is ImageView)
                        view.setImageResource(R.drawable.ic_more_dimmed)
                }

                // The menu is tied to the view lifecycle and drops down under the tapped view.
                menuBuilder.create(requireContext(), viewLifecycleOwner).showAsDropDown(view)

            }
        }

        // thirdList is hidden when payTerms is null or empty, and is otherwise given a
        // PayTermsAdapter with its own row menu.
        if(paymentTerm?.payTerms.isNullOrEmpty()) viewBinding.thirdList.setVisible(false)
        else {
            viewBinding.thirdList.setVisible(true)
            viewBinding.thirdList.adapter = PayTermsAdapter(paymentTerm?.payTerms!!) { view, item ->
                if (view is ImageView)
                    view.setImageResource(R.drawable.ic_more)

                val menuBuilder = ActionMenuBuilder(onSelect = { action ->
                    when (action) {
                        RowAction.Delete -> {
                            // Delete here calls rejectCommandPayment with the item id, or 0 when
                            // the id is null.
                            viewModel.rejectCommandPayment(item.id ?: 0)
                        }
                        RowAction.Edit -> {
                            // Edit opens the pay terms editor preset with this item and sends the
                            // result to updateCommandPaymentTerms instead of saving a new term.
                            this@PayTermsFragment.showPayTerms(item) {
                                viewModel.updateCommandPaymentTerms(it)
                            }
                        }
                        else -> {

                        }
                    }
                }) {
                    if (view is ImageView)
                        view.setImageResource(R.drawable.ic_more_dimmed)
                }

                menuBuilder.create(requireContext(), viewLifecycleOwner).showAsDropDown(view)

            }
        }

        // secondList shows deductionTerms and uses the same delete and edit calls as the pay terms
        // list.
        if(paymentTerm?.deductionTerms.isNullOrEmpty()) viewBinding.secondList.setVisible(false)
        else {
            viewBinding.secondList.setVisible(true)
            viewBinding.secondList.adapter = PayTermsAdapter(paymentTerm?.deductionTerms!!) { view, item ->
                if (view is ImageView)
                    view.setImageResource(R.drawable.ic_more)

                val menuBuilder = ActionMenuBuilder(onSelect = { action ->
                    when (action) {
                        RowAction.Delete -> {
                            viewModel.rejectCommandPayment(item.id ?: 0)
                        }
                        RowAction.Edit -> {
                            this@PayTermsFragment.showPayTerms(item) {
                                viewModel.updateCommandPaymentTerms(it)
                            }
                        }
                        else -> {

                        }
                    }
                }) {
                    if (view is ImageView)
                        view.setImageResource(R.drawable.ic_more_dimmed)
                }

                menuBuilder.create(requireContext(), viewLifecycleOwner).showAsDropDown(view)

            }
        }
    }

    /**
     * Nothing beyond the base class is released here, since viewBinding is a lateinit field that
     * stays set.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
