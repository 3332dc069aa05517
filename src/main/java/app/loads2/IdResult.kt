package app.loads2

/**
 * Carries an id on success, or an error message otherwise.
 */
class IdResult(
        private val success: Boolean,
        private val id: String? = null,
        private val error: String? = null
) : ContactResult {

    /**
     * Determine if the result is Success
     *
     * @return a [Boolean]
     */
    fun isSuccess(): Boolean = success

    /**
     * Return the Id
     *
     * @return a [String]
     */
    fun getId(): String? = id

    /**
     * Return the error message
     *
     * @return a [String]
     */
    fun getError(): String? = error
}
