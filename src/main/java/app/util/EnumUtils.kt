/*
 * Wraps the given enum entries array in a b_2 instance.
 */
package app.util

import V6.b_2

fun <T : Enum<T>> enumEntries(entries: Array<out T>): b_2<T> {
    return b_2(entries)
}
