/*
 * Outcome of one transition: next state, optional insert and value characters, pass flag.
 */
package app.input.state

class TransitionResult(val state: InputState, val insert: Char?, val pass: Boolean, val value: Char?)
