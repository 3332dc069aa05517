/*
 * A vertical picker list that snaps one row into place, restyles the rows around the snapped one,
 * and reports the snapped index to a callback set by the caller. setData must run before any
 * scroll or snap event, because it creates the lateinit adapter that the snap listener writes to.
 * setDataAndSelect runs setData, scrolls to an index, and reports the snap position at once. The
 * padding value goes to the adapter and is also subtracted when scrolling.
 */
package com.dralerex.truckloads.view.command.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.command.adapter.ScheduleTextAdapter
import app.binding.RecyclerListBinding3
import app.widgets.IndexListener
import app.widgets.attachSnapListener
import app.widgets.findSnapPosition

/**
 * Custom wheel view with scroll and fling functionality.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private val binding = RecyclerListBinding3.bind(LinearLayout.inflate(context, R.layout.recycler_list_3, this))
    private lateinit var snapHelper: SnapHelper
    private var listener: ((Int) -> Unit) = {}
    private lateinit var pickerAdapter: ScheduleTextAdapter
    private var data: List<String> = emptyList()
    /**
     * Row offset shared by the adapter and scrollToItem; with the default 2, scrollToItem(5)
     * scrolls to position 3.
     */
    private var padding = 2

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        snapHelper = LinearSnapHelper()
        binding.list.attachSnapListener(snapHelper, listener = object : IndexListener {
            override fun onIndexSelected(position: Int) {
                // Rebind the selected row and the two rows on each side so they restyle
                pickerAdapter.selection = position
                pickerAdapter.notifyItemChanged(position - 2)
                pickerAdapter.notifyItemChanged(position - 1)
                pickerAdapter.notifyItemChanged(position)
                pickerAdapter.notifyItemChanged(position + 1)
                pickerAdapter.notifyItemChanged(position + 2)
                // The callback is posted, so it runs after this snap callback returns and after
                // the rebinds above are queued; positions at or past data.size are never reported.
                binding.list.post {
                    if(position < data.size) listener(position)
                }
            }
        })
    }

    fun setDataAndSelect(list: List<String>, index: Int) {
        setData(list)
        if (index != -1) {
            scrollToItem(index)
            val snapPosition = snapHelper.findSnapPosition(binding.list)
            // The snap position is -1 when nothing is snapped; that and any index past the data
            // are not reported.
            if (snapPosition != -1 && snapPosition < this.data.size) listener(snapPosition)
        }

    }

    fun setData(list: List<String>) {
        this.data = list
        // Each call builds a new adapter, which drops the previous adapter's selection.
        pickerAdapter = ScheduleTextAdapter(list, padding)
        binding.list.apply {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = pickerAdapter
            // The default animator is a SimpleItemAnimator; turning off change animations lets
            // notifyItemChanged restyle rows without a cross-fade.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun scrollToItem(index: Int) {
        binding.list.scrollToPosition(index - padding)
    }

    fun getCurrentValue(): String {
        // There is no bounds check, so an empty list or a -1 snap position makes data[index]
        // throw.
        val index = snapHelper.findSnapPosition(binding.list)
        return data[index]
    }
}
