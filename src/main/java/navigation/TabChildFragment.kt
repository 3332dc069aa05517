package navigation

/**
 * A screen shown as the root of a tab.
 */
interface TabChildFragment {

    fun onEmptyActionClick() {}
}
