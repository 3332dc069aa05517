package com.dralerex.truckloads.view.command.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLocationInfo
import app.binding.DetailPanelBinding
import extensions.normalBackgroundColor
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible
import app.loads.buildPriceSpan
import app.loads.buildStopCountSpan
import app.loads.buildTimeSpan
import app.loads.buildTimeSpanFromText
import app.loads.parseStatus

/**
 * The command loads list: an optional header row, one card per load, and a loading row at the end
 * while more pages can be fetched. The loading row asks the load-more listener for the next page
 * when it is bound, once per page.
 */
class LoadAdapter(
    onActionClick: (CommandLoad, CommandAction) -> Unit,
    onMenuClick: (CommandLoad, ImageView) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Receives the card actions: select, assign, reassign and upload. */
    internal val actionCallback = onActionClick

    /** Receives taps on a card's menu icon, with the icon so the menu can be anchored to it. */
    internal val menuCallback = onMenuClick

    private val loads = ArrayList<CommandLoad>()
    private var header: View? = null
    private var loadMoreListener: (() -> Unit)? = null
    private var recyclerView: RecyclerView? = null
    private var loadingMore = false
    private var loadMoreEnd = false

    /** The loads shown, in list order. */
    val items: List<CommandLoad>
        get() = loads

    inner class LoadViewHolder(val binding: DetailPanelBinding) : RecyclerView.ViewHolder(binding.root)

    private class RowViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addHeader(view: View) {
        header = view
        notifyDataSetChanged()
    }

    /**
     * The listener is posted to the list, so it never runs while the list is laying out its rows.
     */
    fun setLoadMoreListener(listener: () -> Unit, recyclerView: RecyclerView) {
        loadMoreListener = listener
        this.recyclerView = recyclerView
    }

    /** Replaces the loads, for a first page or a reload. */
    fun setItems(data: List<CommandLoad>) {
        loads.clear()
        loads.addAll(data)
        loadingMore = false
        loadMoreEnd = false
        notifyDataSetChanged()
    }

    /** Appends the next page. */
    fun addItems(data: List<CommandLoad>) {
        loads.addAll(data)
        loadingMore = false
        notifyDataSetChanged()
    }

    /** Shows the loading row again, so the next page is asked for when it comes into view. */
    fun showLoadMore() {
        loadingMore = false
        loadMoreEnd = false
        notifyDataSetChanged()
    }

    /** With end true there are no more pages and the loading row is removed. */
    fun setLoadMoreEnd(end: Boolean) {
        loadMoreEnd = end
        notifyDataSetChanged()
    }

    private fun headerCount(): Int = if (header != null) 1 else 0

    private fun hasLoadMoreRow(): Boolean =
        loadMoreListener != null && !loadMoreEnd && loads.isNotEmpty()

    override fun getItemCount(): Int = headerCount() + loads.size + if (hasLoadMoreRow()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position < headerCount() -> TYPE_HEADER
        position - headerCount() < loads.size -> TYPE_LOAD
        else -> TYPE_LOAD_MORE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_HEADER -> {
                // A header view kept from an earlier list is taken off it first.
                val view = header!!
                (view.parent as? ViewGroup)?.removeView(view)
                RowViewHolder(view)
            }

            TYPE_LOAD -> LoadViewHolder(
                DetailPanelBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.detail_panel, parent, false)
                )
            )

            else -> RowViewHolder(ProgressBar(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadViewHolder -> bindLoad(holder, loads[position - headerCount()])
            is RowViewHolder -> if (getItemViewType(position) == TYPE_LOAD_MORE && !loadingMore) {
                loadingMore = true
                loadMoreListener?.let { listener -> recyclerView?.post { listener() } }
            }
        }
    }

    /**
     * A load without a status is stored on the device only, so its card offers the upload; a load
     * on the server offers assigning until it has a driver or team, and reassigning after.
     */
    private fun bindLoad(holder: LoadViewHolder, load: CommandLoad) {
        with(holder.binding) {
            origin.text = cityText(load.pickup)
            destination.text = cityText(load.delivery)
            loadInfo.pickupTitle.text = "PICK UP"
            loadInfo.pickupValue.text = timeText(load.pickup)
            loadInfo.deliveryTitle.text = "DELIVERY"
            loadInfo.deliveryValue.text = timeText(load.delivery)
            loadInfo.stopsTitle.text = "STOPS"
            loadInfo.stopsValue.text = (load.stopNumber ?: 0).buildStopCountSpan()
            loadInfo.revenueTitle.text = "REVENUE"
            loadInfo.revenueValue.text = load.price?.buildPriceSpan() ?: "--"
            equipType.text = load.equipType ?: "--"

            // The text color and the badge background come from the same parsed status.
            val loadStatus = load.statusLoad.parseStatus()
            status.text = load.statusLoad
            status.setTextColorRes(loadStatus.textColor)
            statusBg.normalBackgroundColor = ContextCompat.getColor(root.context, loadStatus.backgroundColor)

            val assigned = load.driver != null || load.teamDriver != null
            driverDetails.setVisible(assigned)
            val action: () -> Unit = when {
                load.statusLoad == null -> {
                    assign.text = "Upload"
                    LoadUploadAction(this@LoadAdapter, load)
                }

                !assigned -> {
                    assign.text = "Assign"
                    LoadAssignAction(this@LoadAdapter, load)
                }

                else -> {
                    assign.text = "Reassign"
                    LoadReassignAction(this@LoadAdapter, load)
                }
            }
            assign.setDebouncedClick { action() }
            menu.setDebouncedClick { LoadMenuAction(this@LoadAdapter, load, holder)() }
            root.setDebouncedClick { LoadSelectAction(this@LoadAdapter, load)() }
        }
    }

    /** "City, ST" of a stop, or "--" when the stop has no location. */
    private fun cityText(stop: CommandLocationInfo?): String {
        val location = stop?.location ?: return "--"
        val city = location.realCity ?: location.showCity ?: location.city
        return listOfNotNull(city, location.state).joinToString(", ").ifEmpty { "--" }
    }

    /** The text form of a stop's time wins over the numeric one; neither gives an empty span. */
    private fun timeText(stop: CommandLocationInfo?): SpannableStringBuilder {
        val time = stop?.time
        return time?.timeFromString?.buildTimeSpanFromText()
            ?: time?.timeFrom?.buildTimeSpan()
            ?: SpannableStringBuilder()
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_LOAD = 1
        private const val TYPE_LOAD_MORE = 2
    }
}
