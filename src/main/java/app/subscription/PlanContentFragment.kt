/*
 * Renders one subscription tier's page: a list of plan cards, feature lists arranged by the tier
 * name, a restore and log-in link line, footer links and a button that buys the selected plan or
 * opens its web page. The tier's SubscriptionData is kept in the fragment arguments through
 * BundleArgDelegate, so the fragment can be rebuilt from its no-argument constructor.
 * onViewCreated runs setupPlanList first, which picks the selected plan and fills the subtexts
 * before any other setup. Each tap on a plan card updates selectedPlan and calls updateSubtexts
 * again. The parent fragment must be a SubscriptionFragment and the activity a PurchaseActions.
 */
package app.subscription

import com.dralerex.truckloads.R
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.auth.LoginFragment
import app.auth.MembershipTier
import app.binding.CardItemBinding2
import app.binding.ItemTwoTextBinding
import app.binding.ScrollContentBinding
import app.binding.TextPairBinding4
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.membership.PlanTextFormatter
import app.membership.PurchaseActions
import app.prefs.AppPrefs
import app.session.UserSession
import app.subscription2.SubscriptionData
import extensions.setVisible
import com.dralerex.truckloads.jobs.response.info.Products
import com.dralerex.truckloads.model.Features
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The no-argument primary constructor lets the framework re-create the fragment, and the secondary
 * constructor writes the data into the arguments so it comes back after that.
 */
class PlanContentFragment() : Fragment(R.layout.plan_content_fragment) {
    /**
     * Both casts run on first access rather than at construction, so they only need the fragment
     * attached by the time a setup method or click uses them; a parent of another type throws
     * ClassCastException there.
     */
    private val lazyHost = lazy { parentFragment as SubscriptionFragment }
    private val lazyOwner = lazy { activity as PurchaseActions }
    private val viewBinding by fragmentViewBinding(ScrollContentBinding::bind)
    /**
     * Backed by the arguments Bundle under the key "data"; reading it before it has been set
     * throws, because the delegate casts a missing value to a non-null type.
     */
    private var data by BundleArgDelegate(this)
    private lateinit var planAdapter: PlanAdapter
    /**
     * Shared by the plan card callback, updateSubtexts and the buy click handler, which reads it
     * at click time rather than capturing it.
     */
    private var selectedPlan: Products? = null

    private val host: SubscriptionFragment
        get() = lazyHost.value

    private val owner: PurchaseActions
        get() = lazyOwner.value

    constructor(data: SubscriptionData) : this() {
        this.data = data
    }

    /**
     * Each footer link logs its name through the parent, then opens the web view activity with a
     * fixed address under the "URL_H5" extra.
     */
    private fun setupFooterLinks() {
        viewBinding.statusText.setOnClickListener {
            host.trackAction("Term of Use")
            val intent = Intent(context, BaseWebViewActivity::class.java)
            intent.putExtra("URL_H5", "https://company.example/loads/terms")
            startActivity(intent)
        }
        viewBinding.countText.setOnClickListener {
            host.trackAction("Private Policy")
            val intent = Intent(context, BaseWebViewActivity::class.java)
            intent.putExtra("URL_H5", "https://company.example/privacy-policy")
            startActivity(intent)
        }
    }

