/*
 * Builds, at class load, an insertion-ordered set of N7.b_2 from the list P6.o_2.I assembles out
 * of o_2.j, o_2.h, o_2.f and one p_2.l entry per number PrimitiveType name.
 */
package m7

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

object d_2 {
    @JvmField
    val a: LinkedHashSet<N7.b_2> =
        (
            P6.o_2.I(
                o_2.j.g(),
                P6.o_2.I(
                    o_2.h.g(),
                    P6.o_2.I(
                        o_2.f.g(),
                        PrimitiveType
                            .NUMBER_TYPES
                            .map{
                                it -> p_2.l.a(it.typeName)
                            }
                    )
                )
            ) as ArrayList<N7.c_2>
        )
        .mapTo(LinkedHashSet()) {f -> N7.b_2(f.b(), f.a.f())}
}
