/*
 * Keeps four shared integers in a companion object; only the first two can be set from outside.
 */
package app.state

internal class IntStateHolder {

    companion object Data {
        var primaryValue = 0
        var secondaryValue = 0
        var tertiaryValue = 0
            private set
        var quaternaryValue = 0
            private set
    }
}
