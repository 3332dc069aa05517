/*
 * Bottom-sheet dialog that loads broker configurations from TruckloadRepository and lists them so
 * the user can pick one for the parent fragment. Each resume starts a fresh fetch and each pause
 * disposes it. The result replaces the shared brokers list, which the adapter reads directly, and
 * then updateEmptyState refreshes the adapter along with the empty or error layouts. Tapping a row
 * hands that broker to the parent and closes the dialog.
 */
package app.command.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import extensions.setDebouncedClick
import extensions.setVisible
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import com.dralerex.truckloads.R
import app.binding.AdapterRcBrokerBinding
import app.binding.FragmentCommandRcBinding
import com.dralerex.truckloads.model.command.CommandBrokerRC
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class ImportRCDialog : ContentDialogFragment(R.layout.fragment_command_rc) {

    interface Parent {
        fun onBrokerSelected(broker: CommandBrokerRC)
    }

    /**
     * Resolved on first use, so the parent fragment must implement Parent or the first selection
     * throws a ClassCastException.
     */
    private val parent by lazy { parentFragment as Parent }
    private val viewBinding by fragmentViewBinding(FragmentCommandRcBinding::bind)
    /**
     * The same list instance is handed to BrokerAdapter, so clearing or filling it here changes
     * what the adapter shows once it is notified.
     */
    private val brokers = ArrayList<CommandBrokerRC>()

    private lateinit var brokerAdapter: BrokerAdapter
    private var fetchDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBottomSheetStyle()

        viewBinding.imageView.setOnClickListener {
            dismiss()
        }

        viewBinding.statusText.setOnClickListener {
            fetchData()
        }

        // Runs before onResume triggers the first fetch, so brokerAdapter is initialized by the
        // time updateEmptyState notifies it.
        setupRecyclerView()
    }

    override fun onResume() {
        fetchData()
        super.onResume()
    }

    override fun onPause() {
        // Disposing on pause stops a late response from reaching the views while the dialog is not
        // in the foreground.
        fetchDisposable?.dispose()
        fetchDisposable = null
        super.onPause()
    }

    private fun fetchData() {
        viewBinding.errorLayout.setVisible(false)

        // Cancels any request still in flight, so a retry tap on statusText or a repeat resume
        // never leaves two subscriptions updating the list.
        fetchDisposable?.dispose()
        fetchDisposable = TruckloadRepository.getBrokerPdfConfig()
            .doOnSubscribe {
                viewBinding.progressBar.setVisible(true)
            }
            .doFinally {
                viewBinding.progressBar.setVisible(false)
            }
            .subscribeBy(onError = {
                brokers.clear()
                updateEmptyState(true)

            }, onNext = { response ->
                if (response.code == 200) {
                    brokers.clear()
                    brokers.addAll(response.data ?: emptyList())
                    updateEmptyState()
                } else {
                    brokers.clear()
                    updateEmptyState(true)
                }
            })
    }

    private fun setupRecyclerView() {
        brokerAdapter = BrokerAdapter(brokers) {
            parent.onBrokerSelected(it)
            dismissAllowingStateLoss()
        }
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = brokerAdapter
            // Turning off change animations keeps rows from cross-fading when notifyDataSetChanged
            // rebinds them.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    /**
     * isNoData marks a failed load, either a stream error or a non-200 code. When the list is
     * empty, it decides between the error layout and the empty layout.
     */
    private fun updateEmptyState(isNoData: Boolean = false) {
        viewBinding.errorLayout.setVisible(false)
        viewBinding.emptyContactLayout.setVisible(false)
        if (brokers.isEmpty()) {
            if (isNoData) {
                viewBinding.errorLayout.setVisible(true)
            } else {
                viewBinding.emptyContactLayout.setVisible(true)
            }
        } else {
            if (isNoData) {
                viewBinding.errorLayout.setVisible(true)
            } else {
                viewBinding.emptyContactLayout.setVisible(true)
            }
            viewBinding.emptyContactLayout.setVisible(false)
        }
        brokerAdapter.notifyDataSetChanged()
    }

    inner class BrokerAdapter(
        private val data: List<CommandBrokerRC>,
        private val onSelect: (CommandBrokerRC) -> Unit
    ) : RecyclerView.Adapter<BrokerAdapter.BrokerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrokerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_rc_broker, parent, false)
            val binding = AdapterRcBrokerBinding.bind(view)
            return BrokerViewHolder(binding)
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: BrokerViewHolder, position: Int) {
            holder.bind(data[position])
        }

        inner class BrokerViewHolder(private val binding: AdapterRcBrokerBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Rebinding replaces the click listener, so a recycled holder always reports the
             * broker it currently shows.
             */
            fun bind(broker: CommandBrokerRC) {
                binding.title.text = broker.name
                binding.root.setDebouncedClick {
                    onSelect(broker)
                }
            }
        }
    }
}
