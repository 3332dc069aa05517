package app.widgets

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.navigation.Navigator
import dialogs.BaseDialogFragment

/**
 * A dialog listing items() to pick one from, each with its title and subtitle; the item given to
 * selectItem shows checked. A tap hands the picked item's title under argKeyName() to the screen
 * that showed the dialog, as a result with the dialog's id and RESULT_OK, and closes the dialog.
 */
abstract class BaseSelectFragment<T> : BaseDialogFragment() {

    private var selectedItem: T? = null

    abstract fun items(): List<T>

    abstract fun titleOf(item: T): String

    abstract fun subtitleOf(item: T): String

    /** The result key the picked item's title travels under. */
    abstract fun argKeyName(): String

    open fun clearViewCache() {}

    fun selectItem(item: T?) {
        selectedItem = item
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val items = items()
        val listView = ListView(inflater.context)
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.adapter = object : ArrayAdapter<T>(inflater.context, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val item = items[position]
                view.findViewById<TextView>(android.R.id.text1).text = titleOf(item)
                view.findViewById<TextView>(android.R.id.text2).text = subtitleOf(item)
                return view
            }
        }
        val selectedIndex = items.indexOf(selectedItem)
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val data = Bundle()
            data.putString(argKeyName(), titleOf(items[position]))
            Navigator.deliverResult(this, dialogId, Activity.RESULT_OK, data)
            dismissAllowingStateLoss()
        }
        return listView
    }
}
