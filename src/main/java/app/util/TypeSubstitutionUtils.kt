/*
 * Builds replacement type arguments for a substitution. An argument is kept, simplified or wrapped
 * in a captured type, depending on how its projection kind compares with the variance of the
 * parameter it lines up with.
 */
package app.util

import app.captured.CapturedArgumentType
import app.captured.CapturedConstructor
import app.captured.WrappedSubstitution
import app.descriptors.ParameterizedTypeRef
import app.scope.DeferredTypeComputation
import app.support.StorageManagers
import app.types.IndexedSubstitution
import app.types.LazyType
import app.types.Substitution
import app.types.TypeArgument
import app.types.TypeArgumentImpl
import app.types.TypeAttributeSet
import kotlin.reflect.jvm.internal.impl.types.Variance

fun substituteArgument(argument: TypeArgument, typeRef: ParameterizedTypeRef?): TypeArgument {
    return when {
        // There is no parameter to compare with, or the argument is invariant, so it is returned
        // unchanged.
        typeRef == null || argument.projectionKind() == Variance.INVARIANT -> argument
        // The projection matches the parameter's variance, so it is dropped. A star projection
        // gets its type computed lazily through the NO_LOCKS storage manager instead.
        typeRef.variance() == argument.projectionKind() -> if (argument.isStarProjection()) {
            TypeArgumentImpl(
                LazyType(
                    StorageManagers.NO_LOCKS,
                    DeferredTypeComputation(2, argument)
                )
            )
        } else {
            TypeArgumentImpl(argument.type())
        }
        else -> TypeArgumentImpl(
            CapturedArgumentType(argument, CapturedConstructor(argument), false, TypeAttributeSet.EMPTY)
        )
    }
}

fun substituteArguments(type: Substitution): Substitution {
    // A substitution that is not indexed is wrapped as it is, with 0 passed to the wrapper.
    if (type !is IndexedSubstitution) {
        return WrappedSubstitution(type, 0)
    }
    return IndexedSubstitution(
        type.parameters,
        type.arguments.zip(type.parameters).map { (argument, typeRef) -> substituteArgument(argument, typeRef) }.toTypedArray(),
        true
    )
}
