/*
 * One-argument callable whose field a selects the job. Mode 0 takes an N7.e_2 name and looks it
 * up, with NoLookupLocation.FROM_BUILTINS, in the g of the w_2 that b.l().w0(p_2.l) yields. Any
 * other mode asks a y_2 module for an INVARIANT type built from b.v().
 */
package m7

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.types.Variance
import p7.y_2
import s7.w_2

class g_2(@JvmField val b: i_2, @JvmField val a: Int) : b7.l_2 {

    override fun invoke(p1: Any?): Any? {
        when (a){
            0 -> {
                val name = p1 as N7.e_2

                val getOrigin = (
                b.l().w0(p_2.l) as w_2).g

                val classDescriptor = getOrigin.a(name, NoLookupLocation.FROM_BUILTINS)
                // A missing entry and a result that is not a p7.e_2 both end in AssertionError, so
                // a normal return in mode 0 is always a p7.e_2.
                if (classDescriptor == null) {
                    throw AssertionError("Built-in class " + p_2.l.a(name) + " is not found")
                } else if (classDescriptor is p7.e_2) {
                    return classDescriptor as p7.e_2?
                } else {
                    throw AssertionError("Must be a class descriptor " + name + ", but was " + classDescriptor)
                }
            }
            else -> {
                val module = p1 as y_2
                return module.j().i(Variance.INVARIANT, b.v())
            }

        }
    }
}
