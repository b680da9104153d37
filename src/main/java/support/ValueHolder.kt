package support

/** Three values handed together to a coroutine. */
class ValueHolder(val first: Any?, val second: Any?, val third: Any?)
