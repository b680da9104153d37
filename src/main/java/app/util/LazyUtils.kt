package app.util

/**
 * Kotlin's synchronized lazy, as the screens create their view model holders.
 */
object LazyUtils {

    /** The value has the initializer's type. */
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)

    /**
     * For the untyped suppliers (one class answers for many screens): the value is handed out as
     * the type the caller declares, and a supplier of another type fails when the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createLazy(initializer: () -> Any?): Lazy<T> = lazy(initializer) as Lazy<T>
}
