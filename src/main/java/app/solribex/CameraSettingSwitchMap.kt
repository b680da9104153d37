package app.solribex

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirms the cancel of one queued upload: kind 0 on the LanvoTo settings screen, any other kind
 * on the transfer progress screen. The record's upload stops if it is the running one, and the
 * record leaves the queue (its item leaves the list through the upload listener).
 */
class CameraSettingSwitchMap(
    private val fragment: Any,
    private val recordId: Long,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = if (kind == 0) {
            (fragment as LanvoToSettingsFragment).lanvoToViewModel
        } else {
            (fragment as LanvoToFragment).getUploadViewModel()
        }
        val service = viewModel.c2cState.useCase.lanvoToService
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val uploader = service.coordinator
            synchronized(uploader.lock) {
                if (uploader.activeUpload?.timeMillis == recordId) {
                    uploader.cancelCurrentUpload()
                }
            }
            service.pipeline.onDelete(listOf(recordId))
        }
    }
}
