package app.loads2

import com.dralerex.truckloads.model.command.LoadHistory

/**
 * The error message is stored but has no getter; callers read success and history.
 */
class LoadHistoryResult(private val success: Boolean,
                        private val data: List<LoadHistory>? = null,
                        private val error: String? = null): LoadViewState {

    /**
     * Determine if the result is Success
     *
     * @return a [Boolean]
     */
    fun isSuccess() = success

    /**
     * Get the load history
     *
     * @return a [List]
     */
    fun getHistory(): List<LoadHistory>? = data
}
