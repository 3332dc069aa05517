package app.presenter

import app.tools.ProfitCalculatorFragment

/**
 * Holds the profit calculator screen while it exists; the screen runs its own route and toll
 * requests.
 */
class ProfitPresenter {
    var view: ProfitCalculatorFragment? = null
        private set

    fun attach(view: ProfitCalculatorFragment) {
        this.view = view
    }

    fun detach() {
        view = null
    }
}
