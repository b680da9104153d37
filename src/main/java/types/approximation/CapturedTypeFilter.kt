/*
 * Returns true only for a TypeHolder whose type constructor is a CapturedTypeConstructor.
 */
package types.approximation

import captured.CapturedTypeConstructor
import functions.OneArgFunction
import types.TypeHolder

object CapturedTypeFilter : OneArgFunction {
    override fun invoke(o: Any?): Boolean {
        val w = o as TypeHolder
        return w.typeConstructor() is CapturedTypeConstructor
    }
}
