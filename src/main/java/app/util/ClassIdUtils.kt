/*
 * Builds b_2 identifiers. parseClassId splits a slash path at its last slash, turns the path part
 * into dotted form and drops backticks from the class part, while topLevelClassId pairs a c_2's
 * b() with its a.f().
 */
package app.util

import N7.b_2
import N7.c_2

fun parseClassId(string: String, flag: Boolean): b_2 {
    val backtickIndex = string.indexOf('`')
    // The backward search for a slash starts at the first backtick, so slashes inside a
    // backtick-quoted name stay in the class part; for example, a/b/C gives package a.b and class
    // C.
    val index = string.lastIndexOf("/", if (backtickIndex == -1) string.length else backtickIndex)
    val packageSegment: String

    // With no slash, the package is empty and the whole string, backticks removed, becomes the
    // class part.
    if (index == -1) {
        packageSegment = ""
        val classSegment = string.replace("`", "")
        return b_2(
            c_2(packageSegment),
            c_2(classSegment),
            flag
        )
    } else {
        val pathSegment = string.substring(0, index)
        val packageWithDots = pathSegment.replace('/', '.')
        val classSegment = string.substring(index + 1)
        return b_2(
            c_2(packageWithDots),
            c_2(classSegment.replace("`", "")),
            flag
        )
    }
}


fun topLevelClassId(topLevelFqName: c_2): b_2 {
    val b = topLevelFqName.b()
    return b_2(b, topLevelFqName.a.f())
}
