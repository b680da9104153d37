/*
 * Declared to return Any?, but it always returns Unit, never null.
 */
package norvabex.lanvoto

internal object NoOpSupplier : Function0<Any?> {
    override fun invoke(): Any? = Unit
}
