package app.debounce

suspend fun sleepCoroutine(time: Long) {
    // Thread.sleep blocks the thread and ignores coroutine cancellation for the whole time.
    Thread.sleep(time)
    frameRateLoading = false
}
