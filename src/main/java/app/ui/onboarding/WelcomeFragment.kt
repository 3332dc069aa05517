/*
 * Welcome screen that WelcomePresenter drives through the WelcomeView contract. The binding is
 * inflated in onCreateView and the presenter is made afterwards in onActivityCreated. The
 * presenter supplies a review through showReview, which writes into that binding. Start and login
 * taps log an analytics action and are passed to the Parent. The fragment stays registered on the
 * EventBus from onCreate to onDestroy, and the timer is also cancelled in onDestroy.
 */
package app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker2
import app.binding.InfoRowsBinding
import app.ui.ViewUtils
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.welcome.WelcomeReview
import contract.WelcomeView
import app.eventbus.EventBus
import presenter.WelcomePresenter
import java.util.Timer

class WelcomeFragment
  : BaseFragment(), WelcomeView {

  private val timer = Timer()
  lateinit var presenter: WelcomePresenter
  lateinit var viewBinding: InfoRowsBinding

  /**
   * Takes the start and login taps; the parent fragment, or else the activity, implements it, so a
   * page the system re-creates still reaches it.
   */
  interface Parent {
    fun onWelcomeNext()
    fun onWelcomeLogin()
  }

  // Looked up on each access rather than kept, so it follows the current parent fragment or
  // activity.
  private val parent get() = (parentFragment ?: activity) as? Parent

  private var showWelcome = true

  // Without a Parent to take them, the click handlers do nothing.
  companion object WelcomeFragmentFactory {
    fun create(): WelcomeFragment {
      return WelcomeFragment()
    }
  }

  override fun showReview(review: WelcomeReview) {
    // review.title is a string resource formatted into the join-us text; description is likewise
    // passed to getString as a resource id.
    viewBinding.valueOne.text = getString(R.string.welcome_screen_comment_join_us, getString(review.title))
    viewBinding.labelTwo.setText(getString(review.description))
    ViewUtils.setTextResOrHide(viewBinding.textReviewAuthor, review.author)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Created here because onCreateView has already set viewBinding, which showReview needs.
    presenter = WelcomePresenter(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with unregister in onDestroy, so registration spans the fragment's whole life, not
    // only the life of its view.
    EventBus.register(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    viewBinding = InfoRowsBinding.inflate(inflater, container, false)

    viewBinding.subtitleText.setOnClickListener { _ ->
      AnalyticsTracker2.getInstance().trackWelcomeAction("start")
      // Cleared before the parent is told, so the flag is already false when the next step starts.
      showWelcome = false
      parent?.onWelcomeNext()
    }

    viewBinding.titleText.setOnClickListener { _ ->
      AnalyticsTracker2.getInstance().trackWelcomeAction("login")
      parent?.onWelcomeLogin()
    }

    ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.primaryDark))

    return viewBinding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    timer.cancel()
    EventBus.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so returning to this screen records the view again.
    AnalyticsTracker2.getInstance().trackMostPopularView()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

}
