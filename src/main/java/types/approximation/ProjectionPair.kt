/*
 * Groups an optional type parameter with its in and out projection types.
 */
package types.approximation

import descriptors.ParameterizedTypeRef
import types.SimpleType

class ProjectionPair(
    val typeParameter: ParameterizedTypeRef?,
    val inProjection: SimpleType,
    val outProjection: SimpleType
)
