package strategy

/**
 * How a ThrowableSuppressor attaches one throwable to another.
 */
interface Strategy
