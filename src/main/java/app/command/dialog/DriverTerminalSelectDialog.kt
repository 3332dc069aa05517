/*
 * Lets the user pick driver terminals from a list loaded through TruckloadRepository and hands the
 * picks to the parent fragment. onViewCreated wires the buttons and the adapter, then calls
 * loadTerminals. Each emission with code 200 refills terminals, and updateListState switches
 * between the list, empty and error views. The selection list is shared with the adapter, cleared
 * by clear-all and passed to Parent.onTerminalsSelected on confirm. Subscriptions stay in
 * disposables until onDestroyView.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.FragmentCommandSelectCustomerBinding
import com.dralerex.truckloads.model.command.DriverTerminal
import com.dralerex.truckloads.view.command.adapter.DriverTerminalAdapter
import java.util.ArrayList

/**
 * The selected list is kept in the arguments and is edited in place by the adapter and clear-all; a
 * dialog the system re-creates through the no-arg constructor edits its restored copy.
 */
class DriverTerminalSelectDialog() :
    ContentDialogFragment(R.layout.fragment_command_select_customer) {
    private var selectedStatuses by argument<ArrayList<DriverTerminal>>()

    constructor(selectedStatuses: ArrayList<DriverTerminal>) : this() {
        this.selectedStatuses = selectedStatuses
    }

    /**
     * Resolved on the first confirm; the parent fragment must implement Parent or the cast throws.
     */
    private val parent by lazy { parentFragment as DriverTerminalSelectDialog.Parent }
    /**
     * The adapter gets this same instance, so a refill only needs a notify to show.
     */
    private val terminals = ArrayList<DriverTerminal>()
    private val disposables = CompositeDisposable()
    private val viewBinding by fragmentViewBinding(FragmentCommandSelectCustomerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(animation = R.style.StatusBarStyle_SelectCustomer)
        viewBinding.apply {
            actionText.text = "Terminal"
            confirm.setDebouncedClick {
                parent.onTerminalsSelected(selectedStatuses)
                dismiss()
            }
            clearAll.setDebouncedClick {
                // Clears in place so the adapter, which was handed this list, redraws every row
                // unchecked.
                selectedStatuses.clear()
                customers.adapter?.notifyDataSetChanged()
            }
            close.setDebouncedClick { dismiss() }

            customers.adapter = DriverTerminalAdapter(
                terminals,
                selectedStatuses,
                {},
                {})
            customers.layoutManager = LinearLayoutManager(activity)
            (customers.itemAnimator as SimpleItemAnimator?)?.apply {
                // Turns off change cross-fades so rows redrawn by notify calls do not flash.
                supportsChangeAnimations = false
            }
            loadTerminals()
        }
    }

    /**
     * With isSuccess true and no terminals, shows the empty image and text; with false, shows the
     * error text and a retry button that calls loadTerminals again.
     */
    private fun updateListState(isSuccess: Boolean) {
        viewBinding.apply {
            if (isSuccess) {
                if (terminals.isEmpty()) {
                    emptyLayout.root.setVisible(true)
                    customers.setVisible(false)
                    emptyLayout.emptyImg.setVisible(true)
                    emptyLayout.tryAgainButton.setVisible(false)
                    emptyLayout.emptyText.text = "No Terminal"
                    emptyLayout.emptyImg.setImageResource(R.drawable.ic_empty_terminal)
                } else {
                    emptyLayout.root.setVisible(false)
                    customers.setVisible(true)
                }
            } else {
                emptyLayout.root.setVisible(true)
                customers.setVisible(false)
                emptyLayout.emptyImg.setVisible(false)
                emptyLayout.tryAgainButton.setVisible(true)
                emptyLayout.emptyText.text = resources.getString(R.string.failed_to_load_terminals)
                // Set again on each failure, and each retry adds a new subscription to
                // disposables.
                emptyLayout.tryAgainButton.setDebouncedClick {
                    loadTerminals()
                }
            }
        }
    }

    private fun loadTerminals() {
        // Errors and any code other than 200 both end in the error state.
        TruckloadRepository.getDriverTerminals().subscribeBy(onError = {
            updateListState(isSuccess = false)
        }, onNext = {
            when (it.code) {
                200 -> {
                    terminals.clear()
                    // A null terminal or list leaves terminals empty, so the empty state shows.
                    it.terminal?.driverTerminalList?.let(terminals::addAll)
                    (viewBinding.customers.adapter)?.notifyDataSetChanged()
                    updateListState(isSuccess = true)
                }

                else -> updateListState(isSuccess = false)
            }
        }).addTo(disposables)
    }

    /**
     * Clearing first stops pending loads from updating views that are being torn down.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Must be implemented by the fragment that shows this dialog as a child.
     */
    interface Parent {
        fun onTerminalsSelected(driverTerminals: ArrayList<DriverTerminal>)
    }
}
