/*
 * Asks an implementer, given a target TabType, for a yes-or-no answer on switching.
 */
package app.drawer

interface TabChangeListener {

    fun canSwitchTo(newTab: TabType): Boolean
}
