/*
 * Hosts a three-page membership purchase screen. It reads the launching intent and the cached
 * in-app purchase info, swaps a trial or renewal offer product into the product list, and groups
 * the products into one SubscriptionData per tier. A ViewPager2 adapter turns each
 * SubscriptionData into a PlanContentFragment page. Page changes restyle the collapsing header and
 * record analytics, and app-bar scrolling fades the header image and widens a divider.
 * initMemberData must run before setupPager because the adapter reads the lateinit tier data when
 * it creates pages; the activity-result launcher repeats both steps, and handleBackPress can
 * intercept back to show a promo dialog.
 */
package app.subscription

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.auth.MembershipPlans
import app.binding.TabPagerBinding
import app.dialog.showMembershipUpgrade
import app.fragment.ext.fragmentViewBinding
import base.ActionListener
import app.membership.PromoDialogFactory
import app.prefs.AppPrefs
import app.session.SettingsCache
import app.session.UserSession
import app.subscription2.SubscriptionData
import app.ui.ViewUtils
import extensions.setVisible
import app.util.AppUtils
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.response.info.InAppPurchase
import com.dralerex.truckloads.jobs.response.info.Products
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.LifecycleEventDispatcher
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SubscriptionFragment : Fragment(R.layout.tab_pager), ActionListener {

    /**
     * Built from this fragment's view with TabPagerBinding::bind, so it is only usable between
     * view creation and view destruction.
     */
    private val binding by fragmentViewBinding(TabPagerBinding::bind)

    /**
     * Resolved on first use, after attachment; the cast throws if the host activity is not a
     * SubscriptionPromoActivity.
     */
    private val promoActivity by lazy { activity as SubscriptionPromoActivity }

    // tab chosen by the user on the pager; falls back to selectedTab when null
    var currentTab: String? = null

    /**
     * Tab requested by the launching intent. selectCurrentTab maps "Gold", "Diamond" and
     * "Ultimate" to pages 0, 1 and 2.
     */
    private var selectedTab = "Gold"
    /**
     * Replaced in initMemberData according to newPrice, and sent with every analytics event.
     */
    private var abTestLabel = "preferred 25off test"
    /**
     * Taken from the intent's "source" extra; handleBackPress rewrites it after showing the quit
     * popup.
     */
    private var source = ""
    /**
     * A value of 1 selects the current MemberFeatures lists, and any other value selects the OLD_
     * or old lists.
     */
    private var featureSet:Int = MembershipPlans.migrateLegacyLevel()
    private var newPrice = AppUtils.hasPurchaseDiscount()
    private var pageVariant = "b"

    // tab data
    private lateinit var memberProducts: InAppPurchase
    /**
     * Copy of vipProducts with null entries dropped. The trial or renewal offer replaces the entry
     * at the index of the product it stands in for.
     */
    private val memberProductList = ArrayList<Products>()
    private var trialProduct: Products? = null //currently shown trial product
    /**
     * Set only when no trial product was applied, so at most one of trialProduct and
     * renewalProduct is non-null after initMemberData.
     */
    var renewalProduct: Products? = null //currently shown renewal product
        private set
    /**
     * One data object per pager page: essential for page 0, preferred for page 1 and ultimate for
     * page 2.
     */
    private lateinit var essentialSubscriptionData: SubscriptionData
    private lateinit var preferredSubscriptionData: SubscriptionData
    private lateinit var ultimateSubscriptionData: SubscriptionData

    private lateinit var pagerAdapter: SubscriptionPagerAdapter

    /**
     * Jumps without animation, then asks the page to scroll to top. getPageFragment casts the tag
     * lookup result, so the page fragment must already exist.
     */
    fun selectTab(item: Int) {
        binding.mainPager.setCurrentItem(item, false)
        pagerAdapter.getPageFragment(item).scrollToTopLater()
    }

    /**
     * Reports selectedTab, the tab from the intent, rather than currentTab.
     */
    fun trackAction(action: String) {
        AnalyticsTracker2.getInstance().trackPurchasePageAction(action, selectedTab, abTestLabel, pageVariant)
    }

    fun trackResult(result: String) {
        AnalyticsTracker2.getInstance().trackPurchasePageResult(result, source, selectedTab, getDaysSinceInstall(), abTestLabel, pageVariant)
    }

    /**
     * Whole days since first install, truncated; for example, 36 hours is 129,600,000 ms, which
     * toDays turns into 1.
     */
    private fun getDaysSinceInstall(): Long {
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - packageInfo.firstInstallTime)
    }

    /**
     * Restyles the header for positions 0 to 2. Any other position leaves currentTab and the
     * header unchanged but still records a "Switch to" action.
     */
    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    currentTab = "Gold"
                    binding.header.setBackgroundResource(R.drawable.diamond_header)
                    binding.headerLeft.setImageResource(R.drawable.ic_diamond_card)
                    binding.headerRight.setImageResource(R.drawable.ic_diamond_icon)
                }
                1 -> {
                    currentTab = "Diamond"
                    binding.header.setBackgroundResource(R.drawable.ic_preferred_header)
                    binding.headerLeft.setImageResource(R.drawable.ic_preferred_card)
                    binding.headerRight.setImageResource(R.drawable.ic_preferred_icon)
                }
                2 -> {
                    currentTab = "Ultimate"
                    binding.header.setBackgroundResource(R.drawable.ultimate_header)
                    binding.headerLeft.setImageResource(R.drawable.ic_ultimate_card)
                    binding.headerRight.setImageResource(R.drawable.ic_ultimate_icon)
                }
            }
            trackAction("Switch to $currentTab")
        }
    }

    /**
     * Lays the content out behind a transparent status bar; applyWindowInsets then pads only the
     * sides and bottom.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = activity!!.window
        ViewUtils.setStatusBarColor(window, Color.TRANSPARENT)
        binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.root.setOnApplyWindowInsetsListener(::applyWindowInsets)

        initMemberData()
        setupPager()
        showCarrierVipPopup()

        AnalyticsTracker2.getInstance().trackPurchasePageView(source, selectedTab, getDaysSinceInstall(), abTestLabel, "b")
    }

    /**
     * Restores the last chosen page, or the intent's tab, each time the fragment resumes,
     * including after returning from another screen.
     */
    override fun onResume() {
        selectCurrentTab()
        super.onResume()
    }

    private fun initMemberData() {
        selectedTab = promoActivity.intent.getStringExtra("member_tab") ?: "Gold"
        source = this.activity?.intent?.getStringExtra("source") ?: "unknown"
        abTestLabel = if(newPrice) "ultimate 22off test" else "preferred 25off test"

        // The lambda parameter shadows the field of the same name, so the field is reached only
        // through this.memberProductList. When no purchase info is cached, the host activity is
        // finished.
        SettingsCache.infoSettings?.inAppPurchase?.let { memberProductList ->
            memberProducts = memberProductList

            val products = getMemberVipProducts()
            this.memberProductList.clear()
            // The null check on each element keeps null products that may arrive in the parsed
            // list out of the copy.
            products.forEach { it?.let { this.memberProductList.add(it) } }

            // Order matters: applyRenewalOffer skips itself when applyTrialOffer already set
            // trialProduct, so a trial offer always wins.
            applyTrialOffer()
            applyRenewalOffer()
            buildStandardData()
            buildPremiumData()
            buildUltimateData()
        } ?: this.activity?.finish()
    }

    /**
     * Picks three fixed vipProducts indices per tier: STANDARD takes 0, 6 and 1; PREMIUM takes 2,
     * 7 and 3; anything else takes 4, 5 and 8. Indices past the end are skipped, so a 7-item list
     * gives STANDARD only items 0, 6 and 1 and gives the last tier only items 4 and 5. It reads
     * vipProducts directly, not memberProductList.
     */
    private fun getProductsForTier(tier: String): List<Products> {
        val products = getMemberVipProducts()
        return when (tier) {
            "STANDARD" -> listOfNotNull(products.getOrNull(0), products.getOrNull(6), products.getOrNull(1))
            "PREMIUM" -> listOfNotNull(products.getOrNull(2), products.getOrNull(7), products.getOrNull(3))
            else -> listOfNotNull(products.getOrNull(4), products.getOrNull(5), products.getOrNull(8))
        }
    }

    private fun buildStandardData() {
        essentialSubscriptionData = SubscriptionData("STANDARD", featureSet)
        essentialSubscriptionData.plans = getProductsForTier("STANDARD")
        essentialSubscriptionData.essentialFeatures = if(featureSet == 1) MemberFeatures.essentialList else MemberFeatures.oldEssentialList
        essentialSubscriptionData.premiumFeatures = if(featureSet == 1) MemberFeatures.COMPLETE_FEATURE else MemberFeatures.OLD_COMPLETE_FEATURE
        essentialSubscriptionData.ultimateFeatures = if(featureSet == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
    }

    /**
     * Sets only the premium and ultimate feature lists; essentialFeatures keeps whatever
     * SubscriptionData starts with.
     */
    private fun buildPremiumData() {
        preferredSubscriptionData = SubscriptionData("PREMIUM", featureSet)
        preferredSubscriptionData.plans = getProductsForTier("PREMIUM")
        if(featureSet == 1){
            preferredSubscriptionData.premiumFeatures = MemberFeatures.preferredList
        }else{
            preferredSubscriptionData.premiumFeatures = MemberFeatures.oldPreferredList
        }
        preferredSubscriptionData.ultimateFeatures = if(featureSet == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
    }

    private fun buildUltimateData() {
        ultimateSubscriptionData = SubscriptionData("ULTIMATE", featureSet)
        ultimateSubscriptionData.plans = getProductsForTier("ULTIMATE")
        ultimateSubscriptionData.essentialFeatures = if(featureSet == 1) MemberFeatures.essentialList else MemberFeatures.oldEssentialList
        ultimateSubscriptionData.premiumFeatures = if(featureSet == 1) MemberFeatures.COMPLETE_FEATURE else MemberFeatures.OLD_COMPLETE_FEATURE
        ultimateSubscriptionData.ultimateFeatures = if(featureSet == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
    }

    /**
     * Clears any earlier trial first, and returns early when there is no user or no trial record.
     * It replaces the product whose id equals originProductId with the offer product whose id
     * equals productId, and only when both are found.
     */
    private fun applyTrialOffer() {
        trialProduct = null
        val trialMembers = UserSession.getCurrentUser()?.trialMembers ?: return
        if (trialMembers.status == "ontrial" || trialMembers.status == "compeleted") {
            val index = memberProductList.indexOfFirst { it.id == trialMembers.originProductId }
            val trialProduct = memberProducts.offerProducts?.find { it.id == trialMembers.productId }
            if (index != -1 && trialProduct != null) {
                this.memberProductList[index] = trialProduct
                this.trialProduct = trialProduct
            }
        }
    }

    /**
     * The stored offer applies only while endTime, compared against System.currentTimeMillis() in
     * milliseconds, lies in the future and no trial product was applied. The replacement is done
     * the same way as for the trial.
     */
    private fun applyRenewalOffer() {
        renewalProduct = null
        val renewalOffer = AppPrefs.getSubscriptionOfferData()
        if (trialProduct == null && renewalOffer != null && renewalOffer.endTime > System.currentTimeMillis()) {
            val index = memberProductList.indexOfFirst { it.id == renewalOffer.originProductId }
            val renewalProduct = memberProducts.offerProducts?.find { it.id == renewalOffer.productId }
            if (index != -1 && renewalProduct != null) {
                this.memberProductList[index] = renewalProduct
                this.renewalProduct = renewalProduct
            }
        }
    }

    /**
     * The value returned by migrateLegacyLevel is discarded; the method returns the cached
     * vipProducts list itself.
     */
    private fun getMemberVipProducts(): List<Products> {
        MembershipPlans.migrateLegacyLevel()
        return memberProducts.vipProducts
    }

    private fun setupPager() {
        pagerAdapter = SubscriptionPagerAdapter(this)
        binding.mainPager.adapter = pagerAdapter
        // A limit of 3 with 3 items lets ViewPager2 keep every page alive once laid out.
        binding.mainPager.offscreenPageLimit = 3
        TabLayoutMediator(binding.topTabs, binding.mainPager) { tab: TabLayout.Tab, position: Int -> configTab(tab, position) }.attach()
        val pager = binding.mainPager
        val pageChangeCallback = PageChangeCallback()
        // The page callback is registered by the onStart lambda and removed by the onStop lambda,
        // so header updates and analytics run only while started.
        LifecycleEventDispatcher(
            this,
            onStart = { pager.registerOnPageChangeCallback(pageChangeCallback) },
            onStop = { pager.unregisterOnPageChangeCallback(pageChangeCallback) }
        )
        binding.containerHost.setOnClickListener(::onBackButtonClicked)
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged))
    }

    /**
     * Tab labels are "Essential", "Preferred" and "Ultimate", while currentTab stores "Gold",
     * "Diamond" and "Ultimate" for the same positions.
     */
    private fun configTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.tab_custom_view)
        when (position) {
            0 -> tab.text = "Essential"
            1 -> tab.text = "Preferred"
            2 -> tab.text = "Ultimate"
        }
    }

    /**
     * Maps collapse progress to header fade and divider width. For example, with totalScrollRange
     * 300 and an offset of -150, progress is 0.5, alpha becomes 0.5 and the divider is 42dp. At
     * offset 0 the width is 0 and the divider is hidden.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val maxScrollRange = appBarLayout.totalScrollRange.toFloat()
        val scrollPercent = abs(verticalOffset).toFloat() / maxScrollRange
        binding.headerLeft.alpha = 1 - scrollPercent
        val lineWidth = 84 * scrollPercent
        val lineWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidth, resources.displayMetrics)
        binding.placeholderDivider.setVisible(lineWidthPx != 0f)
        binding.placeholderDivider.layoutParams.width = lineWidthPx.toInt()
        binding.placeholderDivider.requestLayout()
    }

    /**
     * Top padding stays 0 so the header draws under the status bar; consuming the insets keeps
     * child views from applying them again.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        v.setPadding(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        return insets.consumeSystemWindowInsets()
    }

    private fun onBackButtonClicked(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Uses the tab the user last chose, otherwise the intent's tab; an unrecognised name leaves
     * the pager where it is.
     */
    private fun selectCurrentTab() {
        when(currentTab ?: selectedTab) {
            "Gold" -> binding.mainPager.setCurrentItem(0, false)
            "Diamond" -> binding.mainPager.setCurrentItem(1, false)
            "Ultimate" -> binding.mainPager.setCurrentItem(2, false)
        }
    }

    /**
     * With no user the flag defaults to true, so the popup is shown only for a logged-in user
     * whose flag is explicitly false and for whom isNonVip returns 1.
     */
    private fun showCarrierVipPopup() {
        val user = UserSession.getCurrentUser()
        val carrierPopup = user?.carrierVipUpgradePopupWindow ?: true
        val isNoVip = AppUtils.isNonVip() == 1
        if (!carrierPopup && isNoVip && UserSession.isLoggedIn()) {
            showMembershipUpgrade()
        }
    }

    /**
     * Registered at construction, as the Activity Result API requires. Any returned result,
     * whatever its code, reloads the product data and rebuilds the pager.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        initMemberData()
        setupPager()
    }

    /**
     * Returning true consumes the back press. For users without RATE_CHECK_30_DAY access who came
     * from the user guide, it shows a promo dialog whose callback finishes the activity.
     */
    override fun handleBackPress(): Boolean {
        if (!MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
            if (source == "user guide" || source == "user guide quit popup") {
                source = "user guide quit popup"
                PromoDialogFactory.newInstance { activity?.finish() }.show(childFragmentManager, null)
                AnalyticsHelper.trackRateCheckGuideView("dialog")
                return true
            }
        }
        return false
    }

    inner class SubscriptionPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Positions 0 and 1 get the essential and preferred data; every other position gets
            // the ultimate data.
            val data = when (position) {
                0 -> essentialSubscriptionData
                1 -> preferredSubscriptionData
                else -> ultimateSubscriptionData
            }
            return PlanContentFragment(data)
        }

        override fun getItemCount(): Int {
            return 3
        }

        /**
         * Relies on FragmentStateAdapter tagging pages "f" plus the item id, which equals the
         * position because getItemId is not overridden. If the page does not exist, the cast
         * throws.
         */
        fun getPageFragment(position: Int): PlanContentFragment {
            val fragment = fragment.childFragmentManager.findFragmentByTag("f$position")
            return fragment as PlanContentFragment
        }

    }

}
