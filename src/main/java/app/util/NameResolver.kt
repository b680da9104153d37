/*
 * Resolves index i into a class id through parseClassId(c(i), b(i)) and into a name through
 * e_2.d(a(i)).
 */
package app.util

import K7.f_2
import N7.b_2
import N7.e_2

fun f_2.getClassId(i: Int): b_2 =
	parseClassId(c(i), b(i))

fun f_2.getName(i: Int): e_2 =
	e_2.d(a(i))
