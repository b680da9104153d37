/*
 * Does nothing when invoked; ZERO is a compile-time constant 0.
 */
package norvabex.lanvoto

object NoOpStaticAction : Function0<Unit> {
    const val ZERO = 0
    override fun invoke() = Unit
}
