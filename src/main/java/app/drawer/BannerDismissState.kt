/*
 * Holds, in memory for the life of the process, whether the More-sheet banner was dismissed. It
 * starts false each time.
 */
package app.drawer

object BannerDismissState {
    private var isDismissed = false

    @JvmStatic
    fun isDismissed(): Boolean{
        return isDismissed
    }

    @JvmStatic
    fun setDismissed(dismiss: Boolean){
        isDismissed = dismiss
    }
}
