/*
 * Shows one tab of broker companies, saved or hidden, in a pull-to-refresh list, with an
 * empty-state panel when there is nothing to show. The tab type comes from the fragment arguments
 * in onCreate and decides the fetch status, the empty texts, the long-press action and whether a
 * tap opens the broker. Loads run on swipe refresh or on a MyBrokersEvent from the EventBus. The
 * fragment and its adapter edit one shared list and notify the adapter after each change. A long
 * press opens ChangeBrokerDialog, whose confirmation calls back into the adapter to send the
 * action and drop the row.
 */
package app.profile2

import com.dralerex.truckloads.R
import analytics.AnalyticsTracker2
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.facility.ErrorMessages
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.map.ChangeBrokerDialog
import app.map.ChangeBrokerDialog.OnRemoveClickListener
import app.map.BrokerActionEvent
import app.map.BrokerListChangedEvent
import app.map.BrokerRequest
import app.map.BrokerActionDialog.BrokerAction
import app.profile2.BrokerResponse.BrokerItem
import app.profile2.MyBrokersFragment.CompanyTab
import app.util.ToastHelper
import java.lang.ref.WeakReference

open class CompanyChildFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        private const val TAG = "CompanyChildFragment"

        /**
         * Only the tab type is read back, in onCreate. Fragments built without these arguments
         * fail there on the non-null assertion.
         */
        fun newInstance(searchId: Int, searchType: CompanyTab): CompanyChildFragment {
            val fragment = CompanyChildFragment()
            val args = Bundle()
            args.putInt("search_id", searchId)
            args.putSerializable("search_type", searchType)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var list: RecyclerView
    private lateinit var emptyView: LinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var mSearchType: CompanyTab = CompanyTab.MY_COMPANY_SAVED
    /**
     * The adapter is given this same list object, so clearing or refilling it through
     * adapter.brokers also changes this field.
     */
    private var mBrokers: MutableList<BrokerItem> = ArrayList()
    /**
     * Holds only the list loads, so onDestroyView can drop their callbacks before the views they
     * touch go away.
     */
    private val loadDisposables = CompositeDisposable()
    class BrokerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.tv_broker_name)
        val infoView: TextView = itemView.findViewById(R.id.tv_broker_info)
    }

    /**
     * Rows are bound from the shared list. The adapter also acts as the dialog's remove listener,
     * so confirmations come back to removeBroker.
     */
    class MyCompanyAdapter(

        var brokers: MutableList<BrokerItem>,
        private val inflater: LayoutInflater,
        private val searchType: CompanyTab,
        fragment: CompanyChildFragment
    ): RecyclerView.Adapter<BrokerViewHolder>(), OnRemoveClickListener{

        /**
         * Held weakly so pending network callbacks do not keep the fragment alive; each use goes
         * through ?. and quietly does nothing once the fragment is gone.
         */
        val fragmentRef = WeakReference(fragment)
        override fun onRemove(id: Long, name: String?, brokerType: BrokerAction) {
            removeBroker(id, name, brokerType)
        }

        /**
         * The label of the chosen action is sent with the broker id and name; the same call serves
         * both removing a saved broker and unhiding a hidden one.
         */
        private fun removeBroker(id: Long, name: String?, event: BrokerAction) {
            val body: BrokerRequest = BrokerRequest(id, name, event.label)
            TruckloadsApi.sendBrokerAction(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    { bodyResponse ->
                        if(bodyResponse.code == 200){
                            // Both events go out before the local row is removed, so listeners
                            // hear of the change even if the broker is no longer in this list.
                            EventBus.post(BrokerActionEvent(event))
                            EventBus.post(BrokerListChangedEvent())
                            // The row is found by brokerId rather than by position, since
                            // positions can shift between the long press and the server reply.
                            var index: Int = -1;
                            for(i in brokers.indices){
                                var item = brokers[i]
                                if(item.brokerId == id){
                                    index = i
                                    break
                                }
                            }
                            if(index != -1){
                                brokers.removeAt(index)
                                notifyItemRemoved(index)
                            }
                            // Removing the last row swaps in the empty panel. For example,
                            // deleting one of one broker leaves size 0 and shows the empty view.
                            if(brokers.size == 0){
                                fragmentRef.get()?.clearAndShowEmpty()
                            }
                        }else{
                            // Any non-200 reply shows the server's message as a toast; the list is
                            // left unchanged.
                            var context: Context? = fragmentRef.get()?.getContext()
                            context?.let { ToastHelper.showToastText(it, bodyResponse.message) }
                        }
                    },
                    {ex ->
                        ex.printStackTrace()
                        var context: Context? = fragmentRef.get()?.getContext()
                        context?.let { ToastHelper.showToastText(it, ErrorMessages.messageFor(ex)) }
                    }
                )
        }

        override fun onBindViewHolder (holder: BrokerViewHolder, position: Int) {
            val broker = brokers[position]
            holder.nameView.setText(if (broker.brokerName != null) broker.brokerName else "--")
            // A missing DOT gives "DOT: --", while a present one is appended with no space, for
            // example "DOT:123456".
            val info: String = "DOT:" + if (broker.brokerDot != null) broker.brokerDot else " --"
            holder.infoView.setText(info)
            holder.itemView.setOnLongClickListener({
                // The dialog's action follows the tab: saved rows offer REMOVE, and all others
                // offer UNHIDE.
                val action: BrokerAction =
                    if (searchType == CompanyTab.MY_COMPANY_SAVED) BrokerAction.REMOVE else BrokerAction.UNHIDE
                val dialog = ChangeBrokerDialog.newInstance(broker.brokerId, broker.brokerName, action)
                dialog.onRemoveClickListener = this
                dialog.show(fragmentRef.get()?.getFragmentManager()!!, "RemoveBrokerDialog")
                true
            })
            // Only saved rows open the broker on tap. The tab is fixed for the adapter's lifetime,
            // so recycled holders never mix the two behaviours.
            if (searchType == CompanyTab.MY_COMPANY_SAVED) {
                holder.itemView.setOnClickListener({
                    fragmentRef.get()?.openBroker(broker);
                    AnalyticsTracker2
                        .getInstance()
                        .trackFavoriteBrokersInSettings(
                            broker.brokerName,
                            "open saved broker list"
                        );
                })
            }
        }

        override fun getItemCount(): Int {
            return brokers.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrokerViewHolder {
            val view = inflater.inflate(R.layout.my_company_item, parent, false)
            return BrokerViewHolder(view)
        }

    }

    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Kotlin's indexed-set convention turns this into Rect.set(0, 0, 0, 6), which adds a
            // 6-pixel gap below each item and nothing on the other sides.
            outRect[0, 0, 0] = 6
        }

    }

    private fun loadBrokers() {
        // The spinner shows and the empty panel is hidden while the request runs. Both results
        // turn the spinner off again.
        swipeRefreshLayout.isRefreshing = true
        emptyView.visibility = View.GONE
        val type =
            if (mSearchType == CompanyTab.MY_COMPANY_SAVED) "save" else "hide"
        loadDisposables.add(TruckloadsApi.getByStatus(type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { response ->
                swipeRefreshLayout.isRefreshing = false
                // A 200 reply with an empty data list is treated like a failure and shows the
                // empty panel.
                if (response.code == 200 && response.dataList.size > 0) {
                    emptyView.visibility = View.GONE
                    val adapter: MyCompanyAdapter = list.adapter as CompanyChildFragment.MyCompanyAdapter
                    // The list is refilled in place rather than replaced, because the fragment's
                    // mBrokers is the same object.
                    adapter.brokers.clear()
                    adapter.brokers.addAll(response.dataList)
                    list.adapter!!.notifyDataSetChanged()
                } else {
                    clearAndShowEmpty()
                }
            },
            { ex ->
                clearAndShowEmpty()
                swipeRefreshLayout.isRefreshing = false
                ex.printStackTrace()
            }
        ))
    }

    private fun clearAndShowEmpty() {
        // This is also called from the adapter after the last removal, so it assumes the view and
        // adapter still exist.
        val adapter: MyCompanyAdapter = list.adapter as CompanyChildFragment.MyCompanyAdapter
        adapter.brokers.clear()
        list.adapter!!.notifyDataSetChanged()
        emptyView.visibility = View.VISIBLE
    }


    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater!!.inflate(R.layout.company_list_child_content, container, false)
        list = view.findViewById(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(ItemSpacingDecoration())
        // The adapter gets mSearchType as it stands here, so onCreate must already have read it
        // from the arguments.
        list.adapter = MyCompanyAdapter(
            mBrokers,
            LayoutInflater.from(context),
            mSearchType,
            this
        )
        // This must run before any load, because loadBrokers uses emptyView and
        // swipeRefreshLayout, which are first assigned here.
        setupViews(view)
        return view
    }

    fun setupViews(view: View) {
        emptyView = view.findViewById(R.id.ll_company_empty_view)
        val header: TextView = view.findViewById(R.id.empty_title)
        val body: TextView = view.findViewById(R.id.empty_body)
        val headerText: String = if (mSearchType == CompanyTab.MY_COMPANY_SAVED) {
            resources.getString(R.string.no_companies_have_been_saved)
        } else {
            resources.getString(R.string.no_companies_have_been_blocked)
        }
        val bodyText: String = if (mSearchType == CompanyTab.MY_COMPANY_SAVED) {
            resources.getString(R.string.save_the_companies)
        } else {
            resources.getString(R.string.block_the_companies)
        }
        header.text = headerText;
        body.text = bodyText;
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.app_orange))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab is restored from arguments on every create, including after recreation, so the
        // stored default above is only a placeholder until this runs.
        mSearchType = arguments!!.getSerializable("search_type") as CompanyTab;
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life.
        EventBus.register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this);
    }

    override fun onDestroyView() {
        // clear() disposes pending loads but keeps the container usable, so a later view can add
        // new loads.
        loadDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Any MyBrokersEvent reloads this tab, which keeps it in step with changes made elsewhere.
     */
    fun onEventMainThread(event: MyBrokersFragment.MyBrokersEvent) {
        loadBrokers();
    }

    override fun onRefresh() {
        loadBrokers();
    }

    fun openBroker(broker: BrokerItem) {
        // Assumes this fragment is hosted inside a MyBrokersFragment; the cast fails under any
        // other parent.
        var fragment: MyBrokersFragment = parentFragment as MyBrokersFragment
        fragment.showBroker(broker);
    }
}
