/*
 * Declares the result of loading a SubMessageList. Success carries two separate can-load-next
 * flags. An error carries one flag and an optional message.
 */
package app.messages

import com.dralerex.truckloads.jobs.response.SubMessageList

interface SubMessageCallback {

    fun onSubMessagesLoaded(
        canLoadNext1: Boolean,
        canLoadNext2: Boolean,
        subMessageList: SubMessageList
    )

    fun onSubMessageError(canLoadNext: Boolean, msg: String?)
}
