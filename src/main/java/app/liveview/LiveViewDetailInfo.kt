package app.liveview

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize

/**
 * What the live view screens draw over one frame: the rotation the camera reports, the size the
 * area coordinates are given in (liveViewSize; size for touch mapping), the AF areas, whether the
 * auto-capture subject matches, and the auto-capture focus-point bits (captureArea).
 */
class LiveViewDetailInfo(
    @JvmField val direction: CameraLiveViewRotationDirection,
    @JvmField val liveViewSize: CameraLiveViewSize,
    @JvmField val size: CameraLiveViewSize,
    @JvmField val areas: List<CameraLiveViewArea>,
    @JvmField val autoCaptureStatus: AutoCaptureStatus,
    @JvmField val captureArea: ByteArray?,
) {
    enum class AutoCaptureStatus {
        UNKNOWN,
        MATCH,
        DEVIATED
    }
}
