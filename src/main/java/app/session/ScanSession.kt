package app.session

import com.dralerex.truckloads.view.scan.model.DispatchDocumentEntity

/**
 * The pages of the scan in progress, shared by the scanner screens: the camera adds to count,
 * the smart crop screen adds the documents, and the page list edits, reorders and removes them.
 */
object ScanSession {
    var documents: MutableList<DispatchDocumentEntity> = mutableListOf()

    /**
     * Pages taken so far; the camera stops at ten.
     */
    var count: Int = 0

    /**
     * Set when the page list changed so the crop screen shows the newest page again on resume.
     */
    var pendingReload: Boolean = false

    /**
     * Set when the page list was reordered or a page removed.
     */
    var changed: Boolean = false
}
