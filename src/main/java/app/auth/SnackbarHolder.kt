package app.auth

/**
 * Holds the SnackbarRootView it is built with and exposes no members.
 */
class SnackbarHolder(
    private val snackbarRootView: SnackbarRootView
)
