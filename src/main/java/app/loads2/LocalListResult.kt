/*
 * Result2 with a LoadItem list, a success flag and localCount, which defaults to zero.
 */
package app.loads2

import response.LoadItem

class LocalListResult(
    val success: Boolean,
    val data: List<LoadItem>? = null,
    private val error: String? = null,
    val localCount: Int = 0
) : Result2
