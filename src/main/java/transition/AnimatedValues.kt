package transition

import se.p_2

/**
 * Ranges start null and can only be assigned from inside this class.
 */
internal class AnimatedValues protected constructor(): ValuesBase() {
    var floatRange: p_2<Float, Float>? = null
        private set

    var intRange: p_2<Int, Int>? = null
        private set
}
