package app.profile2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brokers.ui.ConnectedBrokerAdapter
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppLogger
import app.util.AppUtils
import app.util.PhoneUtils
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import io.reactivex.disposables.Disposable

/**
 * The brokers the carrier is connected with and their link status (ConnectedBrokerAdapter). A
 * broker whose connection failed offers its onboarding page. The list is reloaded from the server
 * when shown and on [BrokerRefreshEvent] (a broker connected), and the connect result the push
 * stored is shown.
 */
class BrokerFragment : BaseFragment() {

    /** A broker connection changed (push); the list reloads. */
    class BrokerRefreshEvent

    /** The connected brokers changed, so lists of broker loads reload. */
    class ShipmentCardEventBus

    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView
    private val adapter = ConnectedBrokerAdapter()
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_connected_brokers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.connected_brokers_list)
        emptyText = view.findViewById(R.id.connected_brokers_empty)
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter.setConnectListener { link, _ -> openOnboarding(link) }
        list.adapter = adapter
        bindBrokers()
        loadBrokers()
        showConnectResult()
        EventBus.register(this)
    }

    override fun onDestroyView() {
        EventBus.unregister(this)
        disposable?.dispose()
        super.onDestroyView()
    }

    fun onEventMainThread(event: BrokerRefreshEvent) {
        loadBrokers()
        showConnectResult()
    }

    /** The result of a broker connection that came by push, shown once (the dialog clears it when closed). */
    private fun showConnectResult() {
        val info = AppUtils.getConnectBrokerResultInfo() ?: return
        AppDialogs.showMyConnectedBrokersResultDialog(childFragmentManager, info) { phone ->
            PhoneUtils.dialNumber(requireActivity(), phone)
        }
    }

    private fun loadBrokers() {
        if (!UserSession.isLoggedIn()) return
        disposable?.dispose()
        disposable = TruckloadsApi.updateMeStatus().subscribe({ response ->
            if (response.code == 200) {
                response.data?.let { UserSession.updateConnectedBrokers(it.connectedBrokers) }
                bindBrokers()
                EventBus.post(ShipmentCardEventBus())
            }
        }, { AppLogger.logException(it) })
    }

    private fun bindBrokers() {
        val brokers = UserSession.getConnectedBrokers()
        emptyText.visibility = if (brokers.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    private fun openOnboarding(link: String) {
        if (link.isEmpty()) return
        val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
        intent.putExtra("URL_H5", link)
        intent.putExtra("source", arguments?.getString(ARG_SOURCE))
        startActivity(intent)
    }

    companion object {
        private const val ARG_SOURCE = "source"

        fun newInstance(source: String): BrokerFragment = BrokerFragment().also {
            it.arguments = Bundle().apply { putString(ARG_SOURCE, source) }
        }
    }
}
