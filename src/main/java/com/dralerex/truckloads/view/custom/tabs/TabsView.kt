/*
 * A bottom tab bar that builds one clickable item per TabType passed to setTabs and tags each
 * item's root view with its tab. A click records the tab as pending when it differs from activeTab
 * and tells the listener, but the bar does not change its own highlight. The host then calls
 * setActiveTabUI, which stores activeTab, recolors every item and refreshes the dots and the
 * Search badge. setTabs must run before setActiveTabUI, because the highlight and indicator passes
 * only visit items that setTabs has created.
 */
package com.dralerex.truckloads.view.custom.tabs

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import app.binding.TabItemBinding
import app.ui.tabs.OnTabSelectedListener
import app.drawer.TabType
import app.session.AlertManager

class TabsView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Last tab passed to setActiveTabUI, kept so that setRestricted can re-apply the highlight
     * without being given the tab again.
     */
    private var activeTab: TabType? = null
    private var restricted = false
    /**
     * Set by a click on a tab other than activeTab and cleared once that tab is highlighted, so
     * the bounce plays at most once per click and never for programmatic changes.
     */
    private var pendingTab: TabType? = null
    var listener: OnTabSelectedListener? = null

    private val tabItems: MutableList<TabItemBinding> = ArrayList()
    /**
     * Tabs given to setTabs, used by setActiveTab to tell whether the requested tab has its own
     * item.
     */
    private val tabs: MutableList<TabType> = ArrayList()

    init {
        // Fills the layout editor preview with sample tabs, since no host calls setTabs there.
        if (isInEditMode) {
            setTabs(listOf(TabType.Search, TabType.Booking, TabType.WeldaRix, TabType.Message, TabType.More))
        }
    }

    private fun addTabView(tab: TabType, index: Int) {
        // Inflated without attaching, then added explicitly; index -1 appends, so items follow the
        // order of the list given to setTabs.
        val binding = TabItemBinding.inflate(LayoutInflater.from(context), this, false)
        binding.text1.text = resources.getString(tab.title)
        binding.root.setOnClickListener(this)
        // The tag is the only link from a view back to its TabType and is read by onClick,
        // setActiveTab and updateIndicators.
        binding.root.tag = tab
        addView(binding.root, index)
        tabItems.add(binding)
    }

    private fun applyIconScale(tabViewIcon: ImageView, animator: ValueAnimator) {
        tabViewIcon.scaleX = animator.animatedValue as Float
        tabViewIcon.scaleY = animator.animatedValue as Float
    }

    private fun updateIndicators(visibleTabs: List<TabType>) {
        for (binding in tabItems) {
            val tabType = binding.root.tag as TabType
            // A dot shows only on tabs listed in visibleTabs, and every other tab hides its dot.
            binding.dot.visibility = if (visibleTabs.contains(tabType)) VISIBLE else GONE
            if (tabType == TabType.Search) {
                // Only the Search tab carries a badge, driven by AlertManager.totalDuration and
                // hidden when that value is zero or negative.
                val totalD = AlertManager.totalDuration
                if (totalD <= 0) {
                    binding.badge.visibility = GONE
                } else {
                    binding.badge.visibility = VISIBLE
                    // Values under 1000 are shown as they are (999 shows "999"); larger ones are
                    // divided by 1000 and given a K suffix.
                    if (totalD < 1000) {
                        binding.badge.text = totalD.toString()
                    } else {
                        binding.badge.text = "${totalD / 1000}K"
                    }
                }
            } else {
                binding.badge.visibility = GONE
            }
        }
    }

    private fun setActiveTab(tab: TabType?) {
        // In restricted mode, or for a tab that is not shown, the More tab is highlighted
        val active = if (tab == null) null else if (restricted || !tabs.contains(tab)) TabType.More else tab
        for (binding in tabItems) {
            val textView = binding.text1
            val tabViewIcon = binding.imageIcon
            val tabType = binding.root.tag as TabType
            if (active == tabType) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.ocean))
                tabViewIcon.setImageDrawable(ContextCompat.getDrawable(context, getTabIcon(tabType, true)))
                // pendingTab is cleared before the animation starts, so a later refresh of the
                // same tab does not replay it; the icon scales from 1 to 0.9 and back over 500 ms.
                if (pendingTab == tabType) {
                    pendingTab = null
                    ValueAnimator.ofFloat(1f, 0.9f, 1f).run {
                        addUpdateListener {
                            applyIconScale(tabViewIcon, it)
                        }
                        duration = 500
                        start()
                    }
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.smoke))
                tabViewIcon.setImageDrawable(ContextCompat.getDrawable(context, getTabIcon(tabType, false)))
            }
        }
    }

    fun setRestricted(restricted: Boolean) {
        // Redraws only when the mode actually changes and reuses the stored activeTab.
        if (this.restricted != restricted) {
            this.restricted = restricted
            setActiveTab(activeTab)
        }
    }

    override fun onClick(v: View?) {
        val tabType = v?.tag as TabType
        // Clicking the active tab again plays no animation but still reaches the listener.
        if (tabType != activeTab) {
            pendingTab = tabType
        }
        listener?.onTabSelected(tabType)
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    fun setActiveTabUI(tab: TabType?, showDotOn: List<TabType>) {
        activeTab = tab
        setActiveTab(tab)
        // The highlight is applied before the dots and badge, and both passes walk the same
        // tabItems.
        updateIndicators(showDotOn)
    }

    fun setTabs(tabs: List<TabType>) {
        // Views, the tab list and the bindings are all cleared before rebuilding; the new items
        // stay unhighlighted until setActiveTabUI runs again.
        removeAllViews()
        this.tabs.clear()
        this.tabs.addAll(tabs)
        tabItems.clear()
        for (tab in tabs) {
            addTabView(tab, -1)
        }
    }

    private fun getTabIcon(tab: TabType, selected: Boolean): Int {
        return if (selected) tab.activeImage else tab.normalImage
    }

    fun refresh() {
        // Only asks for a new layout and does not re-run the highlight or indicator passes.
        requestLayout()
    }
}
