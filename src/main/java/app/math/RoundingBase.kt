/*
 * An empty internal open class that RoundingHelper extends.
 */
package app.math

internal open class RoundingBase
