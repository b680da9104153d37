package app.lazy;

/**
 * The common type of the functions.* delegates: a kotlin.Function, so that Kotlin code takes a
 * delegate wherever it takes a function value.
 */
public interface FunctionDelegate extends kotlin.Function<Object> {
}
