package app.util.collections

/**
 * Collection helpers the app calls by these names; each one hands on to the Kotlin standard
 * library. Results of the copying helpers are new lists, so later changes to the source do not
 * show in them.
 */
object CollectionUtils {

    @JvmStatic
    fun <T> toArrayList(iterable: Iterable<T>): ArrayList<T> = iterable.toCollection(ArrayList())

    @JvmStatic
    fun <T> copyToArrayList(iterable: Iterable<T>): ArrayList<T> = iterable.toCollection(ArrayList())

    @JvmStatic
    fun <T> copyOf(iterable: Iterable<T>): ArrayList<T> = iterable.toCollection(ArrayList())

    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    @JvmStatic
    fun <T> toMutableList(iterable: Iterable<T>): MutableList<T> = iterable.toMutableList()

    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> asSequence(iterable: Iterable<T>): Sequence<T> = iterable.asSequence()

    @JvmStatic
    fun <T> distinct(iterable: Iterable<T>): List<T> = iterable.distinct()

    /** Natural order; the elements must be Comparable to each other. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> sorted(iterable: Iterable<T>): List<T> =
        iterable.sortedWith { a, b -> compareValues(a as Comparable<Any>?, b as Comparable<Any>?) }

    @JvmStatic
    fun <T> sorted(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> = iterable.sortedWith(comparator)

    @JvmStatic
    fun <T> sort(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> = iterable.sortedWith(comparator)

    @JvmStatic
    fun <T, C : MutableCollection<in T>> toCollection(iterable: Iterable<T>, destination: C): C =
        iterable.toCollection(destination)

    @JvmStatic
    fun <T> addAll(collection: MutableCollection<in T>, elements: Iterable<T>): Boolean = collection.addAll(elements)

    @JvmStatic
    fun maxOrNull(iterable: Iterable<Double>): Double? = iterable.maxOrNull()
}
