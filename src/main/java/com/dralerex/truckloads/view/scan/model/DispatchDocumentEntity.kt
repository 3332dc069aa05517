/*
 * Mutable record for one scanned page: its upload state, file name, URL, type and task; page must
 * be assigned before reading.
 */
package com.dralerex.truckloads.view.scan.model

import androidx.annotation.Keep

@Keep
class DispatchDocumentEntity {

    var id: Long = 0

    lateinit var page: ScanPage

    var type: Int = 0

    var uploaded: Boolean = false

    var fileName: String = ""

    var url: String = ""

    var fileType: String = ""

    var taskId: String = ""

    var isediting: Boolean = false

}
