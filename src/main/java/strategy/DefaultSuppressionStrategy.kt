package strategy

/**
 * The strategy ThrowableSuppressor uses unless a subclass gives another.
 */
class DefaultSuppressionStrategy : SuppressionStrategy
