package app.solribex

class LanvoToServiceCoroutine2(private val owner: LanvoToUploadViewModel) {
    suspend fun run() {
        // lanvoToService is lateinit and throws if it has not been set yet
        val lanvoToService = owner.useCase.lanvoToService
        // Starts uploads on the bound service, on the caller's dispatcher.
        lanvoToService.coordinator.start()
    }
}
