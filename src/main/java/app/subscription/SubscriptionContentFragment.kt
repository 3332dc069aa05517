/*
 * Shows one subscription plan's page: feature lists, a row of purchasable plans, the pricing panel
 * and restore or log-in links, all driven by one SubscriptionData. onViewCreated calls
 * applyPlanStyle, which picks a feature layout by data.name and then sets up the plan list,
 * restore text and pricing, in that order. The plan list's selection callback writes the
 * fragment's selectedPlan and calls bindPricing again, so the pricing panel always follows the
 * chosen plan. The parent SubscriptionTabsFragment, reached through interactor, does purchases,
 * restores, login launches, tracking and page switching.
 */
package app.subscription

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.auth.LoginFragment
import app.auth.MembershipTier
import app.binding.CardRowBinding
import app.binding.DetailScrollBinding
import app.binding.IconTextRowBinding2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.info.Products
import com.dralerex.truckloads.model.Features
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.membership.PlanTextFormatter
import app.subscription2.SubscriptionData
import app.prefs.AppPrefs
import app.session.UserSession
import app.ui.ViewUtils
import extensions.setTextColorRes
import extensions.setVisible
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The no-argument constructor is the one Android uses when it re-creates the fragment, so all
 * state it needs must come back from the arguments Bundle, not from fields.
 */
class SubscriptionContentFragment() : Fragment(R.layout.detail_scroll) {

    /**
     * Assigning data goes through ArgumentDelegate into the arguments Bundle, so the plan survives
     * re-creation by the no-argument constructor.
     */
    constructor(data: SubscriptionData) : this() {
        this.data = data
    }

    private val binding by fragmentViewBinding(DetailScrollBinding::bind)

    /**
     * Backed by the arguments Bundle under the key "data"; reading it before anything was stored
     * has nothing to return.
     */
    private var data: SubscriptionData by ArgumentDelegate(this)

    /**
     * Lazy, so the cast runs on first use; this fragment must be a child of a
     * SubscriptionTabsFragment or that first use throws ClassCastException.
     */
    private val interactor by lazy { parentFragment as SubscriptionTabsFragment }

    /**
     * Known features match by equality against MemberFeatures constants; any other feature gets an
     * icon for its membership level instead.
     */
    private fun featureIconOf(item: Features): Int = when (item) {
        MemberFeatures.RATE_CHECK_1_7_15_DAY -> R.drawable.ic_feature_rate_check
        MemberFeatures.RATE_CHECK_30_DAY     -> R.drawable.ic_feature_rate_check_30_day
        MemberFeatures.AD_FREE               -> R.drawable.ic_feature_ad_free
        MemberFeatures.BACKHAUL              -> R.drawable.ic_feature_backhaul
        MemberFeatures.BID_VISIBILITY        -> R.drawable.ic_feature_bid_visibility
        MemberFeatures.CAPACITY_INDICATOR    -> R.drawable.ic_feature_capacity_indicator
        MemberFeatures.COMMAND               -> R.drawable.ic_feature_command
        MemberFeatures.LOAD_DENSITY_REPORT   -> R.drawable.ic_feature_load_density
        MemberFeatures.DRIVING_TIME          -> R.drawable.ic_feature_driving_time
        MemberFeatures.DTP_CS                -> R.drawable.ic_feature_dtp_cs
        MemberFeatures.FUEL_SURCHARGE        -> R.drawable.ic_feature_fuel_surcharge
        MemberFeatures.HISTORICAL_TREND      -> R.drawable.ic_feature_historical_trend
        MemberFeatures.LIVE_LOAD_UPDATES     -> R.drawable.ic_feature_live_load_updates
        MemberFeatures.ROUND_TRIP            -> R.drawable.ic_feature_round_trip
        MemberFeatures.TOLL_CHARGE           -> R.drawable.ic_feature_toll_charge
        MemberFeatures.UNLIMITED_VIEW        -> R.drawable.ic_feature_unlimited_view
        MemberFeatures.LOAD_ALERT            -> R.drawable.ic_feature_load_alert
        else                                 -> memberLevelIconOf(item)
    }

