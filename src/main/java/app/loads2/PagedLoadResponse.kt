/*
 * Result2 for one page of CommandLoad items; page is required, while count and localCount default
 * to zero.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLoad

class PagedLoadResponse(
    val success: Boolean,
    val data: List<CommandLoad>? = null,
    private val error: String? = null,
    val count: Int = 0,
    val localCount: Int = 0,
    private val page: Int,
    val local: Boolean = false
) : Result2
