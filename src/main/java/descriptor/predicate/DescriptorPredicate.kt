/*
 * Tests the declaration behind a TypeHolder's type constructor: kind 0 accepts only a
 * ParameterizedTypeRef whose typeRef() is a SimpleTypeRef, and any other kind accepts either a
 * SimpleTypeRef or a ParameterizedTypeRef.
 */
package descriptor.predicate

import descriptors.ParameterizedTypeRef
import descriptors.SimpleTypeRef
import functions.OneArgFunction
import types.TypeHolder

class DescriptorPredicate(val kind: Int) : OneArgFunction {
    override fun invoke(o: Any?): Boolean {
        // An argument that is not a TypeHolder makes this cast throw instead of returning false.
        val w = o as TypeHolder
        return when (kind) {
            0 -> {
                val g = w.typeConstructor().declaration()
                g != null && g is ParameterizedTypeRef && g.typeRef() is SimpleTypeRef
            }

            else -> {
                val g = w.typeConstructor().declaration()
                g != null && (g is SimpleTypeRef || g is ParameterizedTypeRef)
            }
        }
    }

    companion object {
        val typeAliasCheck = DescriptorPredicate(0)
        val classOrTypeAliasCheck = DescriptorPredicate(1)
    }
}
