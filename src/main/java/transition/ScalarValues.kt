/*
 * Holds one optional int and one optional float, both null until set internally.
 */
package transition

internal class ScalarValues protected constructor(): ValuesBase() {
    var intValue: Int? = null
        private set
    var floatValue: Float? = null
        private set
}
