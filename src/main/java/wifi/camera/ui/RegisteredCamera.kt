package wifi.camera.ui

import java.util.Date

/**
 * A camera paired with this phone as the stored-camera list shows it, read from its paired-device
 * row (TimedEntry: the network name, the GUID and the pairing date).
 */
class RegisteredCamera(
    @JvmField val guid: String,
    @JvmField val name: String,
    @JvmField val registeredAt: Date?,
)
