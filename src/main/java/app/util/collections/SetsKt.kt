package app.util.collections

import java.util.Collections

public fun <T> hashSetOf(vararg elements: T): HashSet<T> {
    val capacity = MapBuilder.mapCapacity(elements.size)
    val set = HashSet<T>(capacity)
    ArrayUtils.toCollection(elements, set)
    return set
}

public operator fun <T> kotlin.collections.Set<T>.plus(elements: kotlin.collections.Iterable<T>): LinkedHashSet<T> {
    // Estimate the capacity of the resulting set, as the sum of this size and elements size,
    // or twice this size when elements is not a collection.
    val result = LinkedHashSet<T>(MapBuilder.mapCapacity(when (elements) {
        is Collection<T> -> this.size + elements.size
        else -> this.size * 2
    }))
    // This set's elements go in first and keep their order; a duplicate from elements keeps its
    // earlier position.
    result.addAll(this)
    CollectionUtils.addAll(result, elements)
    return result
}

public fun <T> kotlin.collections.Set<T>.plus(element: T): LinkedHashSet<T> {
    // If element is already present, the result has the same elements in the same order.
    return LinkedHashSet<T>(MapBuilder.mapCapacity(this.size + 1)).apply { this.addAll(this@plus); this.add(element) }
}

public fun <T> singletonSet(element: T): Set<T> {
    // The result is immutable; adding or removing throws UnsupportedOperationException.
    return Collections.singleton(element)
}
