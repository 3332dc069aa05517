package app.widgets

/**
 * Callback for the selected item index, such as a snapped position.
 */
fun interface IndexListener {
    /**
     * Receives the selected item index.
     */
    fun onIndexSelected(index: Int)
}
