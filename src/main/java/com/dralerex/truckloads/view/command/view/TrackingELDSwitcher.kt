/*
 * A two-option toggle between a tracking tab and a log tab. It inflates a pair of text views and
 * listens for clicks on both. On each click it updates currentItem, restyles both texts, and then
 * notifies the listener. Only the two- and three-argument constructors call initViews, so only
 * views built through them have a binding and a current tab.
 */
package com.dralerex.truckloads.view.command.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.binding.PairBinding

class TrackingELDSwitcher : LinearLayout, View.OnClickListener {

    enum class Tab {
        TRACKING_INFO,
        HOS_LOG
    }

    private lateinit var binding: PairBinding
    lateinit var currentItem: Tab
    private var listener: ((tab: Tab) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        binding = PairBinding.bind(LayoutInflater.from(context).inflate(R.layout.pair_tracking_eld, this))
        binding.firstText.setOnClickListener(this)
        binding.secondText.setOnClickListener(this)
        // The default tab is set before the first styling pass because updateTabStyles reads the
        // lateinit currentItem.
        currentItem = Tab.TRACKING_INFO
        updateTabStyles()
    }

    private fun updateTabStyles() {
        // Each branch gives one text the enabled background with white text and the other the
        // disabled background with tpPrimary text.
        if (currentItem == Tab.TRACKING_INFO) {
            binding.secondText.setBackgroundResource(R.drawable.shape_radius_right_enable)
            binding.secondText.setTextColor(resources.getColor(R.color.white))
            binding.firstText.setBackgroundResource(R.drawable.shape_radius_left_disable)
            binding.firstText.setTextColor(resources.getColor(R.color.tpPrimary))
        } else {
            binding.secondText.setBackgroundResource(R.drawable.shape_radius_right_disable)
            binding.secondText.setTextColor(resources.getColor(R.color.tpPrimary))
            binding.firstText.setBackgroundResource(R.drawable.shape_radius_left_enable)
            binding.firstText.setTextColor(resources.getColor(R.color.white))
        }
    }

    override fun onClick(v: View) {
        // A click on any other id leaves currentItem unchanged, but the texts are still restyled
        // and the listener is still notified.
        when (v.id) {
            R.id.second_text_7 -> {
                currentItem = Tab.HOS_LOG
            }
            R.id.first_text_6 -> {
                currentItem = Tab.TRACKING_INFO
            }
        }
        updateTabStyles()
        // The listener fires on every click, including a click on the tab that is already
        // selected.
        listener?.invoke(currentItem)
    }

    fun setListener(listener: (tab: Tab) -> Unit) {
        this.listener = listener
    }

}
