/*
 * Reports an operation's success, with optional Boolean data and error text.
 */
package app.loads2

class OperationResult(
    val success: Boolean,
    val data: Boolean? = null,
    val error: String? = null
) : ContactResult
