package strategy

/**
 * The strategy a ThrowableSuppressor uses unless a subclass supplies another.
 */
class DefaultStrategy : Strategy
