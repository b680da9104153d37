/*
 * Strips a leading dotted prefix from a c_2 name. The receiver comes back unchanged when the
 * prefix is empty per c() or does not end at a segment boundary, and c_2.c comes back when the
 * name and prefix are equal.
 */
package app.util

import N7.c_2
import N7.d_2

fun c_2.dropPrefix(prefix: c_2): c_2 {
    if (this != prefix && !prefix.a.c()) {
        val currentUnsafe: d_2 = a
        val prefixUnsafe: d_2 = prefix.a

        val currentPath = currentUnsafe.a
        val prefixPath = prefixUnsafe.a

        // The character after the prefix must be a dot, so a.bc is not treated as starting with
        // a.b.
        val isPrefix = currentPath.startsWith(prefixPath, false) &&
                currentPath.get(prefixPath.length) == '.'

        if (!isPrefix) {
            return this
        }
    }

    if (prefix.a.c()) {
        return this
    }

    if (this == prefix) {
        return c_2.c
    } else {
        val currentPath = a.a
        val prefixPath = prefix.a.a
        // Skips the prefix and its dot, so a.b.c minus a.b gives c.
        val suffix = currentPath.substring(prefixPath.length + 1)
        return c_2(suffix)
    }
}
