/*
 * Base for a character-driven input state, where each state may point to a parent and turns one
 * character into a TransitionResult.
 */
package app.input.state

abstract class InputState internal constructor(val parent: InputState?) {

    abstract fun transition(character: Char): TransitionResult
    internal open fun emptyResult(): TransitionResult? = null

    fun requireParent(): InputState = parent!!

    abstract override fun toString(): String
}
