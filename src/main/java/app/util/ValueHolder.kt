package app.util

/**
 * Wraps a value that may be null, so that it can travel as an Rx item (Rx streams carry no nulls).
 */
data class ValueHolder<T>(val value: T?)