    /**
     * Merges ultimate, premium and essential features into one list in that order and shows them
     * only in listA, with the other two panels hidden.
     */
    private fun setupUltimateList() {
        val adapter = UltimateFeatureAdapter()
        val features = mutableListOf<Features>()

        viewBinding.listA.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(adapter)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        viewBinding.rightPanel.visibility = View.GONE
        viewBinding.bottomPanel.visibility = View.GONE

        data.apply {
            features.addAll(ultimateFeatures)
            features.addAll(premiumFeatures)
            features.addAll(essentialFeatures)
            viewBinding.primaryText.text = "Unlock ${features.size} Powerful Features"
            viewBinding.infoLayout.setBackgroundResource(R.drawable.background_tint18)
            // The last four features stay hidden until "show more" is tapped
            val hiddenCount = features.size - 4
            viewBinding.priceText.setVisible(true)
            viewBinding.priceText.setOnClickListener {
                viewBinding.priceText.setVisible(false)
                // The same list object is passed, so this swaps the shortened view for all entries
                // and the price text stays hidden afterwards.
                adapter.setNewData(features)
            }
            // With 10 merged features, hiddenCount is 6, so rows 0 to 5 show first and tapping
            // priceText shows all 10; the header still reports 10.
            adapter.setNewData(features.subList(0, hiddenCount))
        }
    }

    /**
     * Each tier's features get their own list: essential in listA with the tier-level icon rows,
     * premium in listB and ultimate in listC; the header counts only the essential features.
     */
    private fun setupStandardLists() {
        val leftAdapter = UltimateFeatureAdapter()
        val rightAdapter = FeatureAdapter()
        val centerAdapter = FeatureAdapter()

        viewBinding.listA.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(leftAdapter)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        viewBinding.listB.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(rightAdapter)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        viewBinding.listC.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(centerAdapter)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        data.apply {
            leftAdapter.setNewData(essentialFeatures)
            rightAdapter.setNewData(premiumFeatures)
            centerAdapter.setNewData(ultimateFeatures)
            viewBinding.primaryText.text = "Unlock ${essentialFeatures.size} Powerful Features"
            viewBinding.infoLayout.setBackgroundResource(R.drawable.background_tint2)
        }
    }

    /**
     * Any name other than PREMIUM or ULTIMATE, including STANDARD, gets the essentials badge.
     */
    private fun setPlanBadge(imageView: ImageView) {
        when (data.name) {
            "PREMIUM" -> imageView.setImageResource(R.drawable.premium_plan_cur_select)
            "ULTIMATE" -> imageView.setImageResource(R.drawable.ultimate_plan_cur_select)
            else -> imageView.setImageResource(R.drawable.essentials_plan_cur_select)
        }
    }

    /**
     * Premium features go to listA and ultimate features to listC, while rightPanel is hidden.
     */
    private fun setupPremiumLists() {
        val leftAdapter = UltimateFeatureAdapter()
        val rightAdapter = FeatureAdapter()

        viewBinding.listA.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(leftAdapter)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        viewBinding.rightPanel.visibility = View.GONE
        viewBinding.listC.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(rightAdapter)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        data.apply {
            leftAdapter.setNewData(premiumFeatures)
            rightAdapter.setNewData(ultimateFeatures)
            viewBinding.primaryText.text = "Unlock ${premiumFeatures.size} Powerful Features"
            viewBinding.infoLayout.setBackgroundResource(R.drawable.background_tint9)
        }
    }

