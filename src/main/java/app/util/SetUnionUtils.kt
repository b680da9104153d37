/*
 * Unions the g() sets of all elements, but returns null as soon as any element's g() is null; an
 * empty iterable gives an empty set.
 */
package app.util

import W7.o_2

// 计算所有可选的 set 的并集
fun Iterable<o_2>.unionOfSets(): HashSet<Any>? {
    val result = HashSet<Any>()
    for (element in this) {
        val currentSet = element.g() ?: return null
        result.addAll(currentSet)
    }
    return result
}
