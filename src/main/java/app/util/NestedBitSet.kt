@file:Suppress("UNCHECKED_CAST")

package app.util

import app.camera.CameraConnectViewModel
import app.camera.NotificationSyncTask
import app.camera.RemoveItemsInBackground
import app.camera.session.ListCallback as ItemsListener
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The detail screen's delete result (type 3, the kind the app creates): value is the deleted image's id
 * and next the view model that asked. The library roles merged into this class are split out into
 * LibraryNestedBitSet.kt.
 */
class NestedBitSet(val type: Int, var value: Long, var next: Any?) : ItemsListener {

  override fun onItemsReady(items: List<*>) {
    val listener = next as CameraConnectViewModel
    listener.uploadActivity.runOnUiThread(NotificationSyncTask(listener, items as List<NotificationMessageInfoTemp>, 1))
    listener.removeUploadId(value)
    GlobalScope.launch(Dispatchers.Main) { RemoveItemsInBackground(items as List<Long>, listener) }
    // isDisconnecting is set before the state change, so later calls skip this block.
    if (!listener.isDisconnecting) {
      when (listener.autoCaptureMode) {
        CameraAutoCaptureMode.EXECUTE_MODE -> {
          listener.isDisconnecting = true
          listener.setRemoteShootingState(RemoteShootingState.NON)
        }
        else -> {}
      }
    }
  }
}
