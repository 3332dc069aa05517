/*
 * Builds a three-page subscription screen with a ViewPager2 and a TabLayout, one page each for the
 * Essential, Preferred and Ultimate tiers. When the view is created, loadIntentData reads the
 * launching intent and the cached in-app purchase settings. It also builds a product list in which
 * a trial or an unexpired offer product can replace its origin product, and it fills one
 * SubscriptionData per tier. setupViewPager then builds pages from those three objects, so it must
 * run after the load. The tier names "Gold", "Diamond" and "Ultimate" map to pages 0, 1 and 2,
 * both when a page is recorded and when it is restored on resume.
 */
package app.subscription

import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.binding.TabbedPagerBinding2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.response.info.InAppPurchase
import com.dralerex.truckloads.jobs.response.info.Products
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.LifecycleEventDispatcher
import com.dralerex.truckloads.view.common.sync.ScrollSync
import app.dialog.showMembershipUpgrade
import app.fragment.ext.fragmentViewBinding
import app.auth.MembershipPlans
import base.ActionListener
import app.subscription2.SubscriptionData
import app.prefs.AppPrefs
import app.session.SettingsCache
import app.session.UserSession
import app.membership.PromoDialogFactory
import app.membership.PurchaseActions
import app.ui.ViewUtils
import app.util.AppUtils
import java.util.concurrent.TimeUnit

class SubscriptionTabsFragment : Fragment(R.layout.tabbed_pager2), ActionListener {

    /**
     * Bound from the root view of the tabbed_pager2 layout through TabbedPagerBinding2::bind.
     */
    private val viewBinding by fragmentViewBinding(TabbedPagerBinding2::bind)
    private lateinit var memberProducts: InAppPurchase
    /**
     * Written by the page-change callback and read before initialTab in selectCurrentTab, so after
     * any page is selected, resuming returns to that page instead of the intent's tab.
     */
    private var selectedTab: String? = null
    /**
     * Readable from outside but set only by applyPendingUpgrade. It stays null unless an unexpired
     * offer matched and no trial product was applied.
     */
    var upgradeProduct: Products? = null
        private set
    /**
     * A non-null value here stops applyPendingUpgrade from replacing any product.
     */
    private var trialProduct: Products? = null
    private lateinit var essentialSubscriptionData: SubscriptionData
    private lateinit var preferredSubscriptionData: SubscriptionData
    private lateinit var ultimateSubscriptionData: SubscriptionData
    private lateinit var pagerAdapter: SubscriptionPagerAdapter

    /**
     * Read once when the fragment is constructed. A value of 1 selects the current feature lists,
     * and any other value selects the old ones.
     */
    private val memberType = MembershipPlans.getMemberLevel()
    /**
     * Defaults to "Gold", which is page 0. loadIntentData replaces it with the "member_tab" extra
     * when that extra is present.
     */
    private var initialTab = "Gold"

