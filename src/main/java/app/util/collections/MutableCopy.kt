package app.util.collections

/** A new mutable list holding the same elements, in the same order. */
fun <T> Iterable<T>.tryMutableCopy(): MutableList<T> = toMutableList()
