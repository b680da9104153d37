package app.util.collections

/**
 * Builds a LinkedHashMap entry by entry; the map keeps insertion order, and a repeated key replaces
 * the earlier value.
 */
class MapBuilder(expectedSize: Int) {

    @JvmField
    val map: LinkedHashMap<Any?, Any?> = LinkedHashMap(mapCapacity(expectedSize))

    fun put(key: Any?, value: Any?): MapBuilder {
        map[key] = value
        return this
    }

    companion object {
        /** A hash map capacity that holds expectedSize entries without rehashing. */
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int = when {
            expectedSize < 0 -> expectedSize
            expectedSize < 3 -> expectedSize + 1
            expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
            else -> Int.MAX_VALUE
        }
    }
}
