/*
 * Attaches one throwable to another as suppressed by calling Throwable's addSuppressed through
 * reflection, and offers a default strategy that subclasses may override. The nested object reads
 * both methods once from Throwable's public methods.
 */
package app.exceptions

import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy
import java.lang.reflect.Method

public abstract class ThrowableSuppressor {

    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the ?. skips the call and nothing is attached.
        SuppressionReflection.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun createStrategy(): SuppressionStrategy {
        return DefaultSuppressionStrategy()
    }

    /**
     * Reflected [Throwable] methods, looked up once when this object is first used.
     */
    public object SuppressionReflection {
        private val methods = Throwable::class.java.methods

        @JvmField
        val addSuppressedMethod: Method? =
            methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }

        @JvmField
        val getSuppressedMethod: Method? =
            methods.firstOrNull { it.name == "getSuppressed" }
    }
}
