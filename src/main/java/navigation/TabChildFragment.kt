package navigation

/**
 * A screen shown as the root of a tab.
 */
interface TabChildFragment {

    fun onEmptyActionClick() {}

    /** The tab holding this screen was shown or hidden. */
    fun onTabVisibilityChanged(visible: Boolean) {}

    fun shouldShowToolbar(): Boolean = true
}
