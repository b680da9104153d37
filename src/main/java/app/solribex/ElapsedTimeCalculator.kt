/*
 * Computes the estimated remaining time for one transfer item from a byte count and a speed, and
 * posts the result to that item's mediator. Each instance serves one mediator source. Modes 0 and
 * 2 receive a byte count and read the speed from the view model. Mode 1 and any other mode receive
 * a speed and read the byte count from the item. Either source changing therefore recomputes the
 * same quotient.
 */
package app.solribex

import androidx.lifecycle.MediatorLiveData
import functions.OneArgFunction

class ElapsedTimeCalculator(
    private val result: MediatorLiveData<Double?>,
    private val calculator: LanvoToUploadViewModel,
    private val state: LanvoToTransferProgressItem,
    private val mode: Int
    ) : OneArgFunction {

    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val uploadedBytes = value as Long
                val totalBytes = state.totalBytes
                // Example: totalBytes 1000 with 400 uploaded leaves 600.0 bytes, which goes to
                // safeDivide together with the current speed.
                val remainingBytes = (totalBytes - uploadedBytes).toDouble()
                val speed = calculator.queuedLiveData.value
                result.postValue(LanvoToUploadViewModel.safeDivide(remainingBytes, speed))
            }
            1 -> {
                val speed = value as Double?
                val totalBytes = state.totalBytes
                // A byte count that has not been set yet counts as 0, so the full size remains.
                val uploadedBytesLiveData = state.uploadedBytesLive.value?.toLong() ?: 0L
                val remainingBytes = (totalBytes - uploadedBytesLiveData).toDouble()
                result.postValue(LanvoToUploadViewModel.safeDivide(remainingBytes, speed))
            }
            2 -> {
                val uploadedBytes = value as Long
                val totalBytes = state.totalBytes
                val remainingBytes = (totalBytes - uploadedBytes).toDouble()
                val speed = calculator.uploadingLiveData.value
                result.postValue(LanvoToUploadViewModel.safeDivide(remainingBytes, speed))
            }
            else -> {
                val downloadSpeed = value as Double?
                val totalDownloadBytes = state.totalBytes
                val downloadedBytesLiveData = state.downloadedBytesLive.value?.toLong() ?: 0L
                val remainingDownloadBytes = (totalDownloadBytes - downloadedBytesLiveData).toDouble()
                result.postValue(LanvoToUploadViewModel.safeDivide(remainingDownloadBytes, downloadSpeed))
            }
        }
        return Unit
    }
}
