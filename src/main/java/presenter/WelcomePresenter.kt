package presenter

import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.welcome.WelcomeReview
import contract.WelcomeView

/**
 * Shows one of the carriers' reviews on the welcome screen, a different one on each start.
 */
class WelcomePresenter(private val view: WelcomeView) {
    init {
        view.showReview(REVIEWS[nextIndex++ % REVIEWS.size])
    }

    companion object {
        private var nextIndex = 0

        private val REVIEWS = listOf(
            WelcomeReview(R.string.welcome_review_title_1, R.string.welcome_review_text_1, R.string.welcome_review_author_1),
            WelcomeReview(R.string.welcome_review_title_2, R.string.welcome_review_text_2, R.string.welcome_review_author_2),
            WelcomeReview(R.string.welcome_review_title_3, R.string.welcome_review_text_3, R.string.welcome_review_author_3)
        )
    }
}
