package app.liveview

import android.graphics.Bitmap
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection

/**
 * One decoded live view frame as the live view screens observe it: the image (null for the blank
 * frame posted when the stream ends), the direction it was shown in and its detail info.
 */
class LiveViewFrame(
    @JvmField val bitmap: Bitmap?,
    @JvmField val direction: CameraLiveViewRotationDirection,
    @JvmField val detailInfo: LiveViewDetailInfo?,
)
