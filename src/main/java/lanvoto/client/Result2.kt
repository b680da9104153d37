package lanvoto.client

/**
 * Outcome of one API call: Success with the body, or Failure.
 */
internal sealed class Result2

internal data class Success(val data: Any?) : Result2()
