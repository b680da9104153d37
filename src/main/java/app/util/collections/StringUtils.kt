package app.util.collections

/** Array helpers over names and enum values. */
object StringUtils {

    @JvmStatic
    fun <T> toList(array: Array<out T>): List<T> = array.toList()

    /** Whether value equals one of the names. */
    @JvmStatic
    fun matchesAny(value: Any?, names: Array<out Any?>): Boolean = names.contains(value)
}
