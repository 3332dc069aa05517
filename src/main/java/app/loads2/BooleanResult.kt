package app.loads2

/**
 * The result value is stored but not exposed; callers read only success and error.
 */
class BooleanResult(private val success: Boolean, private val result: Boolean? = null,
                    private val error: String? = null) : TrackingResult {

    /**
     * Determine if the result is Success
     *
     * @return a [Boolean]
     */
    fun isSuccess(): Boolean = success

    /**
     * Return the error message
     *
     * @return a [String]
     */
    fun getError(): String? = error
}
