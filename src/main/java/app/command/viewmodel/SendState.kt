package app.command.viewmodel

/**
 * Marker for the states CommandListViewModel and CommandViewModel post.
 */
interface SendState
