/*
 * Runs a membership purchase screen with three tier tabs, up to three plan cards for monthly,
 * quarterly and yearly billing, and feature lists for the chosen tier. onViewCreated reads the
 * product catalog from SettingsCache, calls setupTabs, then calls refreshPlans. refreshPlans
 * copies the catalog, swaps in a trial or time-limited offer product, rebinds tabs, cards, feature
 * lists and links, and ends with updatePlanLayout, which picks the preselected plan. A tab switch
 * or a return from login runs refreshPlans again. Tapping a card goes through selectPlan, which
 * rewires the subscribe footer to a product chosen by a fixed position in vipProducts.
 */
package app.membership

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.info.InAppPurchase
import com.dralerex.truckloads.jobs.response.info.Products
import com.dralerex.truckloads.model.Features
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.facility.TruckloadsApi
import app.util.AppUtils
import app.binding.DetailCardBinding6
import app.binding.DetailScreenBinding
import app.binding.FrameTitleBinding
import base.ActionListener
import app.auth.LoginFragment
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.prefs.AppPrefs
import app.session.SettingsCache
import app.session.UserSession
import app.ui.ViewUtils
import app.dialog.showMembershipUpgrade
import util.ViewUtils2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class MemberPlansFragment : Fragment(), ActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses a safe call, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: DetailScreenBinding? = null
    /**
     * The hosting activity, if it implements PurchaseActions. When it is null, the buy and restore
     * clicks do nothing.
     */
    private var host: PurchaseActions? = null
    /**
     * Adapter for the main feature list. setupTabs creates it, so setupTabs must run before
     * refreshPlans fills it.
     */
    private var adapter: FeatureAdapter? = null
    /**
     * Assigned in onViewCreated only when the settings hold an in-app purchase catalog. Without a
     * catalog the activity is finished and this is never read.
     */
    private lateinit var memberProducts: InAppPurchase
    /**
     * A positional list in which each index stands for one tier and billing period. refreshPlans
     * replaces it with a copy that may have an offer product swapped in.
     */
    private lateinit var vipProducts: List<Products?>
    /**
     * The offer product that swapInOffer placed into vipProducts. Cards and tabs compare against
     * it to show the offer badge.
     */
    private var offerProduct: Products? = null
    /**
     * The trial product swapped in by refreshPlans. When this is set, the offer swap is skipped,
     * so at most one of these two is non-null after a refresh.
     */
    private var trialProduct: Products? = null
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * The "source" intent extra, or "unknown" when it is absent. The "user guide" values change
     * the back navigation and back-press handling.
     */
    private var source = ""
    /**
     * The opening tab name from the intent, which picks the starting tier. tabSelector never
     * changes it, so analytics keep reporting the tab the screen opened on.
     */
    private var memberTab = "Gold"
    private var currentTier: MembershipTier = MembershipTier.STANDARD
    /**
     * Updated on every refresh. A value of 1 selects the current feature lists and counts, and any
     * other value selects the old ones. FeatureAdapter also uses it as the index into memberLevel.
     */
    var pricingVersion: Int = MembershipPlans.migrateLegacyLevel()
        private set
    /**
     * Read once when the fragment is constructed. When true, the Ultimate tab shows the badge of
     * product 5, Ultimate cards hide their footer, and testVariant switches.
     */
    private var useUltimateTest = AppUtils.hasPurchaseDiscount()
    private var pageVariant = "a"

    /**
     * Reported with every analytics event. refreshPlans rewrites it from useUltimateTest, and the
     * initial value matches the false case.
     */
    var testVariant = "preferred 25off test"

    /**
     * Maps a tab name to a tier. An unknown name, or the tier already shown, leaves currentTier
     * unchanged, so nothing is logged, refreshed or scrolled.
     */
    private val tabSelector: (String) -> Unit = { tab ->
        val before = currentTier
        currentTier = when (tab) {
            "Gold" -> MembershipTier.STANDARD
            "Diamond" -> MembershipTier.PREMIUM
            "Ultimate" -> MembershipTier.ULTIMATE
            else -> currentTier
        }
        if (before != currentTier) {
            AnalyticsTracker2.getInstance().trackPurchasePageAction("Switch to $tab", memberTab, testVariant, pageVariant)
            refreshPlans()
            scrollToTop()
        }
    }

    /**
     * Registered as a field so that it exists before the fragment starts. The result is ignored,
     * and refreshPlans runs on return so the login link and trial data reflect the new session.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshPlans()
    }

    /**
     * Gives a card the neutral background for any of the three tiers and always hides its check
     * icon.
     */
    private fun clearCardSelection(card: DetailCardBinding6?) {
        when (currentTier) {
            MembershipTier.STANDARD, MembershipTier.PREMIUM, MembershipTier.ULTIMATE ->
                card?.contentLayout?.setBackgroundResource(R.drawable.bg_membership_card_current)

            else -> {}
        }
        card?.iconView?.visibility = View.INVISIBLE
    }

    /**
     * Gives a card the background and check icon of the current tier, then shows the icon.
     */
    private fun highlightPlanCard(card: DetailCardBinding6?) {
        when (currentTier) {
            MembershipTier.STANDARD -> {
                card?.contentLayout?.setBackgroundResource(R.drawable.bg_membership_card_standard)
                card?.iconView?.setImageResource(R.drawable.ic_membership_check_standard)
            }

            MembershipTier.PREMIUM -> {
                card?.contentLayout?.setBackgroundResource(R.drawable.bg_membership_card_premium)
                card?.iconView?.setImageResource(R.drawable.ic_membership_check_premium)
            }

            MembershipTier.ULTIMATE -> {
                card?.contentLayout?.setBackgroundResource(R.drawable.bg_membership_card_ultimate)
                card?.iconView?.setImageResource(R.drawable.ic_membership_check_ultimate)
            }

            else -> {}
        }
        card?.iconView?.visibility = View.VISIBLE
    }

    /**
     * Each call rewrites the labels and feature counts of all three tab rows, not just the given
     * tab. Only the given tab gets the active or inactive styling and its badge.
     */
    private fun bindTabHeader(tab: FrameTitleBinding?, tier: MembershipTier) {
        binding?.rowOne?.footerText?.text = MembershipTier.STANDARD.memberLabel
        binding?.rowOne?.titleText?.text = getString(
            R.string.essential_features_count,
            if (pricingVersion == 1) essentialCount else oldEssentialCount
        )
        binding?.rowTwo?.footerText?.text = MembershipTier.PREMIUM.memberLabel
        binding?.rowTwo?.titleText?.text = getString(
            R.string.essential_features_count,
            if (pricingVersion == 1) preferredCount else oldPreferredCount
        )
        binding?.rowThree?.footerText?.text = MembershipTier.ULTIMATE.memberLabel
        binding?.rowThree?.titleText?.text = getString(
            R.string.essential_features_count,
            if (pricingVersion == 1) ultimateCount else oldUltimateCount
        )

        // The active tab gets its tier-coloured background with white text. Every other tab gets
        // the shared neutral background and a fixed text colour.
        if (currentTier == tier) {
            when (tier) {
                MembershipTier.STANDARD -> tab?.body?.setBackgroundResource(R.drawable.bg_membership_tab_standard)
                MembershipTier.PREMIUM -> tab?.body?.setBackgroundResource(R.drawable.bg_membership_tab_premium)
                MembershipTier.ULTIMATE -> tab?.body?.setBackgroundResource(R.drawable.bg_membership_tab_ultimate)
                else -> {}
            }
            tab?.footerText?.setTextColor(Color.WHITE)
            tab?.titleText?.setTextColor(Color.WHITE)
        } else {
            tab?.body?.setBackgroundResource(R.drawable.bg_membership_tab)
            tab?.footerText?.setTextColor(-16053434)
            tab?.titleText?.setTextColor(-16053434)
        }

        // Badge priority is trial first, then the Ultimate test, then an offer, otherwise hidden.
        // For example, if the trial product id parses to PREMIUM, the Diamond tab reads
        // "<tabOffer> OFF".
        if (MembershipPlans.parsePlan(trialProduct?.id) == tier) {
            val tabOffer = UserSession.getCurrentUser()?.trialMembers?.tabOffer
            tab?.subtitleText?.text = "$tabOffer OFF"
            tab?.subtitleText?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.membership_badge_background))
            tab?.subtitleText?.visibility = View.VISIBLE
        } else if (useUltimateTest && tier == MembershipTier.ULTIMATE) {
            // Index 5 is the Ultimate quarterly product. Its tab title is shown without the badge
            // tint.
            tab?.subtitleText?.text = vipProducts[5]?.upTabTitle
            tab?.subtitleText?.backgroundTintList = null
            tab?.subtitleText?.visibility = View.VISIBLE
        } else {
            if (MembershipPlans.parsePlan(offerProduct?.id) == tier) {
                tab?.subtitleText?.text = AppPrefs.getSubscriptionOfferData()?.tabTitle
                tab?.subtitleText?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.membership_badge_background))
                tab?.subtitleText?.visibility = View.VISIBLE
            } else {
                tab?.subtitleText?.visibility = View.GONE
            }
        }
    }

    /**
     * Fills a card from the product at index. When no product is there, the card keeps whatever
     * text it already had. The footer shows the discount title, is hidden in the Ultimate test,
     * and is forced visible with the badge tint for a trial or offer product.
     */
    private fun bindPlanCard(index: Int, card: DetailCardBinding6) {
        vipProducts.getOrNull(index)?.let { product ->
            card.labelText.text = product.plan
            card.highlightText.text = product.perContent
            card.titleText.text = product.billContent
            if (product.expiredPrice != null) {
                card.subtitleText.text = product.expiredPrice
                // Assigning flags replaces every paint flag, including anti-aliasing, so the next
                // line turns anti-aliasing back on.
                card.subtitleText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                card.subtitleText.paint.isAntiAlias = true
                card.subtitleText.visibility = View.VISIBLE
            } else {
                card.subtitleText.visibility = View.GONE
            }
            // Falls back to discountPrice when no per-month price is set. For example, a null
            // pricePreMonth with a discountPrice of 9.99 shows "$9.99".
            card.valueText.text = "\$" + (product.pricePreMonth ?: product.discountPrice)
            if (useUltimateTest && currentTier == MembershipTier.ULTIMATE) {
                card.footerText.visibility = View.INVISIBLE
            } else {
                val hasTitle = !product.discountTitle.isNullOrEmpty()
                if (hasTitle) {
                    card.footerText.text = product.discountTitle
                }
                card.footerText.visibility = if (hasTitle) View.VISIBLE else View.INVISIBLE
            }
            // Runs after the branch above so that it overrides the hidden footer for a trial or
            // offer product, even in the Ultimate test.
            if (product == offerProduct || product == trialProduct) {
                card.footerText.text = product.discountTitle
                card.footerText.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.membership_badge_background))
                card.footerText.visibility = View.VISIBLE
            } else {
                card.footerText.backgroundTintList = null
            }
        }
    }

    /**
     * Each triple lists the Ultimate, Premium and Standard index for one billing period. For
     * example, YEAR_PLAN on the PREMIUM tier binds index 3. Only the Standard tier hides
     * counterText.
     */
    private fun selectPlanTier(plan: PlanType) {
        val (ultimateIndex, premiumIndex, standardIndex) = when (plan) {
            PlanType.MONTH_PLAN -> Triple(4, 2, 0)
            PlanType.QUARTER_PLAN -> Triple(5, 7, 6)
            PlanType.YEAR_PLAN -> Triple(8, 3, 1)
        }
        when (currentTier) {
            MembershipTier.STANDARD -> {
                bindPlanOffer(standardIndex, true)
                binding?.footer?.setBackgroundResource(R.drawable.btn_subscribe_standard)
            }

            MembershipTier.PREMIUM -> {
                bindPlanOffer(premiumIndex, false)
                binding?.footer?.setBackgroundResource(R.drawable.btn_subscribe_premium)
            }

            MembershipTier.ULTIMATE -> {
                bindPlanOffer(ultimateIndex, false)
                binding?.footer?.setBackgroundResource(R.drawable.btn_subscribe_ultimate)
            }

            else -> {}
        }
    }

    /**
     * Returns early when there is no product at index, leaving the offer row and footer as they
     * were. Otherwise it fills the offer row from the product and points the subscribe footer at
     * it.
     */
    private fun bindPlanOffer(index: Int, hideDivider: Boolean) {
        if (vipProducts.getOrNull(index) == null) return
        binding?.rowEight?.badgeText?.text = vipProducts[index]?.subFirst
        if (vipProducts[index] == offerProduct) {
            // A missing offer record gives 0, which formats as the epoch date in the US MM/dd/yyyy
            // pattern.
            val endTime = AppPrefs.getSubscriptionOfferData()?.endTime ?: 0L
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            binding?.rowEight?.badgeText?.text = "Offer ends on " + format.format(endTime)
        }
        // The content row is shown only when subSecond has text.
        if (vipProducts[index]?.subSecond.isNullOrEmpty()) {
            binding?.rowEight?.contentLayout?.visibility = View.GONE
        } else {
            binding?.rowEight?.counterText?.text = vipProducts[index]?.subSecond
            binding?.rowEight?.contentLayout?.visibility = View.VISIBLE
        }
        binding?.rowEight?.counterText?.visibility = if (hideDivider) View.GONE else View.VISIBLE
        // The listener is replaced on every selection, so the footer always buys the last plan
        // selected. It reads vipProducts when tapped, so it sees the list of the latest refresh.
        binding?.footer?.setOnClickListener {
            vipProducts[index].let { product ->
                if (product?.web_url.isNullOrEmpty()) {
                    product?.id?.let { id -> host?.goPremium(id) }
                } else {
                    val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
                    intent.putExtra("URL_H5", product?.web_url ?: "")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Shows the upgrade dialog only when the user's popup flag is explicitly false, isNonVip
     * returns 1 and the session is logged in. A null user or a null flag shows nothing.
     */
    private fun showCarrierUpgradePopup() {
        val user = UserSession.getCurrentUser()
        if (user?.carrierVipUpgradePopupWindow == false &&
            AppUtils.isNonVip() == 1 &&
            UserSession.isLoggedIn()
        ) {
            showMembershipUpgrade()
        }
    }

    /**
     * rowFour holds the monthly card, rowSeven the quarterly card and rowTen the yearly card. The
     * chosen card is highlighted, the other two are cleared, and then the footer is rebound.
     */
    private fun selectPlan(plan: PlanType) {
        when (plan) {
            PlanType.MONTH_PLAN -> {
                highlightPlanCard(binding?.rowFour)
                clearCardSelection(binding?.rowSeven)
                clearCardSelection(binding?.rowTen)
            }

            PlanType.QUARTER_PLAN -> {
                highlightPlanCard(binding?.rowSeven)
                clearCardSelection(binding?.rowFour)
                clearCardSelection(binding?.rowTen)
            }

            PlanType.YEAR_PLAN -> {
                highlightPlanCard(binding?.rowTen)
                clearCardSelection(binding?.rowFour)
                clearCardSelection(binding?.rowSeven)
            }
        }
        selectPlanTier(plan)
    }

    /**
     * Counts whole days since first install, rounding down. For example, 36 hours gives 1.
     */
    private fun daysSinceInstall(): Long {
        val packageInfo = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0)
        val elapsed = System.currentTimeMillis() - packageInfo.firstInstallTime
        return TimeUnit.MILLISECONDS.toDays(elapsed)
    }

    /**
     * Calls migrateLegacyLevel and ignores its result, then returns the catalog list as it is.
     */
    private fun loadVipProducts(): List<Products?> {
        MembershipPlans.migrateLegacyLevel()
        return memberProducts.vipProducts
    }

    /**
     * Picks the plan to preselect and sizes the three cards. Each triple gives the current tier's
     * monthly, quarterly and yearly index in that order. The has flags say whether each of those
     * products exists.
     */
    private fun updatePlanLayout() {
        // Product indices: 0/2/4 monthly, 5/6/7 quarterly, 1/3/8 yearly.
        val (iHeaderA, iCardA, iDetailA) = when (currentTier) {
            MembershipTier.STANDARD -> Triple(0, 6, 1)
            MembershipTier.PREMIUM -> Triple(2, 7, 3)
            MembershipTier.ULTIMATE -> Triple(4, 5, 8)
            else -> Triple(-1, -1, -1)
        }
        val hasA = vipProducts.getOrNull(iHeaderA) != null
        val hasB = vipProducts.getOrNull(iCardA) != null
        val hasC = vipProducts.getOrNull(iDetailA) != null
        // Counts every product labelled with the current tier. This count, not the has flags,
        // decides which layout branch below is used.
        val size = when (currentTier) {
            MembershipTier.STANDARD, MembershipTier.PREMIUM, MembershipTier.ULTIMATE ->
                vipProducts.count { it?.memberName == currentTier.memberLabel }

            else -> 0
        }
        // Uses the first product of the tier marked is_select. For example, is_select on index 3
        // under PREMIUM gives YEAR_PLAN. With no flagged product the order of preference is
        // quarterly, then yearly, then monthly.
        val selectedIndex = vipProducts.indexOfFirst {
            it != null && it.memberName == currentTier.memberLabel && it.is_select
        }
        val plan = when (selectedIndex) {
            0, 2, 4 -> PlanType.MONTH_PLAN
            1, 3, 8 -> PlanType.YEAR_PLAN
            5, 6, 7 -> PlanType.QUARTER_PLAN
            else -> when {
                hasB -> PlanType.QUARTER_PLAN
                hasC -> PlanType.YEAR_PLAN
                else -> PlanType.MONTH_PLAN
            }
        }
        selectPlan(plan)

        // Scrolls the card strip so the selected card is in view. A quarterly card leaves the
        // scroll where it is.
        when (plan) {
            PlanType.YEAR_PLAN -> binding?.horizontalScroll?.fullScroll(View.FOCUS_RIGHT)
            PlanType.MONTH_PLAN -> binding?.horizontalScroll?.fullScroll(View.FOCUS_LEFT)
            else -> {}
        }
        // With three products, all cards are shown at (screen width − 60dp) / 2, capped at 160dp.
        // For example, a 1080px screen at density 3 gives (1080 − 180) / 2 = 450px, which is under
        // the 480px cap.
        if (size == 3) {
            val screenWidth = ViewUtils.getScreenWidth()
            var cardWidth = (screenWidth - ViewUtils.dpToPx(requireContext(), 60.0f)) / 2
            if (cardWidth > ViewUtils.dpToPx(requireContext(), 160.0f)) {
                cardWidth = ViewUtils.dpToPx(requireContext(), 160.0f)
            }
            binding?.rowFour?.root?.visibility = View.VISIBLE
            binding?.rowFour?.root?.layoutParams?.width = cardWidth
            binding?.rowSeven?.root?.visibility = View.VISIBLE
            binding?.rowSeven?.root?.layoutParams?.width = cardWidth
            binding?.rowTen?.root?.visibility = View.VISIBLE
            binding?.rowTen?.root?.layoutParams?.width = cardWidth
            binding?.footer?.layoutParams?.let {
                (it as ViewGroup.MarginLayoutParams).setMargins(
                    ViewUtils.dpToPx(requireContext(), 15.0f),
                    ViewUtils.dpToPx(requireContext(), 12.0f),
                    ViewUtils.dpToPx(requireContext(), 15.0f),
                    0
                )
            }
        } else {
            // With two products the width is (screen − 38dp) / 2, and otherwise it is screen −
            // 30dp. For example, 1080 − 90 = 990px at density 3. Each card is shown only if its
            // product exists.
            val cardWidth = if (size == 2) {
                (ViewUtils.getScreenWidth() - ViewUtils.dpToPx(requireContext(), 38.0f)) / 2
            } else {
                ViewUtils.getScreenWidth() - ViewUtils.dpToPx(requireContext(), 30.0f)
            }
            binding?.rowFour?.root?.layoutParams?.width = cardWidth
            binding?.rowFour?.root?.visibility = if (hasA) View.VISIBLE else View.GONE
            binding?.rowSeven?.root?.layoutParams?.width = cardWidth
            binding?.rowSeven?.root?.visibility = if (hasB) View.VISIBLE else View.GONE
            binding?.rowTen?.root?.layoutParams?.width = cardWidth
            binding?.rowTen?.root?.visibility = if (hasC) View.VISIBLE else View.GONE
            binding?.footer?.layoutParams?.let {
                (it as ViewGroup.MarginLayoutParams).setMargins(
                    ViewUtils.dpToPx(requireContext(), 15.0f),
                    ViewUtils.dpToPx(requireContext(), 12.0f),
                    ViewUtils.dpToPx(requireContext(), 15.0f),
                    0
                )
            }
        }
    }

    /**
     * Builds the prompt text with a tappable restore link. When the user is logged out it adds a
     * tappable login link.
     */
    private fun bindRestoreText() {
        binding?.subtitleText?.let { target ->
            val builder = SpannableStringBuilder()
            builder.append(getString(R.string.restore_purchases_prompt))
            // The span offsets mark exactly the appended link text, so the colour, underline and
            // click cover only that word.
            val length = builder.length
            builder.append(getString(R.string.restore_purchases))
            val length1 = builder.length
            builder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AnalyticsTracker2.getInstance().trackPurchasePageAction(
                            "Restore",
                            this@MemberPlansFragment.memberTab,
                            this@MemberPlansFragment.testVariant,
                            this@MemberPlansFragment.pageVariant
                        )
                        // Restore is handed to the host activity, and nothing happens when the
                        // host is absent.
                        this@MemberPlansFragment.host?.restorePurchase()
                    }
                },
                length,
                length1,
                33
            )
            builder.setSpan(ForegroundColorSpan(-16739899), length, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(UnderlineSpan(), length, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The login link is added only for logged-out users. Because refreshPlans rebuilds
            // this text, the link disappears once the user has logged in.
            if (!UserSession.isLoggedIn()) {
                builder.append(" or ")
                val length2 = builder.length
                builder.append(getString(R.string.log_in_2))
                val length3 = builder.length
                builder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val launchIntent = TerminalActivity.createIntent(
                                requireContext(),
                                LoginFragment::class.java,
                                null
                            )
                            // Launching through loginLauncher makes refreshPlans run again when
                            // the login screen returns.
                            this@MemberPlansFragment.loginLauncher.launch(launchIntent)
                            AnalyticsTracker2.getInstance().trackPurchasePageResult(
                                "Log-in",
                                this@MemberPlansFragment.source,
                                this@MemberPlansFragment.memberTab,
                                this@MemberPlansFragment.daysSinceInstall(),
                                this@MemberPlansFragment.testVariant,
                                this@MemberPlansFragment.pageVariant
                            )
                        }
                    },
                    length2,
                    builder.length,
                    33
                )
                builder.setSpan(ForegroundColorSpan(-16739899), length2, length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(UnderlineSpan(), length2, length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            target.text = builder
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            target.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Replaces, in place, the first product whose id is originId with the offer from offerProducts
     * whose id is offerId, and returns that offer. If either is missing, the list is untouched and
     * null is returned. For example, [a, b, c] with originId b becomes [a, offer, c].
     */
    private fun swapInOffer(list: MutableList<Products?>, originId: String?, offerId: String?): Products? {
        val index = list.indexOfFirst { it != null && it.id == originId }
        val offer = memberProducts.offerProducts?.find { it.id == offerId }
        return if (index != -1 && offer != null) {
            list[index] = offer
            offer
        } else {
            null
        }
    }

    /**
     * Order matters here. The trial swap comes before the offer swap, and vipProducts,
     * trialProduct and offerProduct must be set before the tabs and cards are bound.
     */
    private fun refreshPlans() {
        pricingVersion = MembershipPlans.migrateLegacyLevel()
        val list = loadVipProducts().toMutableList()
        trialProduct = null
        val trialMembers = UserSession.getCurrentUser()?.trialMembers
        // Only these two status strings, compared exactly, swap in the trial product.
        val onTrial = trialMembers?.status == "ontrial"
        if (onTrial || trialMembers?.status == "compeleted") {
            trialProduct = swapInOffer(list, trialMembers?.originProductId, trialMembers?.productId)
        }
        offerProduct = null
        val offerData = AppPrefs.getSubscriptionOfferData()
        // The offer is used only when no trial was applied and its endTime is still in the future.
        if (trialProduct == null && offerData != null && offerData.endTime > System.currentTimeMillis()) {
            offerProduct = swapInOffer(list, offerData.originProductId, offerData.productId)
        }
        vipProducts = list
        testVariant = if (useUltimateTest) "ultimate 22off test" else "preferred 25off test"
        bindTabHeader(binding?.rowOne, MembershipTier.STANDARD)
        bindTabHeader(binding?.rowTwo, MembershipTier.PREMIUM)
        bindTabHeader(binding?.rowThree, MembershipTier.ULTIMATE)

        // Two new adapters with icons hidden are created on each refresh for the upsell lists in
        // rowSix and rowNine.
        val essentialAdapter = FeatureAdapter(false)
        val ultimateAdapter = FeatureAdapter(false)
        binding?.rowSix?.list?.let {
            it.adapter = essentialAdapter
            it.layoutManager = LinearLayoutManager(context)
        }
        essentialAdapter.setFeatures(
            if (pricingVersion == 1) MemberFeatures.COMPLETE_FEATURE else MemberFeatures.OLD_COMPLETE_FEATURE
        )
        binding?.rowNine?.lvData?.let {
            it.adapter = ultimateAdapter
            it.layoutManager = LinearLayoutManager(context)
        }
        ultimateAdapter.setFeatures(
            if (pricingVersion == 1) MemberFeatures.ULTIMATE_FEATURE else MemberFeatures.OLD_ULTIMATE_FEATURE
        )
        // The monthly card first gets default texts, which bindPlanCard overwrites when the
        // product exists. The tier also decides the count title, the main feature list and which
        // upsell sections show: both for Standard, Ultimate only for Premium, and none for
        // Ultimate.
        binding?.rowFour?.let { card ->
            card.labelText.text = getString(R.string.monthly_plan_2)
            card.titleText.text = getString(R.string.billed_monthly)
            card.footerText.visibility = View.INVISIBLE
            when (currentTier) {
                MembershipTier.STANDARD -> {
                    bindPlanCard(0, card)
                    binding?.titleText?.text = getString(
                        R.string.features_included_count,
                        if (pricingVersion == 1) essentialCount else oldEssentialCount
                    )
                    binding?.rowSix?.root?.visibility = View.VISIBLE
                    binding?.rowNine?.root?.visibility = View.VISIBLE
                    // The upsell headers switch tabs through tabSelector, so analytics, refresh
                    // and scrolling happen as for a tab tap.
                    binding?.rowSix?.titleText?.setOnClickListener { tabSelector("Diamond") }
                    binding?.rowNine?.tvNonScrollHeader?.setOnClickListener { tabSelector("Ultimate") }
                    adapter?.setFeatures(
                        if (pricingVersion == 1) MemberFeatures.essentialList else MemberFeatures.oldEssentialList
                    )
                }

                MembershipTier.PREMIUM -> {
                    bindPlanCard(2, card)
                    binding?.titleText?.text = getString(
                        R.string.features_included_count,
                        if (pricingVersion == 1) preferredCount else oldPreferredCount
                    )
                    binding?.rowSix?.root?.visibility = View.GONE
                    binding?.rowNine?.root?.visibility = View.VISIBLE
                    binding?.rowNine?.tvNonScrollHeader?.setOnClickListener { tabSelector("Ultimate") }
                    adapter?.setFeatures(
                        if (pricingVersion == 1) MemberFeatures.preferredList else MemberFeatures.oldPreferredList
                    )
                }

                MembershipTier.ULTIMATE -> {
                    bindPlanCard(4, card)
                    binding?.titleText?.text = getString(
                        R.string.features_included_count,
                        if (pricingVersion == 1) ultimateCount else oldUltimateCount
                    )
                    binding?.rowSix?.root?.visibility = View.GONE
                    binding?.rowNine?.root?.visibility = View.GONE
                    adapter?.setFeatures(
                        if (pricingVersion == 1) MemberFeatures.ultimateList else MemberFeatures.oldUltimateList
                    )
                }

                else -> {}
            }
            card.root.setOnClickListener { selectPlan(PlanType.MONTH_PLAN) }
        }
        // The quarterly card uses index 6, 7 or 5 for Standard, Premium or Ultimate. Its footer
        // starts visible before bindPlanCard adjusts it.
        binding?.rowSeven?.let { card ->
            card.footerText.visibility = View.VISIBLE
            when (currentTier) {
                MembershipTier.STANDARD -> bindPlanCard(6, card)
                MembershipTier.PREMIUM -> bindPlanCard(7, card)
                MembershipTier.ULTIMATE -> bindPlanCard(5, card)
                else -> {}
            }
            card.root.setOnClickListener { selectPlan(PlanType.QUARTER_PLAN) }
        }
        // The yearly card uses index 1, 3 or 8 for Standard, Premium or Ultimate.
        binding?.rowTen?.let { card ->
            card.footerText.visibility = View.VISIBLE
            when (currentTier) {
                MembershipTier.STANDARD -> bindPlanCard(1, card)
                MembershipTier.PREMIUM -> bindPlanCard(3, card)
                MembershipTier.ULTIMATE -> bindPlanCard(8, card)
                else -> {}
            }
            card.root.setOnClickListener { selectPlan(PlanType.YEAR_PLAN) }
        }
        setupTermsLinks()
        bindRestoreText()
        if (SettingsCache.infoSettings?.trafficSwitch == true) {
            // Reports the shown tier's name. The call is subscribed without callbacks, so its
            // result and errors are not observed here.
            TruckloadsApi.selectPlan(currentTier.displayName).subscribe()
        }
        // Runs after the cards are bound, because selecting a plan rebinds the footer against the
        // refreshed vipProducts.
        updatePlanLayout()
        showCarrierUpgradePopup()
    }

    /**
     * Sets the starting tier from memberTab, and an unknown name keeps STANDARD. It also wires the
     * tab rows and creates the main adapter that refreshPlans fills.
     */
    private fun setupTabs() {
        currentTier = when (memberTab) {
            "Gold" -> MembershipTier.STANDARD
            "Diamond" -> MembershipTier.PREMIUM
            "Ultimate" -> MembershipTier.ULTIMATE
            else -> currentTier
        }
        binding?.rowOne?.root?.setOnClickListener { tabSelector("Gold") }
        binding?.rowTwo?.root?.setOnClickListener { tabSelector("Diamond") }
        binding?.rowThree?.root?.setOnClickListener { tabSelector("Ultimate") }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = FeatureAdapter()
        binding?.recyclerView?.adapter = adapter
        binding?.rowSix?.subtitleText?.text = getString(R.string.upgrade_to_plan, MembershipTier.PREMIUM.memberLabel)
        binding?.rowNine?.tvNonScrollTitle?.text = getString(R.string.upgrade_to_plan, MembershipTier.ULTIMATE.memberLabel)
    }

    /**
     * Each legal link logs its action first, then opens a fixed page in BaseWebViewActivity under
     * the "URL_H5" extra.
     */
    private fun setupTermsLinks() {
        binding?.rowFive?.fourthText?.setOnClickListener {
            AnalyticsTracker2.getInstance().trackPurchasePageAction("Term of Use", memberTab, testVariant, pageVariant)
            val intent = Intent(context, BaseWebViewActivity::class.java)
            intent.putExtra("URL_H5", "https://www.vendor.example/terms")
            startActivity(intent)
        }
        binding?.rowFive?.secondText?.setOnClickListener {
            AnalyticsTracker2.getInstance().trackPurchasePageAction("Private Policy", memberTab, testVariant, pageVariant)
            val intent = Intent(context, BaseWebViewActivity::class.java)
            intent.putExtra("URL_H5", "https://www.vendor.example/privacy-policy")
            startActivity(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = DetailScreenBinding.inflate(inflater, container, false).also { binding = it }
        return inflated.root
    }

    /**
     * Clearing the binding makes every later safe call skip its view work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        clearViewCache()
    }

    /**
     * The activity and intent are read before anything else, because the layout and analytics
     * depend on them. With no catalog in the settings the activity is finished and nothing is
     * bound.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        host = activity as? PurchaseActions
        source = activity?.intent?.getStringExtra("source") ?: "unknown"
        memberTab = activity?.intent?.getStringExtra("member_tab") ?: "Gold"
        SettingsCache.infoSettings?.inAppPurchase?.let {
            memberProducts = it
            vipProducts = loadVipProducts()
            ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.membership_status_bar))
            activity!!.window.decorView.let { decorView ->
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            binding?.toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }
            // When opened from the user guide, the toolbar back arrow is removed and a separate
            // icon handles back instead.
            if (source == "user guide") {
                binding?.toolbar?.navigationIcon = null
                binding?.icon?.visibility = View.VISIBLE
                binding?.icon?.setOnClickListener { activity?.onBackPressed() }
            }
            setupTabs()
            refreshPlans()
            // Logged after refreshPlans, so testVariant already matches useUltimateTest.
            AnalyticsTracker2.getInstance().trackPurchasePageView(
                source, memberTab, daysSinceInstall(), testVariant, pageVariant
            )
        } ?: activity?.finish()
    }

    /**
     * Returns true to consume back when the user lacks RATE_CHECK_30_DAY access and came from the
     * user guide. The dialog's callback then finishes the activity. Because the new source value
     * also matches, each later back press shows the dialog again.
     */
    override fun handleBackPress(): Boolean {
        if (!MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)
            && (source == "user guide" || source == "user guide quit popup")
        ) {
            source = "user guide quit popup"
            PromoDialogFactory.newInstance {
                activity?.finish()
            }.show(childFragmentManager, null)
            AnalyticsHelper.trackRateCheckGuideView("dialog")
            return true
        }
        return false
    }

    private fun scrollToTop() {
        binding?.scrollView?.scrollTo(0, 0)
    }

    /**
     * Empties viewCache, and onDestroyView calls it.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Billing periods of the three cards: rowFour is monthly, rowSeven is quarterly and rowTen is
     * yearly.
     */
    enum class PlanType {
        MONTH_PLAN,
        QUARTER_PLAN,
        YEAR_PLAN
    }

    /**
     * An inner class so it can read pricingVersion. The main list keeps its icons, while the
     * upsell lists pass false to hide them.
     */
    inner class FeatureAdapter(private val showIcon: Boolean = true) :
        RecyclerView.Adapter<FeatureViewHolder>() {
        private val features = mutableListOf<Features>()

        /**
         * Looks up the feature's level for the current pricing version and matches both old and
         * new tier names. An unmatched level falls back to the essential icon asset.
         */
        private fun getFeatureIcon(item: Features): String {
            val level = item.memberLevel[pricingVersion]
            return when {
                level == MembershipTier.OLD_STANDARD.displayName || level == MembershipTier.STANDARD.displayName ->
                    "file:///android_asset/ic_essential_icon.png"

                level == MembershipTier.OLD_PREMIUM.displayName || level == MembershipTier.PREMIUM.displayName ->
                    "file:///android_asset/ic_preferred_icon.png"

                level == MembershipTier.OLD_ULTIMATE.displayName || level == MembershipTier.ULTIMATE.displayName ->
                    "file:///android_asset/ic_ultimate_icon.png"

                else -> "file:///android_asset/ic_essential_icon.png"
            }
        }

        /**
         * The placeholder and error drawables are the same, so a failed load still shows a generic
         * icon.
         */
        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            features.getOrNull(position)?.let { item ->
                Glide.with(holder.iconView)
                    .load(getFeatureIcon(item))
                    .fitCenter()
                    .placeholder(R.drawable.ic_membership_feature)
                    .error(R.drawable.ic_membership_feature)
                    .into(holder.iconView)
                ViewUtils2.setVisible(holder.iconView, showIcon)
                val name = item.name
                // Replaces the "&amp;" entity in names with "&". Names without it are shown
                // unchanged.
                if (name != null && name.contains("&amp;")) {
                    holder.nameView.text = name.replace("&amp;", "&")
                } else {
                    holder.nameView.text = item.name
                }
                holder.descriptionView.text = item.description
                // The seat icon is shown only for the feature whose name equals "Command Mobile
                // TMS".
                ViewUtils2.setVisible(holder.seatNumberView, item.name == "Command Mobile TMS")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_membership_feature, parent, false)
            return FeatureViewHolder(itemView)
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the adapter.
         * The whole list is redrawn.
         */
        fun setFeatures(features: List<Features>) {
            this.features.clear()
            this.features.addAll(features)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return features.size
        }
    }

    /**
     * Looks up the row views once per holder, so binding does not search the view tree again.
     */
    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.title_text_23)
        val descriptionView: TextView = view.findViewById(R.id.label_first)
        val iconView: ImageView = view.findViewById(R.id.image_second_2)
        val seatNumberView: ImageView = view.findViewById(R.id.image_fourth)
    }

    /**
     * bindTabHeader and refreshPlans choose between the new and old counts by pricingVersion.
     */
    companion object {
        // Feature counts per tier, taken once when the class loads.
        private val essentialCount = MemberFeatures.essentialList.size
        private val preferredCount = MemberFeatures.preferredList.size
        private val ultimateCount = MemberFeatures.ultimateList.size
        private val oldEssentialCount = MemberFeatures.oldEssentialList.size
        private val oldPreferredCount = MemberFeatures.oldPreferredList.size
        private val oldUltimateCount = MemberFeatures.oldUltimateList.size
    }
}
