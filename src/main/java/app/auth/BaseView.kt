package app.auth

/**
 * Marker for a screen a presenter drives; the presenter hands it to a SnackbarHolder.
 */
interface BaseView
