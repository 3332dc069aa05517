package app.loads2

import com.dralerex.truckloads.model.command.DocumentData

/**
 * The error message is stored but has no getter; callers read success and data.
 */
class DocumentResult(
        private val success: Boolean,
        private val data: DocumentData? = null,
        private val error: String? = null): ViewState {

    /**
     * Determine if the result is Success
     *
     * @return a [Boolean]
     */
    fun isSuccess(): Boolean = success

    /**
     * Return the Document data
     *
     * @return a [DocumentData]
     */
    fun getDocument(): DocumentData? = data

}
