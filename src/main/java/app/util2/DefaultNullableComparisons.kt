/*
 * A subclass of NullableComparisons that adds no members.
 */
package app.util2

class DefaultNullableComparisons : NullableComparisons()
