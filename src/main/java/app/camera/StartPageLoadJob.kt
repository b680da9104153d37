package app.camera

import androidx.lifecycle.viewModelScope
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.backend.ClearImageUploadFlagTask
import app.backend.SmartDeviceImageHandler

fun StartPageLoadJob(
    cameraManager: CameraViewModel,
    pageId: Int,
    uploadPhotoPair: Ref.ObjectRef<Pair<Long, CameraImageType>>
) {
    val smartDevice = cameraManager.cameraManager
    // Throws ClassCastException unless the store's image handler (b) is a SmartDeviceImageHandler.
    val cameraHandler = smartDevice.store.b as SmartDeviceImageHandler
    try {
        // A failure of the flag-clearing transaction (no record for the handle) does not stop the
        // image request below.
        cameraHandler.handler.runInTransaction(ClearImageUploadFlagTask(cameraHandler, pageId))
    }catch (ex: Exception) {

    }
    //同步队列
    val uploadPreviewItem = cameraManager.viewModelScope.launch(Dispatchers.Default) {
        // uploadMutex serializes image requests across jobs. The pair is read when the lock is
        // held, not at launch time.
        cameraManager.uploadMutex.withLock {
            cameraManager.requestCameraImage(uploadPhotoPair.element.first, pageId, uploadPhotoPair.element.second, true)
        }
    }
    uploadPreviewItem.let { job ->
        synchronized(cameraManager.completedSyncItems) {
            // Add before registering the handler: an already finished job runs it at once, and it
            // must find the job to remove.
            cameraManager.completedSyncItems.add(job)
            job.invokeOnCompletion {
                cameraManager.completedSyncItems.remove(job)
            }
        }
    }
}