    /**
     * Each span's start and end are read from the builder length before and after its append, so a
     * span covers exactly the text just added.
     */
    private fun setupRestoreText() {
        val restoreView = viewBinding.sectionText
        val fullText = SpannableStringBuilder()
        fullText.append(getString(R.string.already_purchased))
        val restoreStart = fullText.length
        fullText.append(getString(R.string.restore_purchase))
        val restoreEnd = fullText.length
        fullText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                host.trackAction("Restore")
                owner.restorePurchase()
            }
        }, restoreStart, restoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullText.setSpan(
            ForegroundColorSpan(0xFF0091C5.toInt()),
            restoreStart,
            restoreEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        fullText.setSpan(UnderlineSpan(), restoreStart, restoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The log-in link is added only for a logged-out user; otherwise the line ends after the
        // restore link.
        if (!UserSession.isLoggedIn()) {
            val orText = " or "
            fullText.append(orText)
            val loginStart = fullText.length
            fullText.append(getString(R.string.log_in_term))
            val loginEnd = fullText.length
            fullText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent =
                        TerminalActivity.createIntent(requireContext(), LoginFragment::class.java, null)
                    // Launched through the parent's launcher, so the log-in result goes back to
                    // SubscriptionFragment, not this fragment.
                    host.activityResultLauncher.launch(intent)
                    host.trackResult("Log-in")
                }
            }, loginStart, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            fullText.setSpan(
                ForegroundColorSpan(0xFF0091C5.toInt()),
                loginStart,
                loginEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fullText.setSpan(UnderlineSpan(), loginStart, loginEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        restoreView.text = fullText
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans and
        // neither link responds.
        restoreView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupPlanList() {
        // The callback keeps the fragment's selection in step with the adapter's own highlighted
        // card and refreshes the price subtexts.
        planAdapter = PlanAdapter {
            selectedPlan = it
            updateSubtexts()
        }
        viewBinding.listD.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = planAdapter
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        data.plans
            .apply {
                // The plan flagged is_select wins, otherwise the first plan; the plans list must
                // be non-empty since first() throws on an empty list.
                selectedPlan = find { it.is_select } ?: first()
                // Set before the data so the very first bind already highlights the chosen card.
                planAdapter.setSelectedPlan(selectedPlan)
                planAdapter.setNewData(this)
            }

        // Fills the subtexts for the initial selection, since the adapter callback only fires on
        // taps.
        updateSubtexts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlanList()
        setupPlanTier()
        setupFooterLinks()
        setupRestoreText()
        // Toggles the extra button row and its arrow; on expand the scroll is posted so it runs
        // after the newly visible row has been laid out and reaches the true bottom.
        viewBinding.buttonRowA.setOnClickListener {
            if (viewBinding.buttonRowB.visibility == View.VISIBLE) {
                viewBinding.iconView.setImageResource(R.drawable.trailer_toggle_down)
                viewBinding.buttonRowB.visibility = View.GONE
            } else {
                viewBinding.iconView.setImageResource(R.drawable.trailer_toggle_up)
                viewBinding.buttonRowB.visibility = View.VISIBLE
                viewBinding.nestedScroll.post { viewBinding.nestedScroll.fullScroll(View.FOCUS_DOWN) }
            }
        }
    }

    /**
     * Picks the subtext lines for the current selection and rebinds the buy button. When the
     * selected plan equals the parent's renewalProduct, both lines show the saved offer's end
     * date; a missing offer gives 0L, which formats as the epoch date in the device time zone.
     */
    private fun updateSubtexts() {
        if (selectedPlan == host.renewalProduct) {
            val offerData = AppPrefs.getSubscriptionOfferData()
            val date = offerData?.endTime ?: 0L
            val dateString = "Offer ends on ${SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date)}"
            viewBinding.distanceText.text = dateString
            viewBinding.timeText.text = dateString
        } else {
            // For other plans both lines show subFirst, which is left empty when no plan is
            // selected.
            viewBinding.distanceText.text = selectedPlan?.subFirst
            viewBinding.timeText.text = selectedPlan?.subFirst
        }
        // The footer panel appears only for the STANDARD tier with a non-empty subSecond, and then
        // distanceText is hidden while timeText keeps showing the first subtext.
        val hasMember = data.name == "STANDARD"
        if (!selectedPlan?.subSecond.isNullOrEmpty() && hasMember) {
            viewBinding.feeText.text = selectedPlan?.subSecond
            viewBinding.footerPanel.setVisible(true)
            viewBinding.distanceText.setVisible(false)
        } else {
            viewBinding.footerPanel.setVisible(false)
            viewBinding.distanceText.setVisible(true)
        }
        // Re-set on every call, but it reads selectedPlan when tapped. With no web_url it starts a
        // purchase for the plan id, and does nothing when the id is null; otherwise it opens that
        // web page.
        viewBinding.infoLayout.setOnClickListener {
            if (TextUtils.isEmpty(selectedPlan?.web_url)) {
                val planId = selectedPlan?.id
                planId?.let {
                    owner.goPremium(planId)
                }
            } else {
                val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
                val url = if (TextUtils.isEmpty(selectedPlan?.web_url)) "" else selectedPlan?.web_url
                intent.putExtra("URL_H5", url)
                startActivity(intent)
            }
        }
    }

    /**
     * The two texts switch the parent's tabs to index 1 and 2. A tier name not listed below leaves
     * the feature lists unset.
     */
    private fun setupPlanTier() {
        viewBinding.amountText.setOnClickListener { host.selectTab(1) }
        viewBinding.detailText.setOnClickListener { host.selectTab(2) }
        when (data.name) {
            "ULTIMATE" -> setupUltimateList()
            "PREMIUM" -> setupPremiumLists()
            "STANDARD" -> setupStandardLists()
        }
    }

    /**
     * Posted so the scroll runs after pending layout passes rather than against stale content
     * height.
     */
    fun scrollToTopLater() {
        viewBinding.nestedScroll.post { viewBinding.nestedScroll.smoothScrollTo(0, 0) }
    }

    /**
     * Background for the highlighted card; STANDARD and unknown names fall back to the essentials
     * drawable, as in setPlanBadge.
     */
    private fun resolvePlanIcon(): Int = when (data.name) {
        "PREMIUM" -> R.drawable.premium_plan_select
        "ULTIMATE" -> R.drawable.ultimate_plan_select
        else -> R.drawable.essentials_plan_select
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rows show a tier-level icon from resolveMemberIcon, the name with "&amp;" turned into "&",
     * the description, and a right icon only for the one feature whose name matches the literal
     * checked here.
     */
    inner class UltimateFeatureAdapter : BaseQuickAdapter<Features, BaseViewHolder>(R.layout.item_two_text) {
        override fun convert(helper: BaseViewHolder, feature: Features) {
            val itemBinding = ItemTwoTextBinding.bind(helper.itemView)
            itemBinding.leftIcon.setImageResource(resolveMemberIcon(feature))
            itemBinding.titleText.run {
                if (feature.name.contains("&amp;")) {
                    text = feature.name.replace("&amp;", "&")
                } else {
                    text = feature.name
                }
            }
            itemBinding.subtitleText.text = feature.description
            itemBinding.rightIcon.setVisible(feature.name == "Command Mobile TMS")
        }
    }

    /**
     * Keeps its own chosenPlan for highlighting; a tap updates it, reports the plan through
     * onSelect and rebinds every row, because the previously highlighted row is not tracked.
     */
    inner class PlanAdapter(private val onSelect: (Products) -> Unit) :
        BaseQuickAdapter<Products, BaseViewHolder>(R.layout.card_item_2) {
        private var chosenPlan: Products? = null

        fun setSelectedPlan(products: Products?) {
            chosenPlan = products
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder, plan: Products) {
            val itemBinding = CardItemBinding2.bind(helper.itemView)
            itemBinding.infoText.text = plan.plan
            // Every card gets the same tier badge; only its visibility changes with selection.
            setPlanBadge(itemBinding.iconImage)

            if (plan == chosenPlan) {
                itemBinding.iconImage.setVisible(true)
                itemBinding.contentLayout.setBackgroundResource(resolvePlanIcon())
            } else {
                itemBinding.iconImage.setVisible(false)
                itemBinding.contentLayout.setBackgroundResource(R.drawable.question_page_bg)
            }
            itemBinding.nameText.text = plan.billContent
            itemBinding.captionText.text = PlanTextFormatter.format(plan, R.string.subs_plan_text_template)

            val discount = plan.discountTitle
            if (discount.isNullOrEmpty()) {
                itemBinding.valueText.setVisible(false)
            } else {
                // Upper-cased with a fixed locale so the result does not depend on the device
                // language.
                itemBinding.valueText.text = discount.uppercase(Locale.US)
                itemBinding.valueText.setVisible(true)
            }

            itemBinding.contentLayout.setOnClickListener {
                chosenPlan = plan
                onSelect(plan)
                notifyDataSetChanged()
            }
        }
    }

    // Keeps the value in the fragment's arguments under the property's name
    private class BundleArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, SubscriptionData> {
        /**
         * Creates and attaches an empty Bundle when the fragment has none, so setValue always has
         * somewhere to write.
         */
        private fun getOrCreateArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): SubscriptionData {
            // Only reads; it never creates arguments, so a fragment built without data fails here.
            return fragment.arguments?.get(property.name) as SubscriptionData
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: SubscriptionData) {
            getOrCreateArguments().putBundleValue(property.name, value)
        }
    }

    /**
     * Same row content as UltimateFeatureAdapter in another layout, with the leading icon chosen
     * per feature by resolveFeatureIcon.
     */
    inner class FeatureAdapter : BaseQuickAdapter<Features, BaseViewHolder>(R.layout.text_pair4) {
        override fun convert(helper: BaseViewHolder, feature: Features) {
            val itemBinding = TextPairBinding4.bind(helper.itemView)
            itemBinding.trailingIcon.setImageResource(resolveFeatureIcon(feature))
            itemBinding.tvBullBtm.run {
                if (feature.name.contains("&amp;")) {
                    text = feature.name.replace("&amp;", "&")
                } else {
                    text = feature.name
                }
            }
            itemBinding.tvBullTop.text = feature.description
            itemBinding.user.setVisible(feature.name == "Command Mobile TMS")
        }
    }

    /**
     * Known feature constants map to their own icons by equality with the item; any other feature
     * falls back to its tier-level icon.
     */
    private fun resolveFeatureIcon(item: Features): Int {
        return when (item) {
            MemberFeatures.RATE_CHECK_1_7_15_DAY -> R.drawable.member_hot_market
            MemberFeatures.RATE_CHECK_30_DAY -> R.drawable.member_historical_market
            MemberFeatures.BID_VISIBILITY -> R.drawable.member_bid_visibility
            MemberFeatures.CAPACITY_INDICATOR -> R.drawable.member_capacity_indicator
            MemberFeatures.COMMAND -> R.drawable.member_commander
            MemberFeatures.LOAD_DENSITY_REPORT -> R.drawable.member_density_report
            MemberFeatures.DTP_CS -> R.drawable.member_dtp
            MemberFeatures.HISTORICAL_TREND -> R.drawable.member_historical_trend
            MemberFeatures.TOLL_CHARGE -> R.drawable.member_toll_charge
            MemberFeatures.DRIVING_TIME -> R.drawable.member_driving_time
            MemberFeatures.FUEL_SURCHARGE -> R.drawable.member_fuel_surcharge
            MemberFeatures.LOAD_ALERT -> R.drawable.member_load_alerts
            MemberFeatures.ROUND_TRIP -> R.drawable.member_round_trip
            else -> resolveMemberIcon(item)
        }
    }

    /**
     * memberLevel is indexed by this page's data.type. Each tier shares a drawable with its OLD_
     * variant, and a null or unmatched value falls back to the steel icon, the same one STANDARD
     * uses.
     */
    private fun resolveMemberIcon(item: Features): Int {
        val key = item.memberLevel[data.type] as String?
        return when (key) {
            MembershipTier.OLD_STANDARD.displayName,
            MembershipTier.STANDARD.displayName,
            -> R.drawable.member_steel_level

            MembershipTier.OLD_PREMIUM.displayName,
            MembershipTier.PREMIUM.displayName,
            -> R.drawable.member_iron_level

            MembershipTier.OLD_ULTIMATE.displayName,
            MembershipTier.ULTIMATE.displayName,
            -> R.drawable.member_platinum_level

            else -> R.drawable.member_steel_level
        }
    }
}
