package app.util2

open class NullableComparisons {
    companion object {
        /**
         * Returns a negative value when only the first is null, a positive value when only the
         * second is null, and the natural ordering otherwise.
         */
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            var retval = 0
            // Identity is checked first, so two nulls or the same instance give 0 without calling
            // compareTo.
            if (first === second) {
                // this will cover the case where both parameters are null
            } else if (first == null) {
                retval = -1
            } else if (second == null) {
                retval = 1
            } else {
                // Both values are non-null here, so compareTo cannot receive null.
                retval = first.compareTo(second)
            }
            return retval
        }
    }
}
