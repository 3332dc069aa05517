/*
 * Names recurrence intervals with labels. fromLabel turns a label back into its type.
 */
package app.loads

enum class RecurrenceType(var label: String) {
    Weekly("Weekly") ,
    Biweekly("Biweekly"),
    Monthly("Monthly"),
    Annually("Annually");

    companion object RecurrenceParser {
        /**
         * Compares labels exactly and case-sensitively against the current mutable label. Null or
         * unmatched input gives Weekly.
         */
        fun fromLabel(status: String?) : RecurrenceType {
            RecurrenceType.values().forEach { type ->
                if (type.label == status) {
                    return type
                }
            }
            return RecurrenceType.Weekly
        }
    }
}
