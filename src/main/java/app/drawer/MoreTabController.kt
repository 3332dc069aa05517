/*
 * Drives a bottom sheet that lists the secondary tabs and a membership banner, drawn over a root
 * view that dims as the sheet opens. toggleSheet refreshes the banner and then expands the sheet,
 * or hides it if it is already expanded. collapseSheet hides it, and so does a tap on the dimmed
 * root. Open and close changes go to bottomSheetExpandListener both directly and through the sheet
 * callback. A tapped row sends its TabType to analytics and to the OnTabSelectedListener.
 */
package app.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.binding.ImageListBinding
import app.binding.LabelRowBinding
import app.session.SettingsCache
import app.ui.tabs.OnTabSelectedListener

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dralerex.truckloads.SubscriptionPromoActivity

import java.util.Locale
import kotlin.math.min

class MoreTabController(
  private val root: View,
  tabMoreLayout: View,
  private val tabSelectedListener: OnTabSelectedListener,
  private val bottomSheetExpandListener: (Boolean) -> Unit
) {
  private val moreBinding = ImageListBinding.bind(tabMoreLayout)
  private val tabAdapter = TabAdapter()
  /**
   * BottomSheetBehavior.from throws unless tabMoreLayout sits in a CoordinatorLayout and carries a
   * BottomSheetBehavior.
   */
  private val bottomSheetBehavior = BottomSheetBehavior.from(tabMoreLayout)

  init {
    tabAdapter.setTabs(
      listOf(
        TabType.MarketInsight,
        TabType.Drivers,
        TabType.Contacts,
        TabType.Documents,
        TabType.Accounting,
        TabType.Assets,
        TabType.Schedule
      )
    )
    moreBinding.recycler.adapter = tabAdapter
    moreBinding.image.setOnClickListener(this::onCloseBannerClick)
    // The sheet starts hidden, so nothing shows until toggleSheet expands it.
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // slideOffset is -1 when hidden, 0 when collapsed and 1 when expanded. For example, -1
        // gives alpha 0, -0.4 gives 0.6, and any value of 0 or above is capped at 1.
        val alpha = min(1f + slideOffset, 1f)
        applyBackgroundAlpha(alpha)
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The root takes taps only while the sheet shows. A tap there then closes the sheet, and
        // when the sheet is hidden taps pass through.
        root.isClickable = newState != BottomSheetBehavior.STATE_HIDDEN
        when (newState) {
          BottomSheetBehavior.STATE_EXPANDED -> bottomSheetExpandListener(true)
          BottomSheetBehavior.STATE_HIDDEN -> bottomSheetExpandListener(false)
        }
      }
    })
    root.setOnClickListener(this::onMoreTabClick)
    // setOnClickListener makes the view clickable. This resets it to false because the sheet
    // starts hidden.
    root.isClickable = false
  }

  private fun onMoreTabClick(@Suppress("UNUSED_PARAMETER") view: View?) {
    collapseSheet()
  }

  private fun onCloseBannerClick(
    @Suppress("UNUSED_PARAMETER")
    view: View?
  ) {
    AnalyticsHelper.trackMoreDialogAction("close free trial banner")
    BannerDismissState.setDismissed(true)
    // This hides the banner now. BannerDismissState keeps it hidden on later refreshes in this
    // process.
    moreBinding.listContainer.visibility = View.GONE
  }

  /**
   * The banner shows unless it was dismissed, and only for a user below the configured minimum
   * tier. A configured FREE is raised to ULTIMATE. Any OLD_ tier always counts as lower. Other
   * tiers compare by level, so with the setting at FREE, every tier whose level is below
   * ULTIMATE's sees the banner.
   */
  private fun updateMemberLayout() {
    var bannerMinLevel =
      MembershipTier.fromName(SettingsCache.infoSettings?.commandMemberMoreTab)
    if (bannerMinLevel == MembershipTier.FREE) {
      bannerMinLevel = MembershipTier.ULTIMATE
    }
    val tier = MembershipTier.fromName(MembershipPlans.getSavedLevelName())
    val isLowerLevel = when (tier) {
      MembershipTier.OLD_STANDARD,
      MembershipTier.OLD_PREMIUM,
      MembershipTier.OLD_ULTIMATE -> true

      else -> tier.level < bannerMinLevel.level
    }
    moreBinding.listContainer.visibility =
      if (BannerDismissState.isDismissed() || !isLowerLevel) View.GONE else View.VISIBLE
    // The click listener is set again on every refresh. It captures the minimum tier that was just
    // computed, and that tier's display name goes to the promo screen.
    moreBinding.listContainer.setOnClickListener { view -> onFreeTrialClick(bannerMinLevel, view) }
  }

  private fun onFreeTrialClick(minLevel: MembershipTier, view: View) {
    AnalyticsHelper.trackMoreDialogAction("free trial")
    SubscriptionPromoActivity.launchFromContext(
      view.context, "more banner", SubscriptionPromoActivity.tierDisplayName(minLevel.displayName)
    )
  }

  /**
   * Returns true only when the sheet was showing and this call hid it. This tells callers whether
   * the call did anything.
   */
  fun collapseSheet(): Boolean {
    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
      bottomSheetExpandListener(false)
      return true
    }
    return false
  }

  /**
   * Any state other than expanded, including hidden, collapsed or mid-drag, leads to expanding.
   */
  fun toggleSheet() {
    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
      bottomSheetExpandListener(false)
    } else {
      // The banner is recomputed before each expand, so it reflects the current saved tier and
      // settings.
      refreshMemberLayout()
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      bottomSheetExpandListener(true)
      AnalyticsTracker2.getInstance().onTabSelected(TabType.More)
    }
  }

  fun refreshMemberLayout() {
    updateMemberLayout()
  }

  fun getBottomSheetExpandListener() :(Boolean)->Unit {
    return bottomSheetExpandListener
  }

  fun getTabSelectedListener() :OnTabSelectedListener {
    return tabSelectedListener
  }
  private fun applyBackgroundAlpha(alpha: Float) {
    // This builds a black colour whose alpha byte is 102 times alpha. Alpha 1 gives 102 out of
    // 255, about 40% opacity, and alpha 0.5 gives 51.
    root.setBackgroundColor(((102 * alpha).toInt() shl 24))
  }

  private class TabViewHolder(val binding: LabelRowBinding) :
    RecyclerView.ViewHolder(binding.root)

  /**
   * This is an inner class so rows can reach tabSelectedListener on the controller.
   */
  private inner class TabAdapter : RecyclerView.Adapter<TabViewHolder>() {
    private val tabs: MutableList<TabType> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
      val binding = LabelRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      val holder = TabViewHolder(binding)
      // The listener is set once per holder. The row position is read when the click happens, not
      // when the holder is bound.
      binding.root.setOnClickListener { v -> onItemClicked(holder, v) }
      return holder
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
      val tab = tabs[position]
      holder.binding.label.setText(tab.title)
      holder.binding.icon.setImageResource(tab.moreIcon)
    }

    override fun getItemCount(): Int {
      return tabs.size
    }

    private fun onItemClicked(holder: TabViewHolder, view: View) {
      val position = holder.bindingAdapterPosition
      // A holder being removed or waiting for layout has no position, and a click on it is
      // ignored.
      if (position == RecyclerView.NO_POSITION) {
        return
      }
      val tab = tabs[position]
      val tabTitle = view.context.getString(tab.title)
      // The title is lowercased with Locale.US and newlines become spaces. For example, a title
      // "Market\nInsight" is logged as "market insight".
      var tabName = tabTitle.lowercase(Locale.US)
      tabName = tabName.replace('\n', ' ')
      AnalyticsHelper.trackMoreDialogAction(tabName)
      tabSelectedListener.onTabSelected(tab)
    }

    /**
     * This replaces the whole list and rebinds every row.
     */
    fun setTabs(newTabs: List<TabType>) {
      tabs.clear()
      tabs.addAll(newTabs)
      notifyDataSetChanged()
    }
  }
}
