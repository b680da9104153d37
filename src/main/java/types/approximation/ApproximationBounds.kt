/*
 * Pairs a lower and an upper bound; either may be null.
 */
package types.approximation

data class ApproximationBounds(
    val lower: Any?,
    val upper: Any?
)
