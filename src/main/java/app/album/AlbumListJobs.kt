package app.album

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched on the view's lifecycle scope (launchRefresh) once the stop-process dialog is confirmed:
 * when the album list is resumed, the LanvoTo check opens the pairing page or the settings (RepeatOnResumedTask).
 */
class AlbumListRefreshJob(private val fragment: AlbumListFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RepeatOnResumedTask(fragment, scope)()
    }
}

/**
 * The LanvoTo item outside remote mode (the camera's mode is not asked): DelayedRestartTask with the two
 * upload flags read at the tap (stop dialog while an upload runs, else the LanvoTo check).
 */
class AutoCaptureStartJob(
    private val fragment: AlbumListFragment,
    private val autoCaptureEnabled: Boolean,
    private val autoCaptureAvailable: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DelayedRestartTask(fragment, autoCaptureEnabled, autoCaptureAvailable)()
    }
}

/** Starts remote mode on the camera. */
class RemoteModeStartJob(private val fragment: AlbumListFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.startRemoteMode()
    }
}

/**
 * Asks the camera for every setting when remote mode starts (CameraSettingsLoader); the fragment
 * keeps it in syncJob to cancel it.
 */
class RemoteModeMonitorJob(private val fragment: AlbumListFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CameraSettingsLoader(fragment, scope).run()
    }
}
