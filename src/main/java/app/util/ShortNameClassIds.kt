/*
 * Builds a c_2 from a d_2 made of the name's b(), c_2.c's a and the name itself.
 */
package app.util

import N7.c_2
import N7.d_2
import N7.e_2

fun topLevelClassIdOf(shortName: e_2): c_2 {
    return c_2(
        d_2(shortName.b(), c_2.c.a, shortName)
    )
}
