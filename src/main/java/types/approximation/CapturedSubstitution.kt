/*
 * Maps a captured type constructor to its captured projection, except that an out-projection is
 * rebuilt as an OUT_VARIANCE projection of the same type; any other constructor key yields null.
 */
package types.approximation

import captured.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance
import types.TypeConstructorMarker
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitution

class CapturedSubstitution : TypeSubstitution() {
    override fun get(key: TypeConstructorMarker): TypeProjection? {
        val b = key as? CapturedTypeConstructor ?: return null
        return if (b.projection().isOutProjection())
            TypeProjectionImpl(
                b.projection().type(),
                Variance.OUT_VARIANCE
            )
        else
            b.projection()
    }
}
