/*
 * Send state for a list result: a success flag, the documents and optional error text.
 */
package app.command.viewmodel

import com.dralerex.truckloads.view.document.model.CommandListDocument

class FilesState(
  val success: Boolean,
  val data: List<CommandListDocument>? = null,
  val error: String? = null
) : SendState
