package app.loads2

/**
 * Driver State
 */
sealed interface DriverState
