/*
 * Helpers that work on the slice of an object array from offset up to offset plus length. Callers
 * must keep that slice inside the array's bounds.
 */
package app.util

import app.util.collections.ArrayBackedList

/**
 * The lengths are compared first, so a size mismatch returns false without reading the array.
 * Elements are compared with equals, in order.
 */
fun regionEqualsList(array: Array<Any?>, offset: Int, length: Int, list: List<*>): Boolean {
    if (length != list.size) {
        return false
    }
    for (i in 0 until length) {
        if (array[offset + i] != list[i]) {
            return false
        }
    }
    return true
}

fun regionToString(array: Array<Any?>, offset: Int, length: Int, collection: ArrayBackedList): String {
    val _builder = StringBuilder(length * 3 + 2)
    _builder.append("[")
    for (i in 0 until length) {
        if (i > 0) {
            _builder.append(", ")
        }
        val element = array[offset + i]
        // The identity check prints a placeholder for the collection itself, which stops infinite
        // recursion when a collection contains itself.
        if (element === collection) {
            _builder.append("(this Collection)")
        } else {
            _builder.append(element)
        }
    }
    _builder.append("]")
    return _builder.toString()
}

/**
 * `from` is included and `to` is excluded, and from >= to clears nothing.
 */
fun Array<Any?>.clearRegion(from: Int, to: Int) {
    for (i in from until to) {
        this[i] = null
    }
}
