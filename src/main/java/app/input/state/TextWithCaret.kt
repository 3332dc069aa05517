/*
 * Holds a text together with an integer caret position, both read-only.
 */
package app.input.state

class TextWithCaret internal constructor(val text: String, val caretPosition: Int)