    private fun memberLevelIconOf(item: Features): Int {
        // The level is looked up by the current plan's type, so the same feature can show
        // different level icons on different plan pages.
        val level = item.memberLevel[data.type]
        return when {
            // Old and current tier display names map to the same icon; a missing level or an
            // unknown name falls to the standard icon.
            level == MembershipTier.OLD_STANDARD.displayName || level == MembershipTier.STANDARD.displayName -> R.drawable.ic_level_standard
            level == MembershipTier.OLD_PREMIUM.displayName || level == MembershipTier.PREMIUM.displayName -> R.drawable.ic_level_premium
            level == MembershipTier.OLD_ULTIMATE.displayName || level == MembershipTier.ULTIMATE.displayName -> R.drawable.ic_level_ultimate

            else -> R.drawable.ic_level_standard
        }
    }

    /**
     * Layout for the STANDARD plan: essential features in listOne, premium ones in listFour with
     * preferred check marks, ultimate ones in listFive with ultimate check marks.
     */
    private fun setupFeatureLists() {
        val adapter1 = FeatureAdapter()
        val adapter2 = FeatureAdapter(
            showPreferred = true
        )
        val adapter3 = FeatureAdapter(
            showUltimate = true
        )

        binding.listOne.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter1
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        binding.listFour.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter2
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        binding.listFive.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter3
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        adapter1.setNewData(data.essentialFeatures)
        adapter2.setNewData(data.premiumFeatures)
        adapter3.setNewData(data.ultimateFeatures)

        // Here the count is only the essential features, e.g. 12 essential ones give "Unlock 12
        // Powerful Features"; the premium and ultimate layouts count data.features instead.
        binding.headerText.text = "Unlock ${data.essentialFeatures.size} Powerful Features"
    }

    @SuppressLint("SetTextI18n")
    private fun applyPlanStyle() {
        // A name other than these three sets up no feature list, but the plan list, restore text
        // and pricing below are still bound.
        when (data.name) {
            "ULTIMATE" -> {
                setupUltimateFeatures()

                binding.infoPanel.setBackgroundResource(R.drawable.ripple_bg_premium)

                binding.valueTwo.setTextColorRes(R.color.color_E8A474)
                binding.valueThree.setTextColorRes(R.color.color_E8A474)
                binding.valueFour.setTextColorRes(R.color.color_E8A474)

                binding.iconImage.setImageResource(R.drawable.ic_plan_ultimate_banner)
            }

            "PREMIUM" -> {
                setupPremiumFeatures()

                binding.infoPanel.setBackgroundResource(R.drawable.ripple_bg_advanced)

                binding.valueTwo.setTextColorRes(R.color.color_8B5CF6)
                binding.valueThree.setTextColorRes(R.color.color_8B5CF6)
                binding.valueFour.setTextColorRes(R.color.color_8B5CF6)

                binding.iconImage.setImageResource(R.drawable.ic_plan_premium_banner)
            }

            "STANDARD" -> {
                setupFeatureLists()

                binding.infoPanel.setBackgroundResource(R.drawable.ripple_bg_basic)

                binding.valueTwo.setTextColorRes(R.color.color_E8A474)
                binding.valueThree.setTextColorRes(R.color.color_E8A474)
                binding.valueFour.setTextColorRes(R.color.color_E8A474)

                binding.iconImage.setImageResource(R.drawable.ic_plan_standard_banner)
            }
        }

        // setupPlanList must run before bindPricing because it sets selectedPlan, which
        // bindPricing reads.
        setupPlanList(data)
        setupRestoreText()
        bindPricing(data)
    }

    /**
     * The fragment's copy of the chosen plan, read by bindPricing; PlanAdapter keeps its own copy
     * for highlighting.
     */
    private var selectedPlan: Products? = null

