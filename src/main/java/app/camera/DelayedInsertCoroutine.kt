/*
 * Looks up the summary for slot off the main thread and, under the candidateNames lock, prepends
 * it and posts the list only if no entry has that id.
 */
package app.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DelayedInsertCoroutine(private val viewModel: CameraConnectViewModel, private val slot: Long){
    suspend fun run(){
        withContext(Dispatchers.Default) {
            synchronized(viewModel.candidateNames) {
                val newEntry = viewModel.cameraManager.getImageSummary(slot)
                if (viewModel.candidateNames.none { it.id == slot }) {
                    viewModel.candidateNames.add(0, newEntry)
                    viewModel.compressionLiveData.postValue(viewModel.candidateNames)
                }
            }
        }
    }
}
