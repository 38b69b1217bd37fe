package strategy

/**
 * How a failure is kept beside another one (see app.exceptions.ThrowableSuppressor).
 */
interface SuppressionStrategy
