package upload

import com.belvelia.sage.backend.data.entities.camera.CameraImageType

/**
 * An image of the camera that a screen asked for and waits on: its object handle, its summary id
 * and its type. A change of that object on the camera asks for it again (CameraEventRouter).
 */
class PendingUpload(
    @JvmField val handle: Int,
    @JvmField val id: Long,
    @JvmField val imageType: CameraImageType,
)
