/*
 * Shows the tools menu as a grid under a full-width header. A ConcatAdapter joins a HeaderAdapter
 * and a ToolsAdapter, and a span lookup widens the first position. A tool tap is routed by the
 * tool's icon resource to a fragment navigation or an activity launch, each paired with an
 * analytics event. The top image opens the left drawer when the host is a TLTabActivity.
 */
package app.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shipment.HeaderAdapter
import analytics.AnalyticsHelper
import app.base.BaseFragment
import app.binding.IconTitleItemBinding
import app.binding.RelativeRecyclerBinding
import app.binding.SingleTextViewBinding
import app.navigation.Navigator
import app.prefs.AppPrefs
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.tools.AlertActivity

class ToolsFragment : BaseFragment() {

    private lateinit var viewBinding: RelativeRecyclerBinding
    private lateinit var headerBinding: SingleTextViewBinding

    fun isTopLevel(): Boolean {
        return true
    }

    fun hasDrawerButton(): Boolean {
        return true
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RelativeRecyclerBinding.inflate(inflater!!, container, false)
        // The header is inflated against the list for its layout params but not attached.
        // HeaderAdapter later shows it as position 0 of the joined list.
        headerBinding = SingleTextViewBinding.inflate(inflater, viewBinding.viewOrderList, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        viewBinding.myBookingImg.setOnClickListener {
            // Because of the as? cast, a tap under any other host does nothing.
            val activity = activity as? TLTabActivity
            activity?.openLeftDrawer()
        }

        val layoutManager = viewBinding.viewOrderList.layoutManager as GridLayoutManager
        // The header takes the full row; each tool takes one span
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions here count across the whole ConcatAdapter. With spanCount 3, the
                // header at 0 fills 3 spans and the tool at position 1 (tools[0]) fills one.
                return if (position == 0) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }

        val headerAdapter = HeaderAdapter(headerBinding)
        val toolsAdapter = ToolsAdapter()

        viewBinding.viewOrderList.adapter = ConcatAdapter(headerAdapter, toolsAdapter)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tools are identified by icon resource, so each must have a distinct icon. An icon not listed
     * here makes the tap do nothing.
     */
    private fun handleToolClick(tool: ToolItem) {
        when (tool.icon) {
            R.drawable.ic_capacity_indicator -> {
                Navigator.navigate(this, TruckSearchFragment.newInstance())
                AnalyticsHelper.trackMarketInsightAction("capacity indicator")
            }
            R.drawable.ic_fuel_surcharge_calculator -> {
                Navigator.navigate(this, FuelCalculatorFragment.newInstance("tools", null))
                AnalyticsHelper.trackMarketInsightAction("fuel surcharge calculator")
            }
            R.drawable.ic_load_alert -> {
                // Load alerts open a separate activity rather than a fragment in the navigator.
                // The "source" extra tells it where the user came from.
                val intent = Intent(activity, AlertActivity::class.java).apply {
                    putExtra("source", "tools")
                }
                startActivity(intent)
                AnalyticsHelper.trackMarketInsightAction("load alerts")
            }
            R.drawable.ic_load_density_report -> {
                Navigator.navigate(this, CapacityRatioFragment.create(null))
                AnalyticsHelper.trackMarketInsightAction("load density report")
            }
            R.drawable.ic_load_profit_calculator -> {
                Navigator.navigate(this, ProfitCalculatorFragment.newInstance(null, source = "tool"))
                AnalyticsHelper.trackMarketInsightAction("load profit calculator")
            }
            R.drawable.ic_rate_check -> {
                // Rate check starts from the saved home filter, so it opens with the user's last
                // home search settings.
                val filter = AppPrefs.loadHomeFilter()
                Navigator.navigate(this, RateCheckFragment.newInstance("tools", filter))
                AnalyticsHelper.trackMarketInsightAction("rate check")
            }
        }
    }

    private inner class ToolsAdapter : RecyclerView.Adapter<ToolViewHolder>() {

        /**
         * List order is grid order. The "\n" in each title splits it over two lines.
         */
        private val tools = listOf(
                ToolItem(R.drawable.ic_load_profit_calculator, "Load Profit\nCalculator"),
                ToolItem(R.drawable.ic_fuel_surcharge_calculator, "Fuel Surcharge\nCalculator"),
                ToolItem(R.drawable.ic_rate_check, "Rate\nCheck"),
                ToolItem(R.drawable.ic_load_density_report, "Load Density\nReport"),
                ToolItem(R.drawable.ic_capacity_indicator, "Capacity\nIndicator"),
                ToolItem(R.drawable.ic_load_alert, "Load\nAlerts")
        )

        override fun onBindViewHolder(holder: ToolViewHolder, pos: Int) {
            val tool = tools[pos]
            holder.binding.icon.setImageResource(tool.icon)
            holder.binding.title.text = tool.title
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
            val binding = IconTitleItemBinding.inflate(layoutInflater, parent, false)
            val holder = ToolViewHolder(binding)
            holder.binding.root.setOnClickListener {
                // bindingAdapterPosition counts within ToolsAdapter alone, so it indexes tools
                // directly without skipping the header. NO_POSITION means the holder is no longer
                // bound, and the tap is ignored.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    handleToolClick(tools[position])
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return tools.size
        }

    }

    /**
     * icon is both the image shown and the key handleToolClick uses to choose the action.
     */
    private class ToolItem(val icon: Int, val title: String)

    private class ToolViewHolder(val binding: IconTitleItemBinding) : RecyclerView.ViewHolder(binding.root)
}
