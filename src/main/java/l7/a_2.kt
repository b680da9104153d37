/*
 * Holds, built at class load, an insertion-ordered set of b_2 made from six w_2 entries through
 * b() and a.f(), plus one more from w_2.g.
 */
package l7

import N7.b_2
import N7.c_2
import P6.p_2
import y7.w_2

object a_2 {
    @JvmField
    val a: LinkedHashSet<b_2> = (p_2.d(
        arrayOf<c_2>(
            w_2.a,
            w_2.h,
            w_2.i,
            w_2.c,
            w_2.d,
            w_2.f
        )
    ) as Iterable<c_2>).mapTo(LinkedHashSet()) {
        f -> b_2(f.b(), f.a.f())
    }

    @JvmField
    val b: b_2 = w_2.g.let { g -> b_2(g.b(), g.a.f()) }
}
