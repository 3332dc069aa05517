/*
 * Binds onboarding trailer-type rows for a list: createView inflates the row layout,
 * createViewHolder wraps it in an EquipmentViewHolder, and bindView fills that holder's label and
 * icon from the Equipment at the same position in the base adapter's items.
 */
package app.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.shipments.list.BaseListAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Equipment

class EquipmentAdapter(context: Context) : BaseListAdapter<Equipment, EquipmentAdapter.EquipmentViewHolder>(context) {

  override fun createView(position: Int, viewGroup: ViewGroup?): View {
    return LayoutInflater.from(context).inflate(R.layout.view_onboarding_equipment_item, viewGroup, false)
  }

  override fun createViewHolder(position: Int, view: View?, viewGroup: ViewGroup?): EquipmentViewHolder {
    // Expects the view that createView inflated; a null view throws here.
    return EquipmentViewHolder(view!!)
  }

  override fun bindView(position: Int, view: View?, viewGroup: ViewGroup?, equipmentViewHolder: EquipmentViewHolder?) {
    val equipment = items[position]

    equipmentViewHolder?.label?.setText(equipment.description)

    // Each of the five listed Equipment values selects its own trailer drawable; the label text
    // was already set from description above.
    when (equipment) {
      Equipment.Stepdeck -> equipmentViewHolder?.icon?.setImageResource(R.drawable.ic_trailer_stepdeck)
      Equipment.Flatbed -> equipmentViewHolder?.icon?.setImageResource(R.drawable.ic_trailer_flatbed)
      Equipment.Reefer -> equipmentViewHolder?.icon?.setImageResource(R.drawable.ic_trailer_refrigerated)
      Equipment.Van -> equipmentViewHolder?.icon?.setImageResource(R.drawable.ic_trailer_enclosed)
      Equipment.PowerOnly -> equipmentViewHolder?.icon?.setImageResource(R.drawable.ic_trailer_poweronly)
    }
  }

  /**
   * Looks up the label and icon child views once per inflated row, so bindView only has to set
   * their content.
   */
  class EquipmentViewHolder(rootView: View) {
    val label: TextView? = rootView.findViewById<View>(R.id.label) as TextView
    val icon: ImageView? = rootView.findViewById<View>(R.id.icon) as ImageView

  }
}
