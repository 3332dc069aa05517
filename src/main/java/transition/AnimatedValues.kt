/*
 * Holds optional float and int pairs, null until set within the class.
 */
package transition

import kotlin.Pair

internal class AnimatedValues protected constructor(): ValuesBase() {
    var floatRange: Pair<Float, Float>? = null
        private set

    var intRange: Pair<Int, Int>? = null
        private set
}
