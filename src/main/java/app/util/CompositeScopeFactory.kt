/*
 * Collects each type's x0() scope, passes the list through p4_2.b, and returns n_2.b for none, the
 * single scope for one, or a k_2-wrapped a_2 named by message for more.
 */
package app.util

import W7.a_2
import W7.k_2
import W7.n_2
import W7.o_2
import d8.w_2

fun createCompositeScope(message: String, types: Collection<w_2>): o_2 {
    val scopes = types.map { it.x0() }
    val selectedScope = com.google.android.gms.internal.mlkit_vision_face_bundled.p4_2.b(scopes)
    return when (selectedScope.a) {
        0 -> n_2.b
        1 -> selectedScope.get(0)
        else -> a_2(message, selectedScope.toTypedArray<o_2>())
    }.let { if (selectedScope.a <= 1) it else k_2(it) }
}
