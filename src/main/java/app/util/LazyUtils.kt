package app.util

/**
 * Kotlin's synchronized lazy for the screens whose view model holder is declared with its type.
 */
object LazyUtils {

    /**
     * For the untyped suppliers (one class answers for many screens): the value is handed out as
     * the type the caller declares, and a supplier of another type fails when the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createLazy(initializer: () -> Any?): Lazy<T> = lazy(initializer) as Lazy<T>
}