    /**
     * Cast on first use, so the host must be a SubscriptionPromoActivity or the cast throws.
     */
    private val promoActivity by lazy { activity as SubscriptionPromoActivity }
    /**
     * Evaluated at construction. loadIntentData uses it to choose between the two abTestLabel
     * values.
     */
    private val abTestEnabled = AppUtils.hasPurchaseDiscount()
    private var abTestLabel = "preferred 25off test"
    private var source: String = ""
    private var screen: String = "c"
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Its callback reloads the data and rebuilds the pager.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleResult)

    val subscriptionDelegate by lazy { activity as PurchaseActions }

    /**
     * Cleared and refilled on every loadIntentData call, including the calls made after an
     * activity result.
     */
    private val productList: ArrayList<Products> = arrayListOf()

    /**
     * Recomputed on each access. For example, an install 36 hours ago is 129,600,000 ms, and
     * toDays truncates that to 1.
     */
    val daysSinceInstall: Long
        get() {
            val pInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            val installTime = System.currentTimeMillis() - pInfo.firstInstallTime
            return TimeUnit.MILLISECONDS.toDays(installTime)
        }

    /**
     * Jumps to the page without animation, then looks up the page fragment by its tag. The page
     * must already exist, or the cast in getPageFragment fails.
     */
    fun selectPage(position: Int) {
        viewBinding.viewPager.setCurrentItem(position, false)
        pagerAdapter.getPageFragment(position).requestScrollToTop()
    }

    fun trackAction(action: String) {
        AnalyticsTracker2.getInstance().trackPurchasePageAction(action, initialTab, abTestLabel, screen)
    }

    fun trackResult(result: String) {
        AnalyticsTracker2.getInstance().trackPurchasePageResult(
            result,
            source,
            initialTab,
            daysSinceInstall,
            abTestLabel,
            screen
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = activity!!.window
        ViewUtils.setStatusBarColor(window, 0)
        // The layout flags let the content draw under the status bar. applyWindowInsets then adds
        // padding back on the sides and bottom only.
        viewBinding.root.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        viewBinding.root.setOnApplyWindowInsetsListener(this::applyWindowInsets)

        // The load must come first, because the pager adapter reads the three lateinit
        // SubscriptionData fields when it creates pages.
        loadIntentData()
        setupViewPager()
        showPopupIfNeeded()
        // Paired with removeListener in onDestroyView, so header updates only reach a live view.
        ScrollSync.getInstance().addListener(syncListener)
        AnalyticsTracker2.getInstance().trackPurchasePageView(
            source,
            initialTab,
            daysSinceInstall,
            abTestLabel,
            "c"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScrollSync.getInstance().removeListener(syncListener)
    }

    override fun onResume() {
        // Runs before super.onResume, restoring the page from selectedTab or, if no page was
        // selected yet, from initialTab.
        selectCurrentTab()
        super.onResume()
    }

    /**
     * Returns true to consume the back press only for users without RATE_CHECK_30_DAY who arrived
     * from the user guide. Changing source to "user guide quit popup" means a later back press
     * shows the dialog again, and later result tracking carries the new source.
     */
    override fun handleBackPress(): Boolean {
        if (!MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
            if (source == "user guide" || source == "user guide quit popup") {
                source = "user guide quit popup"
                PromoDialogFactory.newInstance {
                    activity?.finish()
                }.show(childFragmentManager, null)
                AnalyticsHelper.trackRateCheckGuideView("dialog")
                return true
            }
        }
        return false
    }

    fun setSelectedTab(selectedTab: String?) {
        this.selectedTab = selectedTab
    }

    private fun loadIntentData() {
        // Falls back to "Gold" when the extra is missing. source falls back to "unknown" in the
        // same way.
        initialTab = promoActivity.intent.getStringExtra("member_tab") ?: "Gold"
        source = activity?.intent?.getStringExtra("source") ?: "unknown"
        abTestLabel = if (abTestEnabled) "ultimate 22off test" else "preferred 25off test"

        // Without purchase settings, the activity is finished and the method returns before any
        // product or tier data is built.
        memberProducts = SettingsCache.infoSettings?.inAppPurchase ?: run {
            activity?.finish()
            return
        }
        productList.clear()
        // Null entries from vipProducts are skipped, so positions in productList can differ from
        // positions in vipProducts.
        loadVipProducts().forEach { it?.let { productList.add(it) } }

        // The trial runs first because applyPendingUpgrade only acts when trialProduct is still
        // null.
        applyTrialUpgrade()
        applyPendingUpgrade()
        setupEssentialData()
        setupPreferredData()
        setupUltimateData()

    }

    private fun applyTrialUpgrade() {
        trialProduct = null
        // Both fields are cleared first, so a reload after an activity result does not keep a
        // product from an earlier pass.
        val trialInfo = UserSession.getCurrentUser()?.trialMembers ?: return
        if (trialInfo.status == "ontrial"
            || trialInfo.status == "compeleted") {
            val index = productList.indexOfFirst { it.id == trialInfo.originProductId }
            val newProduct = memberProducts.offerProducts?.firstOrNull { product ->
                product.id == trialInfo.productId
            }
            // The swap needs both parts: the origin product must be in productList and the
            // replacement must be in offerProducts. If either is missing, nothing changes.
            if (index != -1 && newProduct != null) {
                productList[index] = newProduct
                trialProduct = newProduct
            }
        }
    }

    private fun applyPendingUpgrade() {
        upgradeProduct = null
        val offerData = AppPrefs.getSubscriptionOfferData()
        // endTime is compared with the current time in milliseconds. An offer ending 60,000 ms
        // from now still applies, and one that has already ended is ignored.
        if (trialProduct == null && offerData != null
            && offerData.endTime > System.currentTimeMillis()) {
            val index = productList.indexOfFirst { it.id == offerData.originProductId }
            val newProduct = memberProducts.offerProducts?.firstOrNull { product ->
                product.id == offerData.productId
            }
            if (index != -1 && newProduct != null) {
                productList[index] = newProduct
                upgradeProduct = newProduct
            }
        }
    }

    private fun loadVipProducts(): List<Products?> {
        val memberLevel = MembershipPlans.getMemberLevel()
        return memberProducts.vipProducts
    }

    /**
     * Each tier takes three fixed indices from vipProducts, and getOrNull drops any index that is
     * absent. With seven entries, STANDARD gets 0, 6 and 1, PREMIUM gets 2 and 3, and any other
     * tier gets 4 and 5.
     */
    private fun filterProducts(product: String): List<Products> {
        val vipProducts = loadVipProducts()
        return when (product) {
            "STANDARD" -> listOfNotNull(vipProducts.getOrNull(0), vipProducts.getOrNull(6), vipProducts.getOrNull(1))
            "PREMIUM" -> listOfNotNull(vipProducts.getOrNull(2), vipProducts.getOrNull(7), vipProducts.getOrNull(3))
            else -> listOfNotNull(vipProducts.getOrNull(4), vipProducts.getOrNull(5), vipProducts.getOrNull(8))
        }
    }

    /**
     * Sets the three shared feature lists but, unlike the other two tiers, does not set features.
     */
    private fun setupEssentialData() {
        essentialSubscriptionData = SubscriptionData("STANDARD", memberType).apply {
            plans = filterProducts("STANDARD")
            essentialFeatures = if (memberType == 1) MemberFeatures.essentialList else MemberFeatures.oldEssentialList
            premiumFeatures = if (memberType == 1) MemberFeatures.COMPLETE_FEATURE else MemberFeatures.OLD_COMPLETE_FEATURE
            ultimateFeatures = if (memberType == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
        }
    }

    private fun setupUltimateData() {
        ultimateSubscriptionData = SubscriptionData("ULTIMATE", memberType).apply {
            plans = filterProducts("ULTIMATE")
            essentialFeatures = if (memberType == 1) MemberFeatures.essentialList else MemberFeatures.oldEssentialList
            premiumFeatures = if (memberType == 1) MemberFeatures.COMPLETE_FEATURE else MemberFeatures.OLD_COMPLETE_FEATURE
            ultimateFeatures = if (memberType == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
            features = if (memberType == 1) MemberFeatures.ultimateList else MemberFeatures.oldUltimateList
        }
    }

    private fun setupPreferredData() {
        preferredSubscriptionData = SubscriptionData("PREMIUM", memberType).apply {
            plans = filterProducts("PREMIUM")
            essentialFeatures = if (memberType == 1) MemberFeatures.essentialList else MemberFeatures.oldEssentialList
            premiumFeatures = if (memberType == 1) MemberFeatures.COMPLETE_FEATURE else MemberFeatures.OLD_COMPLETE_FEATURE
            ultimateFeatures = if (memberType == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
            features = if (memberType == 1) MemberFeatures.preferredList else MemberFeatures.oldPreferredList
        }
    }

    private fun setupViewPager() {
        viewBinding.closeIcon.setOnClickListener(::onBackClicked)
        // A new adapter and a new mediator are created on each call, and this method also runs
        // from handleResult.
        pagerAdapter = SubscriptionPagerAdapter(this)
        viewBinding.viewPager.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every page attached, so getPageFragment can find
        // any of them.
        viewBinding.viewPager.offscreenPageLimit = 3

        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager, ::configureTab).attach()

        with(viewBinding.viewPager) {
            val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
                // The names written here are the same names that selectCurrentTab maps back to
                // positions.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            setSelectedTab("Gold")
                            viewBinding.overlayIcon.setImageResource(R.drawable.ic_subsription_icon)
                        }
                        1 -> {
                            setSelectedTab("Diamond")
                            viewBinding.overlayIcon.setImageResource(R.drawable.ic_diamond_icon)
                        }
                        2 -> {
                            setSelectedTab("Ultimate")
                            viewBinding.overlayIcon.setImageResource(R.drawable.ic_ultimate_icon)
                        }
                        else -> {
                            //no - op
                        }
                    }
                }
            }
            // Registration and removal of the callback are handed to LifecycleEventDispatcher as
            // its onResume and onPause actions for this fragment.
            LifecycleEventDispatcher(
                lifecycleOwner = this@SubscriptionTabsFragment,
                onResume = { registerOnPageChangeCallback(pageChangeListener) },
                onPause = { unregisterOnPageChangeCallback(pageChangeListener) })
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The custom view is set before the text. The visible labels differ from the internal
        // names "Gold" and "Diamond".
        tab.setCustomView(R.layout.subscription_nav)

        when (position) {
            0 -> tab.text = "Essential"
            1 -> tab.text = "Preferred"
            2 -> tab.text = "Ultimate"
        }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // The top padding is 0 so the header stays under the status bar. The insets are consumed
        // so child views do not apply them again.
        v.setPadding(
            insets.systemWindowInsetLeft,
            0,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        )
        return insets.consumeSystemWindowInsets()
    }

    private fun selectCurrentTab() {
        // Any name outside the three known ones leaves the current page unchanged.
        when (selectedTab ?: initialTab) {
            "Gold" -> viewBinding.viewPager.setCurrentItem(0, false)
            "Diamond" -> viewBinding.viewPager.setCurrentItem(1, false)
            "Ultimate" -> viewBinding.viewPager.setCurrentItem(2, false)
        }
    }

    private fun showPopupIfNeeded() {
        // The flag is compared with false, so a null flag does not show the upgrade popup.
        UserSession.getCurrentUser()?.let { user ->
            if (user.carrierVipUpgradePopupWindow == false
                && AppUtils.isNonVip() == 1
                && UserSession.isLoggedIn()) {
                showMembershipUpgrade()
            }
        }
    }

    private fun handleResult(result: ActivityResult) {
        // The result contents are ignored. Products and pages are rebuilt in case purchase state
        // changed.
        loadIntentData()
        setupViewPager()
    }

    /**
     * Receives the total scroll distance shared through ScrollSync and passes it on as the header
     * offset.
     */
    private val syncListener = ScrollSync.OnScrollListener { totalDy -> updateHeaderAlpha(totalDy) }

    // Shrinks the header and fades the close icon out as the content scrolls.
    private fun updateHeaderAlpha(height: Int) {
        val maxHeight = ViewUtils.dpToPx(context!!, MAX_HEIGHT)
        val heightScroll = height.coerceAtMost(maxHeight)
        // Example: where 66 dp is 132 px and 166 dp is 332 px, a scroll of 66 px gives a ratio of
        // 0.5 and a frame height of 266. The close icon alpha becomes 0.3, and the overlay alpha
        // becomes 0.5. Any scroll of 132 px or more is clamped to 132.
        val ratio = heightScroll / maxHeight.toFloat()
        val layoutParams = viewBinding.frameContainer.layoutParams
        val mHeight = ViewUtils.dpToPx(context!!, TOP_PAGER_HEIGHT) - heightScroll
        // The params are reassigned only when the height changes, which avoids a new layout pass
        // on every scroll event.
        if (layoutParams.height != mHeight) {
            layoutParams.height = mHeight
            viewBinding.frameContainer.layoutParams = layoutParams
        }
        // The factor of 1.4 fades the close icon out completely at a ratio of about 0.71, and from
        // then on the icon is no longer clickable.
        viewBinding.closeIcon.alpha = 1.0f - (ratio * 1.4f).coerceAtMost(1f)
        viewBinding.closeIcon.isClickable = viewBinding.closeIcon.alpha > 0
        viewBinding.overlayIcon.alpha = ratio
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    /**
     * An inner class, so it can read the fragment's three SubscriptionData fields.
     * FragmentStateAdapter tags each page "f" plus its item id, which for this adapter is the
     * position.
     */
    inner class SubscriptionPagerAdapter(
        private val parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

        override fun createFragment(position: Int): Fragment {
            val data = when (position) {
                // Any position past 1 falls through to the Ultimate data.
                0 -> essentialSubscriptionData
                1 -> preferredSubscriptionData
                else -> ultimateSubscriptionData
            }
            return SubscriptionContentFragment(data)
        }

        override fun getItemCount(): Int {
            return 3
        }

        fun getPageFragment(position: Int): SubscriptionContentFragment {
            return parentFragment.childFragmentManager.findFragmentByTag("f$position") as SubscriptionContentFragment
        }
    }

    private companion object {
        /**
         * Both values are in dp and are converted to pixels at use. MAX_HEIGHT caps how far the
         * header shrinks from TOP_PAGER_HEIGHT.
         */
        const val MAX_HEIGHT = 66f
        const val TOP_PAGER_HEIGHT = 166f
    }
}
