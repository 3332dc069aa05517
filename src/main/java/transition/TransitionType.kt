/*
 * Lists the two transition kinds, NONE and FADE, in declaration order.
 */
package transition

enum class TransitionType {
    NONE,
    FADE
}
