/*
 * A successful step's outcome, carrying the value it produced.
 */
package result

class Success<out T>(val value: T) : AltResult<T>()
