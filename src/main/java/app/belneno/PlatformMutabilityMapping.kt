/*
 * Pairs a platform class with its read-only and mutable counterparts.
 */
package app.belneno

data class PlatformMutabilityMapping(
    val javaClass: N7.b_2,
    val kotlinReadOnly: N7.b_2,
    val kotlinMutable: N7.b_2
)
