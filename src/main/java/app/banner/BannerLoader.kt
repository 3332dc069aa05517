/*
 * Contract for reporting which banner keys are visible and clearing that state.
 */
package app.banner

interface BannerLoader {

    fun loadRange(from: Int, to: Int)
    fun reset()
}
