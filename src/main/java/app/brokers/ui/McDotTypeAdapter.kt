/*
 * Feeds a text dropdown with McDotType values, MC and USDOT unless a different list is given, and
 * labels each entry with the string resource that value carries.
 */
package app.brokers.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.adapter.SimpleTextAdapter
import com.dralerex.truckloads.model.profile.McDotType

internal class McDotTypeAdapter(context: Context, items: List<McDotType> = listOf(McDotType.MC, McDotType.USDOT)) : SimpleTextAdapter<McDotType>(context) {
    override fun bindView(position: Int, view: View, parent: ViewGroup, viewHolder: ViewHolder) {
        val item = getItem(position)
        viewHolder.label.setText(item.descriptionResId)
    }

    init {
        setData(items)
    }
}
