/*
 * Shows one driver's detail screen: a collapsing header with avatar, name, owner, terminal, status
 * badge, ELD state and contact actions, above a five-tab pager. newInstance stores the driver id
 * in the arguments, and setupPagerAndTabs reads it to build the pager adapter and link the tabs to
 * it. bindDriverInfo fills the header from a CommandDriverBasicInfo, forwards the data to the
 * parent fragment and starts listening to app bar scrolling. That listener switches the parent's
 * edit mode. An owner picked in the owner dialog is passed to the first tab's fragment to reload.
 */
package app.assigndriver

import app.navigation.Navigator
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.BasicInfo
import com.dralerex.truckloads.model.command.CommandDriverBasicInfo
import com.dralerex.truckloads.model.command.CommandOperator
import com.dralerex.truckloads.view.command.adapter.DriverPagerAdapter
import analytics.AnalyticsHelper
import app.base.BaseFragment
import app.binding.CollapsingTabsBinding
import app.command.dialog.SearchDriverOwnerAssignDialog
import app.command.dialog.showContactDialog
import app.command.dialog.showOwnerAssignDialog
import app.fragment.ext.putBundleValue
import app.loads.LoadStatus
import extensions.setDebouncedClick
import extensions.setVisible
import app.ui.ViewUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class DriverDetailTabsFragment : BaseFragment(), SearchDriverOwnerAssignDialog.OwnerSelectListener {

    /**
     * Assumes this fragment is always hosted inside DriverDetailFragment3; any other parent
     * makes the cast throw on first use.
     */
    private val parentDetailFragment: DriverDetailFragment3 by lazy {
        parentFragment as DriverDetailFragment3
    }
    private lateinit var viewBinding: CollapsingTabsBinding
    private lateinit var driverDetailPageAdapter: DriverPagerAdapter
    /**
     * The order of these titles fixes each tab's position, and their count sets the number of
     * pager pages.
     */
    private val tabTitles: Array<String> = arrayOf("Basic Info", "Load History", "Profile", "Payment Term", "Documents")

    var isRefreshPending: Boolean = false

    // Tab position kept while the pager adapter is detached.
    private var savedTabPosition = 0

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = CollapsingTabsBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setupPagerAndTabs()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // The adapter is null here only after an earlier hide detached it, so a first show
            // keeps the adapter set in setupPagerAndTabs.
            if (viewBinding.pager.adapter == null) {
                // Reattach the adapter detached while hidden and restore the selected tab.
                viewBinding.pager.adapter = driverDetailPageAdapter
                viewBinding.pager.setCurrentItem(savedTabPosition, false)
            }
        } else {
            // Detach the pager adapter while hidden, remembering the selected tab.
            savedTabPosition = viewBinding.tabs.selectedTabPosition
            viewBinding.pager.adapter = null
        }
    }

    fun bindDriverInfo(driver : CommandDriverBasicInfo?) {
        // A null driver or a null basicInfo leaves the header and the parent unchanged.
        if (driver == null) return
        val info = driver.basicInfo ?: return
        // The parent is updated before any header view is touched.
        parentDetailFragment.bindDriverInfo(driver)
        // The listener is a field so that onDestroyView can remove this same instance.
        viewBinding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
        bindAvatar(info)
        // A null or empty name shows "--", as do the owner and terminal labels below.
        viewBinding.titleText.text = if (info.name.isNullOrEmpty()) "--" else info.name

        viewBinding.shareLabel.text = "Owner: ${if (info.ownerName.isNullOrEmpty()) "--" else info.ownerName}"
        viewBinding.favoriteLabel.text = "Terminal: ${if (info.groupName.isNullOrEmpty()) "--" else info.groupName}"

        val status = LoadStatus.fromServiceKey(info.driverStatus)
        // Only "inactive" and "in_transit" get readable labels; any other status key is shown as
        // it is.
        when (status.serviceKey) {
            "inactive" -> "Inactive"
            "in_transit" -> "In Transit"
            else -> status.serviceKey
        }.also { viewBinding.priceText.text = it }
        when(status.serviceKey) {
            "inactive" -> ""
            else -> status.serviceKey
        }
        // Text color, badge tint and drawable tint all come from the same LoadStatus, so the badge
        // matches the status.
        viewBinding.priceText.setTextColor(ContextCompat.getColor(viewBinding.priceText.context, status.textColor))
        viewBinding.priceText.backgroundTintList = AppCompatResources.getColorStateList(viewBinding.priceText.context, status.backgroundColor)
        TextViewCompat.setCompoundDrawableTintList(viewBinding.priceText, AppCompatResources.getColorStateList(viewBinding.priceText.context, status.textColor))

        val caption = viewBinding.driverDetailHeaderEldConnected
        // Only a value of exactly 1 counts as connected; every other value takes the disconnected
        // branch.
        if (info.connectELD == 1L) {
            val connectInfo: Drawable
            caption.text = "ELD Connected"
            caption.setTextColor(requireContext().resources.getColor(R.color.g_status_green))
            connectInfo = resources.getDrawable(R.drawable.dr_icon_infoaccept)
            connectInfo.setBounds(0, 0, connectInfo.intrinsicWidth, connectInfo.intrinsicHeight)
            caption.setCompoundDrawablesRelative(connectInfo, null, null, null)
            caption.isClickable = false
        } else {
            // Only the disconnected caption gets a click handler, which opens the ELD screen and
            // logs the page view.
            caption.isClickable = true
            caption.text = "ELD Disconnected"
            caption.setTextColor(requireContext().resources.getColor(R.color.g_light_red))
            val connectInfo = resources.getDrawable(R.drawable.dr_icon_infoerror)
            connectInfo.setBounds(0, 0, connectInfo.intrinsicWidth, connectInfo.intrinsicHeight)
            caption.setCompoundDrawablesRelative(connectInfo, null, null, null)
            setDebouncedClick(caption) {
                Navigator.navigate(
                    this@DriverDetailTabsFragment,
                    NaviContainerFragment(DocumentSource.NaviList.ELD)
                )
                AnalyticsHelper.trackLandingPageView("driver detail HOS")
            }
        }

        setDebouncedClick(viewBinding.driverDetailHeaderPhone) {
            // With no phone number the click does nothing; the phone is shown with type 1 and the
            // email below with type 2.
            info.phoneNumber ?: return@setDebouncedClick
            showContactDialog(1, info.phoneNumber ?: "")
        }
        setDebouncedClick(viewBinding.driverDetailHeaderEmail) {
            info.email ?: return@setDebouncedClick
            showContactDialog(2, info.email ?: "")
        }
        setDebouncedClick(viewBinding.detailHeaderOwnerExchange) {
            // The dialog starts from the current owner's id. This fragment implements
            // OwnerSelectListener, and a pick is handled in onOwnerSelected.
            showOwnerAssignDialog(CommandOperator(id = info.ownerId))
        }

        setDebouncedClick(viewBinding.headerLayout) {
            // Tapping the header hides the soft keyboard.
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    override fun onDestroyView() {
        // Removing the listener stops app bar offsets from reaching the parent after the view is
        // gone.
        viewBinding.appBar.removeOnOffsetChangedListener(appBarOffsetListener)
        super.onDestroyView()
    }

    private fun setupPagerAndTabs() {
        // Without arguments no adapter is built and the pager stays empty, so the fragment should
        // be created through newInstance.
        arguments?.let { arg ->
            val tabPages = tabTitles.size
            // A missing id gives 0, which is still passed to the adapter.
            val driverId = arg.getLong("driver_id", 0L)

            driverDetailPageAdapter = DriverPagerAdapter(this, tabPages, driverId)
            // The adapter is set only if the pager has none yet.
            if (viewBinding.pager.adapter == null) {
                viewBinding.pager.adapter = driverDetailPageAdapter
            }

            // With five pages, a limit of 4 keeps every other page within reach of any position,
            // so all tabs stay loaded.
            viewBinding.pager.offscreenPageLimit = 4
            // The mediator calls bindTabTitle for each pager position to label its tab.
            TabLayoutMediator(viewBinding.tabs, viewBinding.pager, this::bindTabTitle).attach()
        }
    }

    private fun bindAvatar(driver: BasicInfo) {
        if(driver.avatar.isNullOrEmpty()){
            setVisible(viewBinding.driverPicText, true)
            setVisible(viewBinding.driverPicImg, false)

            // For example, "anna" gives "A"; a null or empty name gives "D".
            val firstChar = driver.name?.firstOrNull()?.uppercaseChar()
            viewBinding.driverPicText.text = if (firstChar?.toString().isNullOrEmpty()) "D" else firstChar?.toString()
            viewBinding.driverPicText.backgroundTintList = ColorStateList.valueOf(avatarColorFor(driver.name ?: ""))
        }else{
            // The image is center-cropped to a 32 dp square and its corners are rounded with the
            // same 32 dp radius.
            val transform = MultiTransformation(CropTransformation(ViewUtils.dpToPx(viewBinding.driverPicImg.context, 32f), ViewUtils.dpToPx(viewBinding.driverPicImg.context, 32f), CropTransformation.CropType.CENTER), RoundedCornersTransformation(ViewUtils.dpToPx(viewBinding.driverPicImg.context, 32f), 0))
            setVisible(viewBinding.driverPicText, false)
            setVisible(viewBinding.driverPicImg, true)
            Glide.with(viewBinding.driverPicImg)
                .load(driver.avatar).apply(RequestOptions.bitmapTransform(transform)).into(viewBinding.driverPicImg)
        }
    }

    // Picks one of five avatar background colors from the name's hash code.
    private fun avatarColorFor(name: String): Int = when((name.hashCode() % 5 + 5) % 5) {
        // The double modulo keeps negative hash codes in range; a hash of -7 gives -7 % 5 = -2,
        // then (-2 + 5) % 5 = 3, which picks the fourth color.
        0 -> 0xFF4097BF
        1 -> 0xFF6878B9
        2 -> 0xFFBFA840
        3 -> 0xFF364854
        else -> 0xFF40BFBD
    }.toInt()   // toInt() required here. (b/c Color is defined as Integer)

    /**
     * Every offset change is forwarded to onAppBarOffsetChanged.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        onAppBarOffsetChanged(layout, verticalOffset)
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Positions come from the mediator and match the pager's page count, tabTitles.size.
        tab.text = tabTitles[position]
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // The app bar offset is 0 when fully expanded and grows more negative as it collapses. For
        // example, -100 sets edit mode to true and -500 sets it to false.
        parentDetailFragment.setEditMode(verticalOffset > -400)
    }

    companion object {
        fun newInstance(id: Long): DriverDetailTabsFragment {
            val args = Bundle()
            // The key "driver_id" must match the one read in setupPagerAndTabs.
            args.putBundleValue("driver_id", id)
            val fragment = DriverDetailTabsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onOwnerSelected(owner: CommandOperator) {
        // A null owner id leaves everything unchanged.
        owner.id?.also {
            // The page at position 0 is cast to DriverDetailFragment2, and that fragment is
            // reloaded with the selected owner's id.
            val driverBasicInfoFragment = driverDetailPageAdapter.getFragment(0) as DriverDetailFragment2
            driverBasicInfoFragment.reloadDriver(it.toLong())
        }
    }
}
