/*
 * Send state whose error is readable outside but settable only inside.
 */
package app.command.viewmodel

class ThrowableState : SendState {
  var error: Throwable? = null
    private set
}
