/*
 * Shows the user's truck posts as a paged list from PostTruckViewModel, binds each post as a card,
 * and manages the action rows shown around the list. A load-state listener watches only the
 * refresh state; each time a refresh ends, it stops the spinner and recomputes which rows are
 * visible. Trucks sent over EventBus from the post form and the home page are inserted or updated,
 * but only while no refresh is running. Login and phone-verification state is cached in loggedIn
 * and verified, and the list is refreshed when either changes. pendingLogin and pendingTruck hold
 * a post action across a login screen, and onVisibilityChanged carries it out when the user
 * returns.
 */
package app.weldarix

import com.dralerex.truckloads.R
import analytics.AnalyticsTracker2
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.binding.LinearImageTextBinding
import app.binding.MainListBinding
import app.navigation.Navigator
import util.ViewUtils2
import app.ui.dialog.ConfirmDialog
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.filter.home.HomePageFragment
import app.profile2.BrokerSearchFragment
import app.profile2.PhoneVerification
import app.push.PushReceiver
import app.session.TokenManager
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.PrefUtils
import app.util.ToastHelper
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.dralerex.truckloads.view.tabs.TLTabActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.loadstate.RetryLoadStateAdapter
import java.util.Locale

class PostTruckFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the paging flow and truck state survive view recreation while
     * the fragment stays alive.
     */
    private val viewModel: PostTruckViewModel by viewModels()

    private lateinit var viewBinding: MainListBinding
    /**
     * Set from the "source" argument in onContentViewCreated, so isTabSource must not run before
     * that or the lateinit read throws.
     */
    private lateinit var source: String

    /**
     * Created once per fragment and outlives each view, which is why its listeners are removed
     * when the view lifecycle ends.
     */
    private val postAdapter = PostTruckAdapter()

    /**
     * Set when a login screen is launched on behalf of a post action, and cleared on every
     * visibility change after it is checked.
     */
    private var pendingLogin = false
    /**
     * The single truck to post after login; when non-null it takes priority over posting all
     * postable trucks.
     */
    private var pendingTruck: PostTruck? = null

    fun isToolbarShown() = true
    fun isBackNavigable() = true
    /**
     * Matches the "source" string put into the arguments by newInstance.
     */
    fun isTabSource() = source == "TLTab"

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needs a non-null inflater, because the !! throws otherwise.
        viewBinding = MainListBinding.inflate(inflater!!, container, false)
        // Registration happens per view creation but unregistration happens only in the fragment's
        // onDestroy.
        EventBus.register(this)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // A missing argument gives an empty source, so isTabSource is then false.
        source = arguments?.getString("source").orEmpty()

        viewBinding.navMenu.setOnClickListener(::onOpenDrawerClicked)

        // The cast requires the list's animator to be a SimpleItemAnimator; turning off change
        // animations rebinds changed rows in place, for example after an expand toggle, with no
        // crossfade.
        val itemAnimator = viewBinding.mainList.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false

        // The list gets the concatenated adapter, so a footer row shows append loading and errors,
        // and its retry button calls back into postAdapter.retry.
        viewBinding.mainList.adapter = postAdapter
            .withLoadStateFooter(RetryLoadStateAdapter(postAdapter::retry))

        // Only the refresh state is compared against the stored loadState, so callbacks that
        // change just append or prepend state do nothing here.
        val loadStateListener: (CombinedLoadStates) -> Unit = { combinedLoadStates ->
            val currentLoadState = combinedLoadStates.refresh

            if (currentLoadState != loadState) {
                loadState = currentLoadState

                // Runs once a refresh has ended as either NotLoading or Error. updateBottomBar
                // must come before updateTabDot, because updateTabDot reads the firstRow
                // visibility that updateBottomBar sets.
                if (currentLoadState !is LoadState.Loading) {
                    viewBinding.mainSwipe.isRefreshing = false
                    updateBottomBar()
                    updateInviteBar()
                    updateTabDot()
                    updateEmptyState()
                }

                // On a failed refresh, ErrorMessages turns the throwable into text for a toast;
                // the rows above are still updated first.
                if (currentLoadState is LoadState.Error) {
                    showError(ErrorMessages.messageFor(currentLoadState.error))
                }
            }
        }
        postAdapter.addLoadStateListener(loadStateListener)

        val dataObserver =
            object : RecyclerView.AdapterDataObserver() {
                // Keeps the top visible when a truck is added at position 0, for example by
                // insertTruck after the form returns.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (positionStart == 0) {
                        viewBinding.mainList.scrollToPosition(0)
                    }
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // A move into or out of the first slot, such as an updated truck going to the
                    // top, also scrolls back to the top.
                    if (fromPosition == 0 || toPosition == 0) {
                        viewBinding.mainList.scrollToPosition(0)
                    }
                }
            }
        postAdapter.registerAdapterDataObserver(dataObserver)
        // Because the adapter is a fragment field, it outlives each view; without these removals
        // every recreated view would add another listener and observer, and each callback would
        // run more than once.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                postAdapter.removeLoadStateListener(loadStateListener)
                postAdapter.unregisterAdapterDataObserver(dataObserver)
            }
        })

        viewBinding.mainSwipe.setColorSchemeResources(R.color.progressBar)
        viewBinding.mainSwipe.setOnRefreshListener(::onRefreshRequested)
        viewBinding.contentTitle.setOnClickListener(::onCreateClicked)
        // The spinner shows during the first load, and the load-state listener clears it once
        // refresh stops being Loading.
        viewBinding.mainSwipe.isRefreshing = true

        // collectLatest cancels a pending submitData when newer PagingData arrives; the collection
        // stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingDataFlow.collectLatest { data ->
                postAdapter.submitData(data)
            }
        }

        // The loading LiveData only shows or hides a progress dialog through handleAuthResult.
        viewModel.loading.observe(viewLifecycleOwner, ::handleAuthResult)
        viewModel.errorMessage.observe(viewLifecycleOwner, ::showError)

        // Each label in the action rows is wired to its own handler; several of them start login
        // or the privacy dialog before posting.
        viewBinding.contentWhatLoad.labelSix.setOnClickListener(::onVerifyPhoneClicked)
        viewBinding.contentWhatLoad.labelThree.setOnClickListener(::onLoginClicked)
        viewBinding.contentWhatLoad.labelFour.setOnClickListener(::onSavedPostAllClicked)
        viewBinding.contentWhatLoad.labelFive.setOnClickListener(::onSuggestAllClicked)
        viewBinding.contentWhatLoad.labelOne.setOnClickListener(::onExpireClicked)
        viewBinding.contentWhatLoad.labelTwo.setOnClickListener(::openBrokerSearch)
    }

    /**
     * Runs on both show and hide. When shown, it chooses between containerHost and mainToolbar by
     * A/B group, reloads recommendations and rechecks auth before any pending post is handled.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            val show = AppUtils.isAbTestGroupOne()
            ViewUtils2.setVisible(viewBinding.containerHost, show)
            ViewUtils2.setVisible(viewBinding.mainToolbar, !show)

            viewModel.replaceRecommendations()
            refreshOnAuthChange()
        }
        if (visible) {
            // Acts only if a login was started from here, the user is now logged in, and there is
            // a specific truck or some postable truck to send.
            if (pendingLogin && loggedIn && (viewModel.hasPostableTrucks() || pendingTruck != null)) {
                if (UserSession.getCurrentUser()?.tlPostTruckAgree == true) {
                    when {
                        pendingTruck != null -> viewModel.updateTruck(pendingTruck!!, source)
                        viewModel.hasPostableTrucks() -> viewModel.postAllTrucks(source)
                    }
                } else {
                    // Captured into a local because pendingTruck is set to null a few lines below,
                    // before the user answers the dialog whose callback uses it.
                    val truck = pendingTruck
                    AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, source) { agree: Boolean ->
                        if (agree) {
                            // Agreeing stores the privacy flag, so later posts skip the dialog;
                            // declining drops the pending action.
                            UserSession.updateMemberFlag(true)
                            when {
                                truck != null -> viewModel.updateTruck(truck, source)
                                viewModel.hasPostableTrucks() -> viewModel.postAllTrucks(source)
                            }
                        }
                    }
                }
            }
            // Cleared on every show, whether or not anything was posted, so a login abandoned
            // earlier cannot trigger a post later.
            pendingLogin = false
            pendingTruck = null
        }
        // Runs on hide as well as show, using the cached loggedIn value.
        updateEmptyRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    fun onEventMainThread(event: PostTruckFormFragment.PostTruckRequest) {
        // Truck events that arrive while a refresh is Loading are dropped rather than queued.
        if (loadState is LoadState.NotLoading || loadState is LoadState.Error) {
            // A non-null hasExpired from the form overrides serverHasMore, which then drives the
            // expire row and the invite rows.
            event.hasExpired?.let { viewModel.serverHasMore = it }
            viewModel.insertTruck(event.postTruck.copy())
        }
    }

    fun onEventMainThread(event: HomePageFragment.TruckPostRequest) {
        if (loadState is LoadState.NotLoading || loadState is LoadState.Error) {
            // The event's own source is passed on for this update, not this fragment's source.
            viewModel.updateTruck(event.postTruck.copy(), event.source)
        }
    }

    /**
     * Last refresh state the load-state listener saw; it starts as NotLoading, so events are
     * accepted before the first load is reported.
     */
    private var loadState: LoadState = LoadState.NotLoading(false)

    fun onEventMainThread(event: RefreshEvent) {
        // Shows the spinner at once; the load-state listener hides it again when the refresh ends.
        viewBinding.mainSwipe.isRefreshing = true
        postAdapter.refresh()
    }

    /**
     * Both start as true, so a logged-out or unverified user counts as a change on the first
     * check, which triggers a refresh and updateFooter.
     */
    private var loggedIn = true
    private var verified = true

    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        refreshOnAuthChange()
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        refreshOnAuthChange()
    }

    private fun openBrokerSearch(view: View) {
        val bundle = BrokerSearchFragment.newArgs("Post truck")
        // Needs an attached activity, because activity!! throws otherwise.
        TerminalActivity.start(activity!!, BrokerSearchFragment::class.java, bundle)
    }

    private fun refreshOnAuthChange() {
        val newLoggedIn = UserSession.isLoggedIn()
        val newVerified = UserSession.isPhoneVerified()
        // Refreshes only on a real change. For example, a user who logs in moves loggedIn from
        // false to true, which shows the spinner and reloads; after a logout the list reloads
        // without the spinner.
        if (loggedIn != newLoggedIn || verified != newVerified) {
            loggedIn = newLoggedIn
            verified = newVerified
            if (newLoggedIn) {
                viewBinding.mainSwipe.isRefreshing = true
                postAdapter.refresh()
            } else {
                postAdapter.refresh()
            }
            updateFooter()
        }
        // Runs even when nothing changed, because the invite row also depends on login state read
        // live from UserSession.
        updateInviteBroker()
    }

    private fun updateEmptyState() {
        // Uses the view model's count, not the adapter's item count. With zero trucks the
        // empty-state view shows and the note is hidden.
        if (viewModel.truckCount == 0) {
            viewBinding.contentWhat.root.visibility = View.VISIBLE
            viewBinding.contentWhatLoad.noteText.visibility = View.GONE
        } else {
            viewBinding.contentWhat.root.visibility = View.GONE
            viewBinding.contentWhatLoad.noteText.visibility = View.VISIBLE
        }
        updateInviteBroker()
    }

    private fun updateBottomBar() {
        // The first row and its divider show only while serverHasMore is true; when it is false,
        // any pending expire notification is also cancelled.
        if (viewModel.serverHasMore) {
            viewBinding.contentWhatLoad.firstRow.visibility = View.VISIBLE
            viewBinding.contentWhatLoad.bottomDivider.visibility = View.VISIBLE
        } else {
            viewBinding.contentWhatLoad.firstRow.visibility = View.GONE
            viewBinding.contentWhatLoad.bottomDivider.visibility = View.GONE
            PushReceiver.instance.cancelPostTruckExpireNotification()
        }
        updateInviteBroker()
    }

    private fun updateInviteBar() {
        // The fourth row shows only when serverHasMore is false and the local post history has at
        // least one truck.
        if (viewModel.serverHasMore || PostTruckHistory.getTruckList().isEmpty()) {
            viewBinding.contentWhatLoad.fourthRow.visibility = View.GONE
            viewBinding.contentWhatLoad.dividerFour.visibility = View.GONE
        } else {
            viewBinding.contentWhatLoad.fourthRow.visibility = View.VISIBLE
            viewBinding.contentWhatLoad.dividerFour.visibility = View.VISIBLE
        }
        updateInviteBroker()
    }

    private fun updateInviteBroker() {
        val root = viewBinding.contentWhatLoad.root
        val row = root.findViewById<RelativeLayout>(R.id.labelRow)
        val divider = viewBinding.contentWhatLoad.dividerFive
        // Taken together, the row is hidden whenever serverHasMore is true, truckCount is 0, the
        // history is non-empty, or a recommended truck is at the top. It shows only when none of
        // these holds and the user is logged in.
        val hide = (!viewModel.serverHasMore && PostTruckHistory.getTruckList().isNotEmpty()) ||
                viewModel.truckCount == 0 ||
                (!viewModel.serverHasMore && viewModel.hasRecommendedTruckAtTop()) ||
                viewModel.serverHasMore
        val show = !hide && UserSession.isLoggedIn()
        ViewUtils2.setVisible(row, show)
        ViewUtils2.setVisible(divider, show)
    }

    private fun updateEmptyRefresh() {
        // Shown only for logged-out users, based on the cached flag and not on a live UserSession
        // read.
        viewBinding.contentWhatLoad.fifthRow.visibility = if (!loggedIn) View.VISIBLE else View.GONE
        viewBinding.contentWhatLoad.dividerOne.visibility = if (!loggedIn) View.VISIBLE else View.GONE
    }

    private fun updateFooter() {
        // A logged-in user without a verified phone gets the seventh row and has the fifth row
        // hidden. The else-if condition holds in every case the first branch does not, so the
        // seventh row is otherwise always hidden.
        if (loggedIn && !verified) {
            viewBinding.contentWhatLoad.fifthRow.visibility = View.GONE
            viewBinding.contentWhatLoad.seventhRow.visibility = View.VISIBLE
            viewBinding.contentWhatLoad.dividerTwo.visibility = View.VISIBLE
        } else if (verified || !loggedIn) {
            viewBinding.contentWhatLoad.seventhRow.visibility = View.GONE
            viewBinding.contentWhatLoad.dividerTwo.visibility = View.GONE
        }
    }

    private fun updateTabDot() {
        val root = viewBinding.contentWhatLoad.root
        val expireLayout = viewBinding.contentWhatLoad.firstRow
        val sixthRow = root.findViewById<RelativeLayout>(R.id.sixthRow)
        val dividerThree = viewBinding.contentWhatLoad.dividerThree

        // The sixth row appears only when the server has no more trucks and a recommended truck
        // leads the list.
        if (!viewModel.serverHasMore && viewModel.hasRecommendedTruckAtTop()) {
            sixthRow.visibility = View.VISIBLE
            dividerThree.visibility = View.VISIBLE
        } else {
            sixthRow.visibility = View.GONE
            dividerThree.visibility = View.GONE
        }

        // The tab dot is wanted when any of the first three rows is visible; firstRow was already
        // set by updateBottomBar in the same pass.
        val show = expireLayout.visibility == View.VISIBLE ||
                viewBinding.contentWhatLoad.secondRow.visibility == View.VISIBLE ||
                viewBinding.contentWhatLoad.thirdRow.visibility == View.VISIBLE
        // The preference is written, and the tab activity is told to redraw, only when the value
        // actually changes, which avoids repeated tab refresh events.
        if (PrefUtils.getBoolean2("show_post_truck_tab_dot", false) != show) {
            PrefUtils.putBoolean2("show_post_truck_tab_dot", show)
            EventBus.post(TLTabActivity.TabRefreshEvent())
        }
        updateInviteBroker()
    }

    private fun onCreateClicked(view: View?) {
        AnalyticsTracker2.getInstance().trackPostTruckPageAction("create")
        // A null truck opens the form for a new post; the form is started with request code 1, the
        // same code used for edits.
        Navigator.startForResult(
            this,
            PostTruckFormFragment.newInstance(null, source),
            1
        )
    }

    private fun onEditClick(holder: PostTruckViewHolder) {
        // The position is resolved at click time; NO_POSITION means the holder is no longer bound
        // to a valid item, so the click is ignored.
        val index = holder.bindingAdapterPosition
        if (index != RecyclerView.NO_POSITION) {
            // peek reads the loaded item without asking Paging to load more pages.
            val postTruck = postAdapter.peek(index)
            if (postTruck != null) {
                onPostTruckClicked(postTruck)
            }
        }
    }

    private fun onPostTruckClicked(postTruck: PostTruck) {
        // Recommended and failed trucks are posted directly from the list, while any other type
        // opens the edit form.
        val recommend = "recommend" == postTruck.localType
        if (recommend || "failed" == postTruck.localType) {
            if (loggedIn) {
                if (UserSession.getCurrentUser()?.tlPostTruckAgree == true) {
                    // A user who has already agreed to the post-truck privacy terms posts at once;
                    // otherwise the dialog must be accepted first.
                    viewModel.updateTruck(postTruck, source)
                } else {
                    AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, source) { agree: Boolean ->
                        if (agree) {
                            UserSession.updateMemberFlag(true)
                            viewModel.updateTruck(postTruck, source)
                        }
                    }
                }
            } else {
                // Logged-out users are sent to login and the truck is stored so onVisibilityChanged
                // can post it on return.
                LoginFragment2.launch(requireContext(), "login_post_truck")
                pendingLogin = true
                pendingTruck = postTruck
            }
        } else {
            Navigator.startForResult(
                this,
                PostTruckFormFragment.newInstance(postTruck, source),
                1
            )
        }
        when {
            // Analytics uses the same localType split as above, so each tap logs exactly one of
            // three labels.
            recommend -> AnalyticsTracker2.getInstance().trackPostTruckPageAction("suggest post single")
            "failed" == postTruck.localType -> AnalyticsTracker2.getInstance().trackPostTruckPageAction("saved post single")
            else -> AnalyticsTracker2.getInstance().trackPostTruckPageAction("edit")
        }
    }

    private fun onDeleteClick(holder: PostTruckViewHolder) {
        val index = holder.bindingAdapterPosition
        if (index != RecyclerView.NO_POSITION) {
            val postTruck = postAdapter.peek(index)
            if (postTruck != null) {
                onDeleteClickOfTruck(postTruck)
                // Logged when the confirmation opens, before the user confirms or cancels.
                AnalyticsTracker2.getInstance().trackPostTruckPageAction("delete")
            }
        }
    }

    private fun onDeleteClickOfTruck(postTruck: PostTruck) {
        val dialog = ConfirmDialog.newInstance("Are you sure you want to delete this truck post?")
        // The truck is captured in the listener, so the truck confirmed is the one tapped even if
        // the list changes while the dialog is open.
        dialog.setOnButtonClickListener { dialogInterface, which -> onDeleteConfirmed(postTruck, dialogInterface, which) }
        dialog.show(childFragmentManager, null)
    }

    private fun onDeleteConfirmed(postTruck: PostTruck, dialog: DialogInterface?, which: Int) {
        // Only the positive button deletes; any other button or a dismiss leaves the truck.
        val positive = which == DialogInterface.BUTTON_POSITIVE
        if (positive) {
            viewModel.removeTruck(postTruck)
        }
    }

    /**
     * Driven by the view model's loading LiveData and shows or hides the progress dialog
     * accordingly.
     */
    private fun handleAuthResult(loading: Boolean) {
        if (loading) {
            AppDialogs.showProgressDialog(this)
        } else {
            AppDialogs.hideProgressDialog3(this)
        }
    }

    private fun showError(message: String) {
        // Needs the fragment to be attached, because context!! throws otherwise.
        ToastHelper.showToastText(context!!, message)
    }

    private fun onVerifyPhoneClicked(view: View) {
        val context = context!!
        val phone = UserSession.getCurrentUser()?.phone
        // Passes the user's stored phone number, or null if there is no user or phone, to prefill
        // verification.
        PhoneVerification.start(context, phone?.number, "post truck")
        AnalyticsTracker2.getInstance().trackPostTruckPageAction("verify phone")
    }

    private fun onLoginClicked(view: View?) {
        LoginFragment2.launch(requireContext(), "login_post_truck")
        // A recommended truck at the top means no pending post is armed, so returning from login
        // only refreshes the list.
        if (!viewModel.hasRecommendedTruckAtTop()) {
            pendingLogin = true
        }
        AnalyticsTracker2.getInstance().trackPostTruckPageAction("login")
    }

    /**
     * Same flow as onSuggestAllClicked, except for the analytics label: post all at once if logged
     * in and agreed, ask for agreement first, or arm pendingLogin after sending the user to login.
     */
    private fun onSavedPostAllClicked(view: View?) {
        if (loggedIn) {
            if (UserSession.getCurrentUser()?.tlPostTruckAgree == true) {
                viewModel.postAllTrucks(source)
            } else {
                AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, source) { agree: Boolean ->
                    if (agree) {
                        UserSession.updateMemberFlag(true)
                        viewModel.postAllTrucks(source)
                    }
                }
            }
        } else {
            LoginFragment2.launch(requireContext(), "login_post_truck")
            pendingLogin = true
        }
        AnalyticsTracker2.getInstance().trackPostTruckPageAction("saved post all")
    }

    /**
     * Same flow as onSavedPostAllClicked; only the analytics label differs.
     */
    private fun onSuggestAllClicked(view: View?) {
        if (loggedIn) {
            if (UserSession.getCurrentUser()?.tlPostTruckAgree == true) {
                viewModel.postAllTrucks(source)
            } else {
                AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, source) { agree: Boolean ->
                    if (agree) {
                        UserSession.updateMemberFlag(true)
                        viewModel.postAllTrucks(source)
                    }
                }
            }
        } else {
            LoginFragment2.launch(requireContext(), "login_post_truck")
            pendingLogin = true
        }
        AnalyticsTracker2.getInstance().trackPostTruckPageAction("suggest post all")
    }

    private fun onExpireClicked(view: View?) {
        AnalyticsTracker2.getInstance().trackPostTruckPageAction("expire set")
        // No login check is made here; only the privacy agreement gates the list refresh.
        if (UserSession.getCurrentUser()?.tlPostTruckAgree == true) {
            viewModel.refreshTruckList()
        } else {
            AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, source) { agree: Boolean ->
                if (agree) {
                    UserSession.updateMemberFlag(true)
                    viewModel.refreshTruckList()
                }
            }
        }
    }

    private fun onOpenDrawerClicked(view: View?) {
        // Does nothing when the host is not a TLTabActivity.
        val activity = activity as? TLTabActivity
        activity?.openLeftDrawer()
    }

    private fun onRefreshRequested() {
        // Swipe-to-refresh shows its own spinner, so only the reload is started here; the
        // load-state listener stops the spinner.
        postAdapter.refresh()
    }

    // Joins the first `index` states and appends how many more are left.
    fun formatStatesText(statesText: List<State>, index: Int): String {
        // index must be between 0 and the list size. For example, six states with index 4 give "A,
        // B, C, D, + 2 other states", using each State's toString.
        return TextUtils.join(", ", statesText.subList(0, index)) +
                ", + " + (statesText.size - statesText.subList(0, index).size) + " other states"
    }

    /**
     * Inner class so the binder can reach the fragment's click handlers, getString and resources;
     * item identity and changes come from PostTruckDiffCallback.
     */
    inner class PostTruckAdapter : PagingDataAdapter<PostTruck, PostTruckViewHolder>(PostTruckDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostTruckViewHolder {
            val binding = LinearImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PostTruckViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PostTruckViewHolder, position: Int) {
            // Assumes Paging never hands over a null placeholder here, since the !! would throw.
            val postTruck = getItem(position)!!
            val binding = holder.binding

            // The equipment key is lowercased before lookup; an unknown key leaves the description
            // text empty.
            val equipment = Equipment.byServiceKey(postTruck.equipment?.lowercase(Locale.getDefault()))
            binding.text12.text = equipment?.description
            // A null or zero rate clears the text; a rate of 2.5 shows as "$ 2.50/mile".
            if ((postTruck.desiredRate ?: 0.0) > 0.0) {
                binding.text1.text = String.format("$ %.2f/mile", postTruck.desiredRate)
            } else {
                binding.text1.text = null
            }
            binding.text8.text = postTruck.pickup?.address
            binding.text9.text = "(+" + postTruck.pickup?.deadhead + "mi)"
            val stateList = postTruck.statesList
            if (!stateList.isNullOrEmpty()) {
                // The space available for the states line is the screen width minus 80 dp,
                // converted to pixels.
                val paddingWidth = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(binding.text4.context, 80f)
                val count = stateList.size
                ViewUtils2.setVisible(binding.text4, true)
                ViewUtils2.setVisible(binding.text2, false)
                val statesText = TextUtils.join(", ", stateList)
                // More than 10 states get a measured, collapsed summary and a toggle icon. Ten or
                // fewer show as one ellipsized line with the icon hidden.
                val intiallyExpanded = stateList.size > 10
                if (postTruck.isExpand) {
                    binding.icon3.visibility = View.VISIBLE
                    binding.icon3.setImageResource(R.drawable.ic_arrow_drop_up)
                    binding.text4.isSingleLine = false
                    binding.text4.text = statesText
                } else if (intiallyExpanded) {
                    binding.icon3.visibility = View.VISIBLE
                    binding.icon3.setImageResource(R.drawable.ic_arrow_drop_down)
                    binding.text4.isSingleLine = false
                    // Tries longer prefixes from 4 states until the text plus 50 px no longer
                    // fits, then shows one state fewer. If every prefix fits, the full list is
                    // shown.
                    binding.text4.text = statesText
                    for (i in 4 until count) {
                        // The extra 50 px keeps room beyond the measured text. For example, with
                        // 12 states where the 7-state prefix is too wide, the list shows 6 states
                        // and "+ 6 other states".
                        val textWidth = binding.text4.paint.measureText(formatStatesText(stateList, i)) + 50
                        if (paddingWidth < textWidth) {
                            binding.text4.text = formatStatesText(stateList, i - 1)
                            break
                        }
                    }
                } else {
                    binding.icon3.setImageResource(R.drawable.ic_arrow_drop_down)
                    binding.icon3.visibility = View.GONE
                    binding.text4.isSingleLine = true
                    binding.text4.text = statesText
                }
                // The listener is set on every bind, including the short-list case where the icon
                // is hidden.
                binding.icon3.setOnClickListener { toggleStatesExpanded(postTruck, binding, statesText, stateList, paddingWidth) }
                binding.text3.text = ""
                binding.text2.text = ""
            } else {
                val dropoff = postTruck.drop_off
                // A drop-off with no address is treated like no drop-off and shows "Anywhere".
                val hasAddr = !dropoff?.address.isNullOrEmpty()
                ViewUtils2.setVisible(binding.text2, true)
                ViewUtils2.setVisible(binding.text4, false)
                if (dropoff == null || !hasAddr) {
                    binding.text2.text = "Anywhere"
                    binding.text3.text = ""
                } else {
                    binding.text2.text = dropoff.address
                    binding.text3.text = "(+" + dropoff.deadhead + "mi)"
                }
                binding.icon3.visibility = View.GONE
                // Trucks without a states list are always stored as collapsed.
                postTruck.isExpand = false
            }
            val recurring = postTruck.recurring
            // The recurring type picks both the label and how the dates list is shown. An unknown
            // or missing type clears both texts.
            when (recurring?.type) {
                "every_month" -> {
                    binding.text11.setText(R.string.post_truck_recurring_month)
                    val dates = recurring?.dates?.joinToString() ?: ""
                    binding.text10.text = "Every $dates"
                }
                "fix_date" -> {
                    binding.text11.setText(R.string.post_truck_recurring_fixdate)
                    // A fixed range shows the first two dates as "start - end".
                    binding.text10.text = recurring?.dates?.getOrNull(0) + " - " + recurring?.dates?.getOrNull(1)
                }
                "every_day" -> {
                    binding.text11.setText(R.string.post_truck_recurring_every_day)
                    binding.text10.text = "Daily"
                }
                "every_week" -> {
                    binding.text11.setText(R.string.post_truck_recurring_every_week)
                    // Each weekday value is mapped to its short name, and unknown values become
                    // empty entries.
                    val weekNames = recurring?.dates?.joinToString { week ->
                        val dayItem = RecurringDateFragment.Weekday.fromValue(week)
                        dayItem?.shortName ?: ""
                    } ?: ""
                    binding.text10.text = "Every $weekNames"
                }
                else -> {
                    binding.text11.text = null
                    binding.text10.text = null
                }
            }
            val loadSizeItem = LoadSize.byServerValue(postTruck.loadSize)
            binding.text7.setText(loadSizeItem.descriptionResId)
            var min = postTruck.weightMin
            // A missing minimum with a maximum present is treated as 0, which selects the "up to"
            // branch below.
            if (min == null && postTruck.weightMax != null)
                min = 0
            val weightString: String
            // A non-zero or missing minimum is matched against the lower bounds of the three
            // heavier classes, and anything else reads "Any Weight".
            if (min == null || min != 0) {
                val min26 = Weight.WEIGHT_26_33.range?.min
                val min33 = Weight.WEIGHT_33_40.range?.min
                val min40 = Weight.WEIGHT_40.range?.min
                weightString = if (min == min26) {
                    getString(Weight.WEIGHT_26_33.description)
                } else if (min == min33) {
                    getString(Weight.WEIGHT_33_40.description)
                } else if (min == min40) {
                    getString(Weight.WEIGHT_40.description)
                } else {
                    "Any Weight"
                }
            } else {
                val max = postTruck.weightMax
                val weightUpTo26 = Weight.WEIGHT_UP_TO_26.range?.max
                weightString = if (max == weightUpTo26) {
                    getString(Weight.WEIGHT_UP_TO_26.description)
                } else {
                    // A maximum that is not the up-to-26 class bound is formatted into the generic
                    // "up to" string, with null treated as 0.
                    getString(R.string.weight_up_to, AppUtils.formatNumber(max ?: 0))
                }
            }
            binding.text14.text = weightString
            // Zero or a negative length reads "Any Length".
            if (postTruck.length > 0) {
                binding.text6.text = "${postTruck.length} ft"
            } else {
                binding.text6.text = "Any Length"
            }
            // The holder, not the position, is captured, so a delete acts on whatever item the
            // holder is bound to when tapped.
            binding.icon1.setOnClickListener { onDeleteClick(holder) }
            when {
                "recommend" == postTruck.localType -> {
                    binding.text5.setText(R.string.post_truck_suggest)
                    binding.text5.setTextColor(resources.getColor(R.color.weldaRixSuggestTextColor))
                    binding.text5.setBackgroundResource(R.drawable.post_truck_suggest)
                    binding.icon1.visibility = View.GONE
                }
                "failed" == postTruck.localType -> {
                    binding.text5.setText(R.string.post_truck_suggest)
                    binding.text5.setTextColor(resources.getColor(R.color.weldaRixFailedTextColor))
                    binding.text5.setBackgroundResource(R.drawable.post_truck_failed)
                    binding.icon1.visibility = View.VISIBLE
                }
                else -> {
                    binding.text5.setText(R.string.edit)
                    binding.text5.setTextColor(resources.getColor(R.color.primaryTextColor))
                    binding.text5.setBackgroundResource(R.drawable.post_truck_edit)
                    binding.icon1.visibility = View.VISIBLE
                }
            }
            // The edit handler resolves the position at click time, like the delete icon, so it
            // stays correct after inserts and moves.
            binding.text5.setOnClickListener { onEditClick(holder) }
        }

        private fun toggleStatesExpanded(
            postTruck: PostTruck,
            binding: LinearImageTextBinding,
            statesText: String,
            stateList: List<State>,
            paddingWidth: Int
        ) {
            // The flag is stored on the item itself, so a later rebind of the same item picks the
            // matching branch.
            postTruck.isExpand = !postTruck.isExpand
            if (!postTruck.isExpand) {
                val count = stateList.size
                // Collapsing re-measures without the 50 px margin used at bind time; if every
                // prefix fits, the text set before is kept.
                for (i in 4 until count) {
                    val textWidth = binding.text4.paint.measureText(formatStatesText(stateList, i))
                    if (paddingWidth < textWidth) {
                        binding.text4.text = formatStatesText(stateList, i - 1)
                        break
                    }
                }
                binding.text4.isSingleLine = true
                binding.icon3.setImageResource(R.drawable.ic_arrow_drop_down)
            } else {
                binding.text4.text = statesText
                binding.text4.isSingleLine = false
                binding.icon3.setImageResource(R.drawable.ic_arrow_drop_up)
            }
        }
    }

    /**
     * Holds the inflated card binding so onBindViewHolder can reach its views without lookups.
     */
    class PostTruckViewHolder(val binding: LinearImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyEvent

    /**
     * Posted over EventBus to make this screen show the spinner and reload.
     */
    class RefreshEvent

    companion object {
        /**
         * The source is stored under the "source" key that onContentViewCreated reads back.
         */
        fun newInstance(source: String): PostTruckFragment {
            val args = Bundle()
            args.putString("source", source)
            val fragment = PostTruckFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
