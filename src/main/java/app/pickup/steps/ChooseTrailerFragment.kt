/*
 * Adds one CheckBox per valid Equipment to the options layout, pre-ticked from the saved home
 * filter. Each box carries its Equipment in its tag. Next rereads the home filter, replaces its
 * equipment list with the ticked boxes' equipment, saves it, and then calls the listener.
 */
package app.pickup.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prefs.AppPrefs
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Equipment

/**
 * Sign-up step: the trailer types the user runs become the equipment of the home search. Next is
 * enabled once one is chosen.
 */
class ChooseTrailerFragment : Fragment() {

    /** Not saved; a recreated step has no listener and Next only saves the choice. */
    private var nextListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_trailer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved and offered equipment are matched by serviceKey, not object identity, so a
        // reloaded filter still ticks the right boxes.
        val chosen = AppPrefs.loadHomeFilter().equipmentList.orEmpty().map { it.serviceKey }.toSet()
        val options = view.findViewById<LinearLayout>(R.id.trailer_options)
        val next = view.findViewById<TextView>(R.id.trailer_next)
        // Boxes follow Equipment.ALL order, skipping entries that fail isValidEquipment.
        val boxes = Equipment.ALL.filter { it.isValidEquipment() }.map { equipment ->
            CheckBox(requireContext()).apply {
                text = equipment.description
                isChecked = equipment.serviceKey in chosen
                tag = equipment
                options.addView(this)
            }
        }
        // Next is enabled when at least one box is ticked; running update once here disables it
        // when no saved key matched.
        val update = { next.isEnabled = boxes.any { it.isChecked } }
        boxes.forEach { box -> box.setOnCheckedChangeListener { _, _ -> update() } }
        update()
        next.setOnClickListener {
            // The filter is loaded again at click time so its other fields stay as stored; only
            // equipmentList is replaced.
            val filter = AppPrefs.loadHomeFilter()
            // Example: ticking the first and third boxes saves those two Equipment values in ALL
            // order, whatever order they were ticked in.
            filter.equipmentList = boxes.filter { it.isChecked }.map { it.tag as Equipment }
            AppPrefs.setHomeFilter(filter)
            nextListener?.invoke()
        }
    }

    companion object {
        fun newInstance(nextListener: () -> Unit): ChooseTrailerFragment =
            ChooseTrailerFragment().also { it.nextListener = nextListener }
    }
}
