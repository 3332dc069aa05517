/*
 * Shows a list of trailer types with the current one marked, and on a tap sends the chosen type's
 * service key back to the requesting fragment and closes. newInstance stores the current key and a
 * contains_all flag in the arguments. setupList reads them, builds an EquipmentAdapter over
 * Equipment.CAPACITY_ALL and points its onItemClick at returnSelection. The fragment and its
 * adapter each keep their own selectedEquipment: the fragment's value goes into the result bundle,
 * and the adapter's value decides which row is highlighted.
 */
package app.tools

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.IconRowBinding6
import app.binding.ToolbarListBinding4
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Equipment
import app.navigation.Navigator

class EquipmentPickerFragment : BaseFragment() {
    /**
     * Set in onCreateContentView before setupToolbar and setupList run, because both of them read
     * it.
     */
    private lateinit var viewBinding: ToolbarListBinding4
    private lateinit var adapter: EquipmentAdapter
    private var selectedEquipment: Equipment? = null
    /**
     * Returned unchanged by onBackPressed. The shown code never assigns it after its initial
     * false.
     */
    private var interceptBack = false

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the framework passes a null inflater. The binding has to exist before
        // the two setup calls below.
        viewBinding = ToolbarListBinding4.inflate(inflater!!, container, false)

        setupToolbar()
        setupList()

        return viewBinding.root
    }

    override fun onBackPressed(): Boolean {
        return interceptBack
    }

    fun setupToolbar() {
        val toolbar: Toolbar = viewBinding.toolbar

        // SRC_ATOP keeps the shape and alpha of icon_back but paints it in tp_col1.
        val navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_back)!!
            .apply {
                setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.tp_col1),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }

        toolbar.navigationIcon = navigationIcon
        // Closing from the toolbar goes straight to close(), so no result is delivered and this
        // fragment does not set resultCode.
        toolbar.setNavigationOnClickListener {
            close()
        }
    }

    private fun setupList() {
        // Maps the service key stored by newInstance back to an Equipment. The result is nullable,
        // and when it is null no row starts highlighted.
        selectedEquipment =
            Equipment.byCapacityRatioServiceKey(arguments?.getString("equipment"))

        // Falls back to false both when the key is missing and when there are no arguments.
        val containsAll = arguments?.getBoolean("contains_all") ?: false

        // First removes the entry described as "Other", then removes Equipment.All unless
        // contains_all is true. Example: with the default false, the rows are CAPACITY_ALL minus
        // Other and All.
        val equipments = Equipment.CAPACITY_ALL.filter {
            it.description != "Other"
        }.let { list ->
            if (!containsAll) {
                list.filter { it != Equipment.All }
            }
            else {
                list
            }
        }

        adapter = EquipmentAdapter(equipments).also {
            // The initial highlight is set only when the argument resolved to a type.
            if (selectedEquipment != null)
                it.setSelected(selectedEquipment!!)

            // A tap updates both selections, repaints the highlight and then calls
            // returnSelection, which delivers the result and closes. There is no separate confirm
            // step.
            it.onItemClick = { equipment ->
                selectedEquipment = equipment
                it.setSelected(equipment)
                returnSelection()
            }
        }

        // The row count never changes after setup, so the list can skip re-measuring itself for
        // adapter changes.
        viewBinding.itemList.setHasFixedSize(true)
        viewBinding.itemList.layoutManager =
            LinearLayoutManager(
                activity
            )
        viewBinding.itemList.adapter = adapter
    }

    private fun returnSelection() {
        // resultCode and requestCode are inherited from BaseFragment, and the same values are
        // passed to Navigator.deliverResult.
        resultCode = Activity.RESULT_OK

        val result = Bundle().apply {
            // Only onItemClick reaches this method, and it assigns selectedEquipment first, so the
            // key here is always the tapped row's.
            putString("equipment", selectedEquipment?.serviceKey)
        }

        // The result is delivered before close() runs.
        Navigator.deliverResult(this, requestCode, resultCode, result)

        close()
    }

    companion object Factory {
        /**
         * equip is the service key that setupList resolves with byCapacityRatioServiceKey.
         * containsAll controls whether the Equipment.All row is listed.
         */
        fun newInstance(equip: String, containsAll: Boolean = false) =
            EquipmentPickerFragment().apply {
                arguments = Bundle().also {
                    it.putString("equipment", equip)
                    it.putBoolean("contains_all", containsAll)
                }
            }
    }

    /**
     * An inner class, so binding can use the fragment's context and requireContext.
     */
    inner class EquipmentAdapter(private val equipmentList: List<Equipment>) :
        RecyclerView.Adapter<EquipmentAdapter.ViewHolder>() {

        var onItemClick: ((Equipment) -> Unit)? = null

        /**
         * Kept apart from the fragment's field. Only setSelected changes it.
         */
        private var selectedEquipment: Equipment? = null

        override fun getItemCount(): Int {
            return equipmentList.size
        }

        fun setSelected(equipment: Equipment) {
            selectedEquipment = equipment
            // Rebinds every row so that the old highlight is cleared and the new one is drawn.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflates with the fragment's context, not parent.context, and attaches to parent
            // only for layout params.
            val binding = IconRowBinding6.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val equipment = equipmentList[position]

            // Only the first row hides its divider. Both branches set visibility because recycled
            // holders keep their previous state.
            if (position == 0) {
                holder.equipmentDivider.visibility = View.GONE
            }
            else {
                holder.equipmentDivider.visibility = View.VISIBLE
            }

            holder.equipmentText.text = equipment.description

            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows.
            holder.equipmentLayout.setOnClickListener { onItemClick?.invoke(equipment) }

            // Compared with the adapter's own selection. Text color and check visibility are set
            // in both branches so recycled rows never keep a stale highlight.
            if (equipment == selectedEquipment) {
                holder.equipmentText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.tp_light_green)
                )

                holder.equipmentCheck.visibility = View.VISIBLE
            } else {
                holder.equipmentText.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tp_text_col6
                    )
                )

                holder.equipmentCheck.visibility = View.GONE
            }
        }

        /**
         * Caches the row's four views once, when the holder is created.
         */
        inner class ViewHolder(viewBinding: IconRowBinding6) : RecyclerView.ViewHolder(viewBinding.root) {
            val equipmentLayout: RelativeLayout = viewBinding.equipmentLayout
            val equipmentText: TextView = viewBinding.equipmentText
            val equipmentCheck: ImageView = viewBinding.equipmentCheck
            val equipmentDivider: LinearLayout = viewBinding.equipmentDivider
        }
    }
}
