/*
 * Maps any input, null included, to Unit, so it never returns null.
 */
package norvabex.lanvoto

internal object UnitResultLambda : Function1<Unit?, Unit?> {
    override fun invoke(result: Unit?): Unit? = Unit
}
