package app.solribex

/**
 * This calls worker.run() directly on the caller's coroutine context.
 */
suspend fun LanvoToFragment.runLanvoToService() {
    getUploadViewModel().c2cState.backendServices.lanvoToService.worker.run()
}
