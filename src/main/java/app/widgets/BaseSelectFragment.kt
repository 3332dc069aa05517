package app.widgets

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.navigation.Navigator
import dialogs.BaseDialogFragment

/**
 * A dialog listing items to pick one from. The picked item's title goes back to the opener with
 * the dialog id as request code, under the key argKeyName(), and the dialog closes.
 */
abstract class BaseSelectFragment<T : Any> : BaseDialogFragment() {

    private var selectedItem: T? = null

    abstract fun clearViewCache()

    abstract fun argKeyName(): String

    abstract fun items(): List<T>

    abstract fun titleOf(item: T): String

    abstract fun subtitleOf(item: T): String

    /**
     * Marks the item shown as chosen when the list opens; null marks none.
     */
    fun selectItem(item: T?) {
        selectedItem = item
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val items = items()
        val listView = ListView(requireContext())
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = object : ArrayAdapter<T>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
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
            val item = items[position]
            selectedItem = item
            val data = Bundle()
            data.putString(argKeyName(), titleOf(item))
            Navigator.deliverResult(this, dialogId, Activity.RESULT_OK, data)
            dismissAllowingStateLoss()
        }
        return listView
    }
}
