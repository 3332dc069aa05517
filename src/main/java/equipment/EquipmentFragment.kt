/*
 * Selection dialog for equipment built on BaseSelectFragment. newInstance stores the current
 * equipment description in the arguments, and onCreateView preselects the matching valid entry
 * from Equipment.ALL before the base view is built. The list offers Equipment.OTHER_EQUIPMENTS and
 * shows each item's description as both its title and its subtitle.
 */
package equipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.widgets.BaseSelectFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Equipment
import dialogs.BaseDialogFragment

class EquipmentFragment: BaseSelectFragment<Equipment>() {

    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // arguments!! throws if the fragment was built without newInstance. A null or unmatched
        // string makes firstOrNull pass null to selectItem.
        val arguments = arguments!!
        val equipmentString = arguments.getString("ARG_INITIAL_EQUIPMENT")
        selectItem(Equipment.ALL.firstOrNull {
            it.isValidEquipment() && it.description == equipmentString })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun argKeyName(): String {
        return argKey
    }

    companion object Factory {
        fun newInstance(equipmentString: String): EquipmentFragment {
            val args = BaseDialogFragment.createArgs(R.id.title_select_equipment)
            args.putString("ARG_INITIAL_EQUIPMENT", equipmentString)
            val fragment = EquipmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Key name returned by argKeyName.
     */
    private var argKey = "ARG_EQUIPMENT"
    private var otherEquipments = Equipment.OTHER_EQUIPMENTS

    /**
     * The preselection search uses Equipment.ALL, but only OTHER_EQUIPMENTS are listed here.
     */
    override fun items() : List<Equipment> = otherEquipments
    override fun titleOf(item : Equipment) = item.description
    override fun subtitleOf(item : Equipment) = item.description

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
