package app.util2

class NullSafeComparator : NullableComparisons() {
    companion object {
        // Null values sort before non-null values.
        fun <T : Comparable<T>> compareNullsFirst(first: T?, second: T?): Int {
            // Delegates to the shared helper so both entry points order nulls the same way.
            return NullableComparisons.compareNullable(first, second)
        }
    }
}
