package app.command.viewmodel

/**
 * One result of a command view model request, posted on its state LiveData.
 */
interface CommandState
