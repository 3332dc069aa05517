/*
 * Three source kinds, each with a fixed integer code.
 */
package loads.list

enum class SourceType(val code: Int) {
    DEFAULT(0),
    STORE(1),
    FEEDBACK(3)
}
