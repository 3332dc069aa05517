/*
 * Shows one broker's details: the toolbar shows the company and DOT number, and a shipment list
 * filtered by that broker's DOT sits beneath it. newInstance stores the Broker in the arguments
 * under "broker", and setupViews reads it back after onCreateContentView inflates the binding. The
 * toolbar back arrow navigates back, and the icon posts a MyBrokersEvent. viewCache is emptied
 * whenever the view is destroyed.
 */
package app.broker.detail

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ToolbarLayoutBinding
import app.profile2.MyBrokersFragment
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Broker
import app.eventbus.EventBus
import loads.list.LoadsSearchView
import loads.list.ShipmentListFragment

class BrokerDetailFragment : BaseFragment() {

    private lateinit var viewBinding: ToolbarLayoutBinding

    /**
     * Views keyed by Int; emptied in onDestroyView so no view from a destroyed hierarchy stays
     * referenced.
     */
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        fun newInstance(broker: Broker) =
            BrokerDetailFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in setupViews, or the screen stays blank.
                    putParcelable("broker", broker)
                }
            }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before setupViews, which reads it; a null inflater throws
        // here.
        viewBinding = ToolbarLayoutBinding.inflate(inflater!!, container, false)
        setupViews()
        return viewBinding.root
    }

    private fun setupViews() {
        // The back arrow is tinted grey with SRC_ATOP; context!! throws if the fragment is not
        // attached.
        viewBinding.toolbar.navigationIcon = ContextCompat.getDrawable(context!!, com.dralerex.truckloads.R.drawable.ic_arrow_back_black)!!.apply {
            colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context!!, com.dralerex.truckloads.R.color.colorGrey800), PorterDuff.Mode.SRC_ATOP)
        }

        viewBinding.toolbar.setNavigationOnClickListener(::navigateBack)

        viewBinding.iconImage.setOnClickListener(::onActionClicked)

        // With no "broker" argument nothing is filled in and no list is added.
        arguments?.getParcelable<Broker>("broker")?.also {
            // A dot of 123 gives "DOT:123", and a null dot gives "DOT: --".
            val dotText = "DOT:${it.dot ?: " --"}"
            viewBinding.subtitleText.text = it.company ?: "-"
            viewBinding.titleText.text = dotText
            // The broker's dot is passed unchanged, including when it is null.
            val shipmentListFragment = ShipmentListFragment.newInstance(
                searchId = -1,
                searchType = LoadsSearchView.SearchType.MY_BROKERS_SAVED,
                brokerDot = it.dot
            )
            // replace keeps at most one list in the container; commitAllowingStateLoss commits
            // even after state is saved, though the change may then be lost on restore.
            childFragmentManager.beginTransaction()
                .replace(R.id.container, shipmentListFragment, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Adapter with the click-listener signature; it ignores the view.
     */
    private fun navigateBack(view: View) {
        navigateBack()
    }

    private fun onActionClicked(view: View) {
        // Posts a new event on every tap; the view is unused.
        EventBus.post(MyBrokersFragment.MyBrokersEvent())
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // The base class tears down first, then the cache is cleared.
        super.onDestroyView()
        clearViewCache()
    }
}
