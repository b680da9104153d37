/*
 * A do-nothing cancellation handler; the cause, possibly null, is dropped.
 */
package norvabex.lanvoto

internal object IgnoreThrowableLambda : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) = Unit
}
