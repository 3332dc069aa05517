package loads.list

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.profile.ProfileEditor
import app.shipment.list.ShipmentRateChecker
import app.shipments.SortOption
import banner.Banner
import app.board.capacityratio.SortType
import android.view.ViewGroup
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.tools.response.Alert

/**
 * Adapter of the load board list: the shipment rows and the list header (counts, add alert, save
 * search) of SavedSearchHeaderAdapter, the loading state of the list foot, and the screen's
 * callbacks for the row actions.
 */
class ShipmentsSearchAdapter(
    activity: FragmentActivity,
    val searchType: LoadsSearchView.SearchType = LoadsSearchView.SearchType.SHIPMENT_LIST
) : SavedSearchHeaderAdapter(activity) {

    var cardNameProvider: (() -> String)? = null

    /** Foot of the list: 1 loading, 4 loaded, 7 failed (retry). */
    var loadingState = 4
        private set
    private var fromAlert = false
    private var banner: Banner? = null
    private var sortTypeListener: LoadsSearchView? = null
    private var brokerSortTypeListener: LoadsSearchView? = null

    private var onCta: ((String, Shipment) -> Unit)? = null
    private var onSuggestedCta: ((String, Shipment, Boolean) -> Unit)? = null
    private var onLoadListAction: ((String, Int, Shipment) -> Unit)? = null
    private var onShipmentClick: ((Int, Shipment, Boolean) -> Unit)? = null
    private var onRetry: (() -> Unit)? = null
    private var onLoadMore: (() -> Unit)? = null
    private var onFeedback: (() -> Unit)? = null
    private var onEditProfile: (() -> Unit)? = null
    private var onReload: (() -> Unit)? = null
    private var onUpdateSearch: (() -> Unit)? = null
    private var onShowCount: ((Int) -> Unit)? = null
    private var onScrollToShipment: ((Shipment) -> Unit)? = null
    private var onMessage: ((String) -> Unit)? = null
    private var onSortChanged: ((SortType) -> Unit)? = null
    private var onBrokerSortChanged: ((SortOption) -> Unit)? = null
    private var onBannerChanged: ((Banner?) -> Unit)? = null

    init {
        setListener(RowActions())
    }

    /** Shipment rows, banners and suggestions left out. */
    val loadedCount: Int
        get() = itemData.count { it.shipment != null }

    fun setShipments(list: List<ShipmentItemModel>) {
        itemData.clear()
        itemData.addAll(list)
        onShowCount?.invoke(totalCount)
        notifyDataSetChanged()
    }

    fun clear() {
        itemData.clear()
        totalCount = 0
        similarCount = 0
        alertCount = 0
        notifyDataSetChanged()
    }

    fun setLoading2(state: Int) {
        loadingState = state
        notifyDataSetChanged()
    }

    fun setFromAlert(fromAlert: Boolean) {
        this.fromAlert = fromAlert
    }

    fun setBanner(banner: Banner) {
        this.banner = banner
        onBannerChanged?.invoke(banner)
        notifyDataSetChanged()
    }

    /** The presenters that the sort header of the list reloads. */
    fun setSortTypeListener(listener: LoadsSearchView) {
        sortTypeListener = listener
    }

    fun setBrokerSortTypeListener(listener: LoadsSearchView) {
        brokerSortTypeListener = listener
    }

    /** A sort picked in the list header of the capacity lists: the screen re-sorts and the presenter reloads. */
    fun changeSort(sort: SortType) {
        onSortChanged?.invoke(sort)
        sortTypeListener?.refresh()
    }

    /** A sort picked in the list header of the lane lists. */
    fun changeBrokerSort(sort: SortOption) {
        onBrokerSortChanged?.invoke(sort)
        brokerSortTypeListener?.refresh()
    }

    fun setOnAlertClickListener(listener: () -> Unit) { onAddClick = listener }
    fun setOnSaveSearchListener(listener: (Alert) -> Unit) { onAlertClick = listener }
    fun setOnUnsaveSearchListener(listener: (Alert) -> Unit) { onSavedSearchClick = listener }
    fun setOnCtaListener(listener: (String, Shipment) -> Unit) { onCta = listener }
    fun setOnSuggestedCtaListener(listener: (String, Shipment, Boolean) -> Unit) { onSuggestedCta = listener }
    fun setOnLoadListActionListener(listener: (String, Int, Shipment) -> Unit) { onLoadListAction = listener }
    fun setOnShipmentClickListener(listener: (Int, Shipment, Boolean) -> Unit) { onShipmentClick = listener }
    fun setOnRetryListener(listener: () -> Unit) { onRetry = listener }
    fun setOnLoadMoreListener(listener: () -> Unit) { onLoadMore = listener }
    fun setOnFeedbackListener(listener: () -> Unit) { onFeedback = listener }
    fun setOnEditProfileListener(listener: () -> Unit) { onEditProfile = listener }
    fun setOnReloadListener(listener: () -> Unit) { onReload = listener }
    fun setOnUpdateSearchListener(listener: () -> Unit) { onUpdateSearch = listener }
    fun setOnShowCountListener(listener: (Int) -> Unit) { onShowCount = listener }
    fun setOnScrollToShipmentListener(listener: (Shipment) -> Unit) { onScrollToShipment = listener }
    fun setOnMessageListener(listener: (String) -> Unit) { onMessage = listener }
    fun setOnSortChangedListener(listener: (SortType) -> Unit) { onSortChanged = listener }
    fun setOnBrokerSortChangedListener(listener: (SortOption) -> Unit) { onBrokerSortChanged = listener }
    fun setOnBannerChangedListener(listener: (Banner?) -> Unit) { onBannerChanged = listener }

    /** The foot row: retry after a failure, otherwise the next page. */
    fun onFooterClick() {
        if (loadingState == 7) onRetry?.invoke() else onLoadMore?.invoke()
    }

    /** Row actions of the shipment cards, handed to the screen as list actions and CTAs. */
    private inner class RowActions : ShipmentActionListener {
        override fun onHideClick(position: Int, shipment: Shipment) { onLoadListAction?.invoke("hide", position, shipment) }
        override fun onDetailClick(position: Int, shipment: Shipment) { onShipmentClick?.invoke(position, shipment, true) }
        override fun onFavoriteClick(position: Int, shipment: Shipment) { onLoadListAction?.invoke("favorite", position, shipment) }
        override fun onBidClick(position: Int, shipment: Shipment) { onCta?.invoke("bid", shipment) }
        override fun onCallClick(position: Int, shipment: Shipment) { onCta?.invoke("call", shipment) }
        override fun onMessageClick(position: Int, shipment: Shipment, s: String) { onMessage?.invoke(s) }
        override fun onMapClick(position: Int, shipment: Shipment) { onScrollToShipment?.invoke(shipment) }
        override fun onSaveClick(position: Int, shipment: Shipment) { onLoadListAction?.invoke("save", position, shipment) }
        override fun onShareClick(position: Int, shipment: Shipment) { onLoadListAction?.invoke("share", position, shipment) }
        override fun onItemClick(position: Int, shipment: Shipment) { onShipmentClick?.invoke(position, shipment, true) }
        override fun onMenuAction(position: Int, shipment: Shipment, rateChecker: ShipmentRateChecker) { onLoadListAction?.invoke("menu", position, shipment) }
        override fun onItemAction(position: Int, shipment: Shipment, action: String) {
            if (action == "suggested") onSuggestedCta?.invoke(action, shipment, true) else onLoadListAction?.invoke(action, position, shipment)
        }
        override fun onItemView(position: Int, shipment: Shipment, view: View) {}
    }

    /** Header of the loads to anywhere shown for an empty search: the picked destination tab. */
    class AnyWhereViewHolder(val adapter: ShipmentsSearchAdapter, val view: View, val position: Int) {
        fun bindAnyWhere(position: Int, selection: SuggestionSelection) {
            val title = selection.citySelect?.toString() ?: "Anywhere"
            headerText(view).text = title
            view.setOnClickListener { adapter.onReload?.invoke() }
        }
    }

    /** Header of the lane suggestions shown for an empty search: the picked lane tab. */
    class LanesViewHolder(val adapter: ShipmentsSearchAdapter, val view: View) {
        fun bindLanes(position: Int, selection: EmptyLaneSelection) {
            headerText(view).text = "Try these lanes"
            view.setOnClickListener { adapter.onUpdateSearch?.invoke() }
        }
    }

    /** List banner asking for a profile field (USDOT number, phone) with its input and button. */
    class InputBannerViewHolder(val view: View, val editText: EditText, val button: TextView)

    companion object {
        private fun headerText(view: View): TextView {
            val group = view as android.view.ViewGroup
            return group.getChildAt(0) as? TextView ?: TextView(view.context).also { group.addView(it) }
        }

        /** The banner's button is on only for a valid value of a field that may still be set. */
        fun setButtonState(editor: ProfileEditor, holder: InputBannerViewHolder, value: String) {
            holder.button.isEnabled = editor.isEditable() && editor.isValidField(value)
        }
    }
}
