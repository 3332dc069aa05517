package app.auth

/**
 * Holds the BaseView it is built with and exposes no members.
 */
class SnackbarHolder(
    private val snackbarRootView: BaseView
)
