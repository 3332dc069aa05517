/*
 * Bottom-sheet dialog that loads trailers from TruckloadRepository and lets the user pick one for
 * the parent fragment. onViewCreated sets up the header and starts the load. The response then
 * either fills the RecyclerView or shows the empty layout. The loaded list lives in the fragment
 * arguments through ArgumentDelegate, and the subscription is disposed in onDestroyView.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandTruckInfo
import com.dralerex.truckloads.view.command.adapter.TruckInfoSelectAdapter
import app.binding.FragmentCommandSelectTrailerSingleBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import extensions.setDebouncedClick
import extensions.setVisible

class SelectCommandTrailerDialog() : ContentDialogFragment(R.layout.fragment_command_select_trailer_single) {
    constructor(trailer: CommandTruckInfo?) : this() {
        this.trailer = trailer
    }

    private val viewBinding by fragmentViewBinding(FragmentCommandSelectTrailerSingleBinding::bind)

    /**
     * The cast runs on first use, at selection time, and throws if the parent fragment does not
     * implement Parent.
     */
    private val parent by lazy { parentFragment as Parent }

    /**
     * Stored in the arguments under the key "list". It must be set before it is read, so showData
     * runs only after loadTrailers assigns it.
     */
    private var list: List<CommandTruckInfo> by ArgumentDelegate(this)

    /**
     * Set only by the secondary constructor and not kept in the arguments, so it is null when the
     * dialog is created through the no-argument constructor.
     */
    private var trailer: CommandTruckInfo? = null

    private var trailersDisposable: Disposable? = null

    private fun loadTrailers() {
        // Errors, non-200 responses and a null or empty trailer list show the empty layout.
        trailersDisposable = TruckloadRepository.getTrailers().subscribeBy(onError = { showEmpty() }, onNext = {
            if (it.code != 200) {
                showEmpty()
                return@subscribeBy
            }

            it.data?.let { trailers ->
                if (trailers.isEmpty()) {
                    showEmpty()
                    return@subscribeBy
                }

                // Assigned before showData, which builds the adapter from this property.
                list = trailers

                showData()
            } ?: showEmpty()
        })
    }

    private fun onStatusSelected(trailer: CommandTruckInfo) {
        // The dialog is dismissed first, then the parent receives the chosen trailer.
        dismissAllowingStateLoss()

        parent.onTrailerSelected(trailer)
    }

    private fun showData() {
        viewBinding.emptyLayout.setVisible(false)

        viewBinding.dataList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // The adapter receives the current trailer and calls onStatusSelected when a row is
            // picked.
            adapter = TruckInfoSelectAdapter(list, trailer, ::onStatusSelected)

            // With change animations off, an updated row is redrawn in place rather than
            // cross-faded.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }

            setVisible(true)
        }
    }

    private fun showEmpty() {
        viewBinding.emptyLayout.setVisible(true)

        viewBinding.dataList.setVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBottomSheetStyle()

        viewBinding.apply {
            // The header is reused with the assign label, and its add button is hidden.
            actionText.text = getString(R.string.assign)

            add.setVisible(false)

            close.setDebouncedClick { dismissAllowingStateLoss() }
        }

        loadTrailers()
    }

    override fun onDestroyView() {
        // Disposing here keeps a late response from touching viewBinding after the view is gone.
        trailersDisposable?.dispose()
        trailersDisposable = null
        super.onDestroyView()
    }

    // Keeps the value in the fragment's arguments under the property's name.
    private class ArgumentDelegate(
        private val fragment: Fragment
    ) : ReadWriteProperty<Any, List<CommandTruckInfo>> {
        /**
         * Creates and attaches a Bundle when the fragment has none, so setValue always has
         * somewhere to write.
         */
        private fun Fragment.ensureArguments(): Bundle {
            return arguments ?: Bundle().also { arguments = it }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): List<CommandTruckInfo> {
            // If nothing was stored, get returns null and the cast to a non-null List throws.
            return fragment.arguments?.get(property.name) as List<CommandTruckInfo>
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<CommandTruckInfo>) {
            fragment.ensureArguments().putBundleValue(property.name, value)
        }
    }

    interface Parent {
        fun onTrailerSelected(trailer: CommandTruckInfo)
    }
}
