package app.util.collections

/** Sorts a list in place. */
object ListUtils {

    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)
}
