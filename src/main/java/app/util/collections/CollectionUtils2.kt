package app.util.collections

/**
 * Capacity helpers: the size of a collection, or the given default when the iterable is not a
 * collection and its size is unknown.
 */
object CollectionUtils2 {

    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int = collectionSizeOrDefault(iterable, default)

    @JvmStatic
    fun mapCapacity(iterable: Iterable<*>, default: Int): Int = collectionSizeOrDefault(iterable, default)
}
