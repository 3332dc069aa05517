package contract

import com.dralerex.truckloads.model.welcome.WelcomeReview

/**
 * Welcome screen as its presenter sees it.
 */
interface WelcomeView {
    fun showReview(review: WelcomeReview)
}
