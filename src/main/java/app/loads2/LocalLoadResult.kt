/*
 * Carries success, optional error text and a nullable local-load flag as a ContactResult.
 */
package app.loads2

class LocalLoadResult(
    val success: Boolean,
    val error: String? = null,
    val localLoad: Boolean? = false,
) : ContactResult