    private fun setupPlanList(data: SubscriptionData) {
        // Picks the plan flagged is_select, or else the first; first() throws if plans is empty,
        // so at least one plan is required.
        selectedPlan = data.plans.find { it.is_select } ?: data.plans.first()
        val planAdapter = PlanAdapter(data) { plan ->
            selectedPlan = plan
            bindPricing(data)
        }

        data.plans.apply {
            // More than two plans use listSix, two or fewer use listSeven; PlanAdapter sizes cards
            // by the same split.
            if (size > 2) {
                binding.listSix.adapter = planAdapter
                binding.listSix.layoutManager = LinearLayoutManager(binding.listSix.context, LinearLayoutManager.HORIZONTAL, false)
                (binding.listSix.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            } else {
                binding.listSeven.adapter = planAdapter
                binding.listSeven.layoutManager = LinearLayoutManager(binding.listSeven.context, LinearLayoutManager.HORIZONTAL, false)
                (binding.listSeven.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            }
        }

        planAdapter.setNewData(data.plans)
        // The adapter's own selection starts out matching the fragment's, so the preselected card
        // is drawn highlighted.
        planAdapter.updateSelectedPlan(selectedPlan)

        // Both lists get the interceptor, whichever one holds the adapter.
        binding.listSix.addOnItemTouchListener(TouchInterceptor(binding.listSix))
        binding.listSeven.addOnItemTouchListener(TouchInterceptor(binding.listSeven))
    }

    /**
     * Layout for the PREMIUM plan: premium features first with preferred check marks, the
     * essential ones collapsed in listTwo, ultimate ones in listFive.
     */
    private fun setupPremiumFeatures() {
        val adapter1 = FeatureAdapter(
            showPreferred = true
        )
        val adapter2 = FeatureAdapter()
        val adapter3 = FeatureAdapter(
            showUltimate = true
        )

        binding.listOne.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter1
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        binding.listTwo.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter2
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        binding.listFive.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter3
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        // sectionTwo holds the collapsible essential list; sectionFour is hidden in this layout.
        binding.sectionTwo.setVisible(true)
        binding.sectionFour.setVisible(false)

        adapter1.setNewData(data.premiumFeatures)
        adapter2.setNewData(data.essentialFeatures.subList(0, 4))
        adapter3.setNewData(data.ultimateFeatures)

        // The toggle only appears when there is more to reveal beyond the first four items.
        if (data.essentialFeatures.size > 4) {
            binding.valueOne.setVisible(true)
        }

        // showingAll starts false, so the first click expands the list to all essential features
        // and flips the label to "Show Less"; the next click collapses it back to four.
        binding.valueOne.setOnClickListener {
            showingAll = !showingAll
            if (!showingAll) {
                binding.valueOne.text = "Show More"
                adapter2.setNewData(data.essentialFeatures.subList(0, 4))
            } else {
                binding.valueOne.text = "Show Less"
                adapter2.setNewData(data.essentialFeatures)
            }
        }

        binding.headerText.text = "Unlock ${data.features.size} Powerful Features"
    }

    /**
     * Builds the footer as one spannable text: a fixed prefix, a restore link, and when logged out
     * a log-in link after " or ".
     */
    private fun setupRestoreText() {
        val text = binding.footerText
        val builder = SpannableStringBuilder()

        builder.append(getString(R.string.restore_subscription_button))

        // Start and end offsets are taken around the appended string so the spans below cover only
        // the restore word.
        val restoreStart = builder.length
        builder.append(getString(R.string.restore))
        val restoreEnd = builder.length

        // A tap tracks "Restore" and asks the parent's subscription delegate to restore purchases.
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    interactor.trackAction("Restore")
                    interactor.subscriptionDelegate.restorePurchase()
                }
            },
            restoreStart,
            restoreEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            ForegroundColorSpan((0xFF0091C5).toInt()),
            restoreStart,
            restoreEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(UnderlineSpan(), restoreStart, restoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The log-in link is added only while the user session reports no login.
        if (!UserSession.isLoggedIn()) {
            builder.append(" or ")

            val restoreStart2 = builder.length
            builder.append(getString(R.string.log_in))
            val restoreEnd2 = builder.length

            // Launches the login screen through the parent's result launcher, so the parent
            // receives the result; the span ends at builder.length, which here equals restoreEnd2.
            builder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        interactor.activityResultLauncher.launch(
                            TerminalActivity.createIntent(
                                requireContext(),
                                LoginFragment::class.java,
                                null
                            )
                        )

                        interactor.trackResult("Log-in")
                    }
                },
                restoreStart2,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            builder.setSpan(ForegroundColorSpan((0xFF0091C5).toInt()), restoreStart2, restoreEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(UnderlineSpan(), restoreStart2, restoreEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        text.text = builder
        // LinkMovementMethod is what lets a TextView deliver taps to ClickableSpan; without it the
        // links would do nothing.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each link tracks its action name through the parent, then opens the matching page in
     * BaseWebViewActivity via the URL_H5 extra.
     */
    private fun setupLinkClicks() {
        binding.labelTwo.setOnClickListener {
            interactor.trackAction("Term of Use")
            startActivity(Intent(context, BaseWebViewActivity::class.java).apply {
                putExtra("URL_H5", "https://app.example/terms")
            })
        }
        binding.summaryText.setOnClickListener {
            interactor.trackAction("Private Policy")
            startActivity(Intent(context, BaseWebViewActivity::class.java).apply {
                putExtra("URL_H5", "https://app.example/privacy-policy")
            })
        }
    }

    /**
     * Layout for the ULTIMATE plan: ultimate features in listOne with ultimate check marks, and
     * premium plus essential features together in a collapsible listTwo.
     */
    private fun setupUltimateFeatures() {
        val adapter1 = FeatureAdapter(showUltimate = true)
        val adapter2 = FeatureAdapter()

        binding.listOne.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter1
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        binding.listTwo.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapter2
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        binding.sectionTwo.setVisible(true)
        binding.sectionThree.setVisible(false)
        binding.sectionFour.setVisible(false)
        binding.sectionFive.setVisible(false)

        adapter1.setNewData(data.ultimateFeatures)

        // Premium features come first, then essential ones, so the collapsed view of four shows
        // premium features before any essential one.
        val otherFeatures = arrayListOf<Features>()
        otherFeatures.addAll(data.premiumFeatures)
        otherFeatures.addAll(data.essentialFeatures)
        adapter2.setNewData(otherFeatures.subList(0, 4))
        binding.headerText.text = "Unlock ${data.features.size} Powerful Features"

        // Here the toggle is always shown, unlike the premium layout, which checks the count
        // first.
        binding.valueOne.setVisible(true)

        binding.valueOne.setOnClickListener {
            showingAll = !showingAll
            if (!showingAll) {
                binding.valueOne.text = "Show More"
                adapter2.setNewData(otherFeatures.subList(0, 4))
            } else {
                binding.valueOne.text = "Show Less"
                adapter2.setNewData(otherFeatures)
            }
        }
    }

    /**
     * Fills the price texts and the purchase panel from selectedPlan; called once at setup and
     * again on each plan tap.
     */
    private fun bindPricing(data: SubscriptionData) {
        // The upgrade offer is recognised by equality with the parent's upgradeProduct, and then
        // the texts show the offer end date instead of the plan's own text.
        val isUpgrade = selectedPlan == interactor.upgradeProduct

        if (isUpgrade) {
            // The date is formatted in US month/day/year order; with no stored offer data the end
            // time falls back to 0 milliseconds.
            val dateString = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(AppPrefs.getSubscriptionOfferData()?.endTime ?: 0L)
            binding.valueTwo.text = "Offer ends on $dateString"
            binding.valueThree.text = "Offer ends on $dateString"
        } else {
            binding.valueTwo.text = selectedPlan?.subFirst
            binding.valueThree.text = selectedPlan?.subFirst
        }

        val isBasic = data.name == "STANDARD"
        // The second line only appears on the STANDARD page and only when the plan has non-empty
        // subSecond; then sectionSeven replaces valueTwo.
        if (!selectedPlan?.subSecond.isNullOrEmpty() && isBasic) {
            binding.valueFour.text = selectedPlan?.subSecond
            binding.sectionSeven.setVisible(true)
            binding.valueTwo.setVisible(false)
        } else {
            binding.sectionSeven.setVisible(false)
            binding.valueTwo.setVisible(true)
        }
        // The listener reads selectedPlan when tapped, so it always acts on the latest selection
        // even if registered earlier.
        binding.infoPanel.setOnClickListener {
            val subscriptionUrl = selectedPlan?.web_url
            // With no web URL the purchase goes through the parent's delegate by plan id; a plan
            // without an id does nothing.
            if (TextUtils.isEmpty(subscriptionUrl)) {
                selectedPlan?.id?.let { it1 -> interactor.subscriptionDelegate.goPremium(it1) }
            } else {
                startActivity(Intent(requireContext(), BaseWebViewActivity::class.java).apply {
                    putExtra("URL_H5", subscriptionUrl ?: "")
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All binding setup happens here, after the view exists, since binding is tied to the
        // view.
        applyPlanStyle()
        setupLinkClicks()

        // These switch the parent's tab pager to pages 1 and 2.
        binding.valueSix.setOnClickListener {
            interactor.selectPage(1)
        }
        binding.valueSeven.setOnClickListener {
            interactor.selectPage(2)
        }
    }

    /**
     * Shared by the premium and ultimate toggles; only one of them is set up per fragment, so they
     * never fight over it.
     */
    private var showingAll = false

    /**
     * The two flags are fixed per adapter, so every row in one list gets the same check mark; when
     * both are set the ultimate mark wins because it is applied last.
     */
    inner class FeatureAdapter(private val showPreferred: Boolean = false, private val showUltimate: Boolean = false) : BaseQuickAdapter<Features, BaseViewHolder>(R.layout.row_icon_text) {
        override fun convert(helper: BaseViewHolder, item: Features) {
            IconTextRowBinding2.bind(helper.itemView).apply {
                imageSecond.setImageResource(featureIconOf(item))
                // Names may carry the HTML entity for an ampersand, which is turned back into a
                // plain "&" for display.
                if (item.name.contains("&amp;")) {
                    labelSecond.text = item.name.replace("&amp;", "&")
                } else {
                    labelSecond.text = item.name
                }
                labelFirst.text = item.description
                // The extra marker shows only for the feature with exactly this name.
                imageFourth.setVisible(item.name == "Command Mobile TMS")
                
                if (showPreferred) {
                    imageStart.setVisible(true)
                    imageThird.setVisible(true)
                    imageThird.setImageResource(R.drawable.ic_round_checked_2)
                }
                if (showUltimate) {
                    imageStart.setVisible(true)
                    imageThird.setVisible(true)
                    imageThird.setImageResource(R.drawable.ic_ultimate_checked)
                }
            }
        }
    }

    /**
     * Draws one card per plan and keeps its own selectedPlan for highlighting; taps are reported
     * to the fragment through onSelect.
     */
    inner class PlanAdapter(private val data: SubscriptionData, private val onSelect: (Products) -> Unit) : BaseQuickAdapter<Products, BaseViewHolder>(R.layout.card_row) {
        private var selectedPlan: Products? = null
        /**
         * Caches the label's original text size in pixels from the first bind, so rows can be
         * restored after another row shrank a recycled label.
         */
        private var layoutLabelSize: Float? = null

        /**
         * Updates the highlight, tells the fragment so pricing is rebound, then redraws every card
         * so the old selection loses its highlight.
         */
        private fun onPlanSelected(plan: Products, view: View) {
            selectedPlan = plan
            onSelect(plan)
            notifyDataSetChanged()
        }

        private fun getPlanHeaderIcon(): Int = when {
            data.name == "PREMIUM" -> R.drawable.ic_plan_premium_header
            data.name == "ULTIMATE" -> R.drawable.ic_plan_ultimate_header
            else                           -> R.drawable.ic_plan_basic_header
        }

        private fun getPlanBackground(): Int = when {
            data.name == "PREMIUM" -> R.drawable.container_tab_premium
            data.name == "ULTIMATE" -> R.drawable.container_tab_ultimate
            else                           -> R.drawable.container_tab_basic
        }

        // Half of the screen width minus the side spacing, so two cards fit side by side.
        private fun getPlanWidth(compensation: Boolean): Int {
            // Fewer than three plans subtract 54dp, otherwise 70dp; e.g. a 1080px screen at
            // density 3 gives (1080-162)/2 = 459px or (1080-210)/2 = 435px per card.
            val compensationValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (compensation) 54f else 70f, resources.displayMetrics)
            return ((ViewUtils.getScreenWidth() - compensationValue) / 2).toInt()
        }

        override fun convert(helper: BaseViewHolder, item: Products) {
            CardRowBinding.bind(helper.itemView).apply {
                // The position comes from indexOf, which returns the first equal plan in the list.
                val rankIndex = getData().indexOf(item)
                // The edge separator and divider appear only when more than two plans scroll
                // horizontally.
                val isFirstItem = rankIndex == 0 && (getData().size > 2)
                val isLastItem = rankIndex == getData().size - 1 && (getData().size > 2)

                separator.setVisible(isFirstItem)
                divider.setVisible(isLastItem)

                // The argument is true for fewer than three plans, matching the listSix/listSeven
                // split in setupPlanList.
                row.layoutParams.width = getPlanWidth(getData().size < 3)

                row.requestLayout()
                icon.setImageResource(getPlanHeaderIcon())

                // Selection is by equality with the adapter's selectedPlan; every card is redrawn
                // on change, so each branch must set every changed view.
                if (item == selectedPlan) {
                    container.setBackgroundResource(getPlanBackground())
                    row.setBackgroundResource(R.drawable.ripple_all_tab_item)

                    icon.setVisible(true)
                } else {
                    container.setBackgroundResource(R.drawable.ripple_tab_item)
                    row.setBackgroundResource(R.color.color_white)

                    icon.setVisible(false)
                }

                caption.text = item.plan
                subtitle.text = PlanTextFormatter.format(item, R.string.subs_plan_text_template)
                if (item.discountTitle.isNullOrEmpty()) {
                    value.setVisible(false)
                } else {
                    // Uppercased with Locale.US so the result does not shift with the device's
                    // language rules.
                    value.text = item.discountTitle.uppercase(Locale.US)
                    value.setVisible(true)
                }
                // On first bind this stores the current size; later binds reuse the stored value
                // rather than a size an earlier row may have changed.
                val baseLabelSize = layoutLabelSize ?: label.textSize.also { layoutLabelSize = it }
                // Bill texts containing "semi" in any case get a fixed 10dp size; all others go
                // back to the cached original size.
                if (item.billContent?.contains("semi", ignoreCase = true) == true) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                } else {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseLabelSize)
                }
                label.text = item.billContent

                container.setOnClickListener { view -> onPlanSelected(item, view) }
            }
        }

        /**
         * Sets the highlighted plan without calling onSelect, so the fragment's pricing is not
         * rebound from here.
         */
        fun updateSelectedPlan(products: Products?) {
            selectedPlan = products
            notifyDataSetChanged()
        }
    }

    // Keeps the parent from taking over touches that start on the horizontal plan list.
    private inner class TouchInterceptor(private val recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // On the start of each gesture the direct parent is told not to intercept, so a
            // vertical scroller does not steal horizontal swipes.
            if (e.action == MotionEvent.ACTION_DOWN) {
                recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false leaves the RecyclerView to handle the gesture itself.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    // Stores the property in the fragment's arguments under the property's name.
    private class ArgumentDelegate<T>(private val fragment: Fragment) : ReadWriteProperty<Any, T> {
        /**
         * Creates and attaches an arguments Bundle the first time a value is written.
         */
        private fun ensureArguments(): Bundle =
            fragment.arguments ?: Bundle().also { fragment.arguments = it }

        /**
         * The stored value is read back by property name and cast unchecked to T.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            fragment.arguments?.get(property.name) as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    fun requestScrollToTop() {
        // Posted so the scroll runs after any pending layout pass on the scroll view.
        binding.scrollContent.post {
            binding.scrollContent.smoothScrollTo(0, 0)
        }
    }
}
