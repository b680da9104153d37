package result

/** Outcome of a step that either gives a value (Success) or fails with an error (Failure). */
sealed class AltResult<out T>
