/*
 * Walks source from index 0, with position counting the elements already returned; kind, fixed by
 * whichever constructor ran, picks the cast used for size and element access.
 */
package app.util.collections

import java.util.NoSuchElementException

// Iterates either a ReadOnlyList (kind 0) or an array (kind 1).
open class ReadOnlyIterator<T> : Iterator<T> {
    var position = 0
    val kind: Int
    val source: Any

    constructor(array: Array<T>) {
        kind = 1
        source = array
    }

    constructor(list: ReadOnlyList<T>) {
        kind = 0
        source = list
    }

    final override fun hasNext(): Boolean {
        return when (kind) {
            0 -> position < (source as ReadOnlyList<T>).size
            else -> position < (source as Array<T>).size
        }
    }

    final override fun next(): T {
        when (kind) {
            0 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val index = position++
                return (source as ReadOnlyList<T>).get(index)
            }
            else -> {
                // The array branch finds the end through the index exception, then undoes the
                // increment so position stays at size and every later next fails the same way.
                try {
                    return (source as Array<T>)[position++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    position--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }
}
