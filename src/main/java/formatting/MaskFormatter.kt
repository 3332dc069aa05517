package formatting

import app.input.state.InputState
import app.input.state.TextWithCaret
import app.input.state.TransitionResult

/**
 * Formats typed text with a mask such as "([000]) [000]-[0000]". Inside square brackets 0 takes a
 * digit, 9 an optional digit, A a letter, a an optional letter, _ a letter or digit and - an
 * optional letter or digit; characters in curly brackets are fixed but belong to the value, and
 * any other character is fixed and only shown. A backslash makes the next character fixed. Typed
 * characters that fit nowhere are dropped. The value is what the brackets hold.
 */
class MaskFormatter private constructor(private val initialState: InputState) {

    /**
     * The formatted text with its caret, the value taken from it, and whether every required
     * character of the mask is filled.
     */
    class Result(val formatted: TextWithCaret, val value: String, val isComplete: Boolean)

    /**
     * With [autoComplete], fixed characters that follow the typed text are added when the caret
     * is at its end. Characters inserted or dropped before the caret move the caret with them.
     */
    fun format(text: TextWithCaret, autoComplete: Boolean): Result {
        val input = text.text
        val formatted = StringBuilder()
        val value = StringBuilder()
        var state = initialState
        var caret = text.caretPosition
        var index = 0
        while (index < input.length) {
            val result = state.transition(input[index])
            state = result.state
            result.insert?.let { formatted.append(it) }
            result.value?.let { value.append(it) }
            if (result.pass) {
                // A typed character that was dropped no longer stands before the caret.
                if (result.insert == null && index < text.caretPosition) caret--
                index++
            } else if (index < text.caretPosition) {
                caret++
            }
        }
        if (autoComplete && text.caretPosition >= input.length) {
            var result = state.emptyResult()
            while (result != null) {
                state = result.state
                result.insert?.let {
                    formatted.append(it)
                    caret++
                }
                result.value?.let { value.append(it) }
                result = state.emptyResult()
            }
        }
        return Result(
            TextWithCaret(formatted.toString(), caret.coerceIn(0, formatted.length)),
            value.toString(),
            isFilled(state)
        )
    }

    /**
     * True when nothing after [state] is required: only shown characters and optional places are
     * left before the end of the mask.
     */
    private fun isFilled(state: InputState): Boolean = when (state) {
        is EndState -> true
        is FixedState -> !state.inValue && isFilled(state.requireParent())
        is ValueState -> state.optional && isFilled(state.requireParent())
        else -> false
    }

    /** The end of the mask: every further character is dropped. */
    private class EndState : InputState(null) {
        override fun transition(character: Char) = TransitionResult(this, null, true, null)

        override fun toString() = "EOL"
    }

    /**
     * A character of the mask itself. The typed character is taken when it is the same one;
     * otherwise the fixed character is inserted and the typed one goes on to the next place.
     */
    private class FixedState(parent: InputState, private val character: Char, val inValue: Boolean) :
        InputState(parent) {
        override fun transition(character: Char) =
            TransitionResult(requireParent(), this.character, character == this.character, if (inValue) this.character else null)

        override fun emptyResult() =
            TransitionResult(requireParent(), character, false, if (inValue) character else null)

        override fun toString() = if (inValue) "{$character} -> $parent" else "$character -> $parent"
    }

    /**
     * A place for one typed character of a kind. A character of another kind is dropped at a
     * required place and handed on to the next place at an optional one.
     */
    private class ValueState(parent: InputState, private val kind: Char, val optional: Boolean) :
        InputState(parent) {
        override fun transition(character: Char): TransitionResult = when {
            accepts(character) -> TransitionResult(requireParent(), character, true, character)
            optional -> requireParent().transition(character)
            else -> TransitionResult(this, null, true, null)
        }

        private fun accepts(character: Char) = when (kind) {
            '0', '9' -> character.isDigit()
            'A', 'a' -> character.isLetter()
            else -> character.isLetterOrDigit()
        }

        override fun toString() = "[$kind] -> $parent"
    }

    companion object {
        private const val VALUE_KINDS = "09Aa_-"
        private const val OPTIONAL_KINDS = "9a-"

        /**
         * Builds the formatter of [format]; a character in square brackets that is no value kind
         * throws IllegalArgumentException.
         */
        fun create(format: String): MaskFormatter {
            // Each place is read front to back, then the chain is built from the end so every
            // place knows the one after it.
            val places = mutableListOf<Triple<Char, Boolean, Boolean>>() // character, value place, in curly brackets
            var inValue = false
            var inFixedValue = false
            var escaped = false
            for (character in format) {
                when {
                    escaped -> {
                        places += Triple(character, false, inFixedValue)
                        escaped = false
                    }
                    character == '\\' -> escaped = true
                    character == '[' -> inValue = true
                    character == ']' -> inValue = false
                    character == '{' -> inFixedValue = true
                    character == '}' -> inFixedValue = false
                    inValue -> {
                        require(character in VALUE_KINDS) { "Not a value kind in $format: $character" }
                        places += Triple(character, true, false)
                    }
                    else -> places += Triple(character, false, inFixedValue)
                }
            }
            var state: InputState = EndState()
            for ((character, isValue, inCurly) in places.asReversed()) {
                state = if (isValue) {
                    ValueState(state, character, character in OPTIONAL_KINDS)
                } else {
                    FixedState(state, character, inCurly)
                }
            }
            return MaskFormatter(state)
        }
    }
}
