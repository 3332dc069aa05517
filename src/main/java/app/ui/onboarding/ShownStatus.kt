/*
 * Three display states: not yet decided, to be shown, or already shown.
 */
package app.ui.onboarding

enum class ShownStatus {
  UNDEFINED,
  SHOW,
  ALREADY_SHOWN
}
