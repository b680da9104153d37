package app.util.collections

/**
 * A read-only list view of a long array: reads go to the array, so a later change of the array
 * shows in the list. The kind names the element type; 1 is long.
 */
class LongArraySpec(val kind: Int, val array: LongArray) : AbstractList<Long>(), RandomAccess {

    override val size: Int
        get() = array.size

    override fun get(index: Int): Long = array[index]

    override fun isEmpty(): Boolean = array.isEmpty()

    override fun contains(element: Long): Boolean = array.contains(element)

    override fun indexOf(element: Long): Int = array.indexOf(element)

    override fun lastIndexOf(element: Long): Int = array.lastIndexOf(element)
}
