/*
 * Send state for a document outcome. Its defaults mean failure with no document.
 */
package app.command.viewmodel

import com.dralerex.truckloads.view.document.model.CommandListDocument

class DocumentState(
  val success: Boolean = false,
  val doc: CommandListDocument? = null
) : SendState
