/*
 * A failed step's outcome, carrying the error that ended it.
 */
package result

class Failure(val error: Throwable) : AltResult<Nothing>()
