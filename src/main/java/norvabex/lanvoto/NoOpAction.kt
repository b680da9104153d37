/*
 * A shared zero-argument action that does nothing and returns Unit.
 */
package norvabex.lanvoto

internal object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
