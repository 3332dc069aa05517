package app.shipments.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity

/**
 * ListView adapter of the shipment lists: a row is inflated with its holder kept in the view's
 * tag, and a recycled row is rebuilt when it no longer fits the row type at its new position.
 */
abstract class BaseShipmentListAdapter<T, VH>(activity: FragmentActivity) : BaseAdapter() {

    val context: Context = activity

    protected val itemData: MutableList<T> = ArrayList()

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(activity)

    abstract fun inflateRow(position: Int, parent: ViewGroup): View

    abstract fun createViewHolder(position: Int, view: View, parent: ViewGroup): VH

    abstract fun bindView(position: Int, view: View, parent: ViewGroup, viewHolder: VH)

    /**
     * Whether the recycled row can't show this position; the default keeps every recycled row.
     */
    open fun isViewTypeChanged(position: Int, convertView: View, parent: ViewGroup): Boolean = false

    val items: List<T>
        get() = itemData

    /** Shows these rows in place of the current ones. */
    fun setData(data: List<T>) {
        itemData.clear()
        itemData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = itemData.size

    override fun getItem(position: Int): T = itemData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: VH
        if (convertView == null || isViewTypeChanged(position, convertView, parent)) {
            view = inflateRow(position, parent)
            holder = createViewHolder(position, view, parent)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as VH
        }
        bindView(position, view, parent, holder)
        return view
    }
}
