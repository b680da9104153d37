package app.solribex

/**
 * Cancels the running upload and fails the queued ones, directly on the caller's coroutine
 * context.
 */
suspend fun LanvoToFragment.runLanvoToService() {
    getUploadViewModel().c2cState.useCase.lanvoToService.coordinator.cancelCurrentUpload()
}
