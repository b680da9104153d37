package app.util.collections

/** Array-to-list helper: the list is a fixed-size view that writes through to the array. */
object AlbumCounter {

    @JvmStatic
    fun <T> listOf(array: Array<out T>): List<T> = array.asList()
}
