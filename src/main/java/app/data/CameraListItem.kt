package app.data

import android.net.nsd.NsdServiceInfo

/** A camera found on the network as the detected-camera list shows it; expanded while its detail row is open. */
class CameraListItem(@JvmField val camera: NsdServiceInfo) {
    @JvmField var expanded: Boolean = false
}
