package remote

import app.backend.Logger2
import app.camera.TopConnectionListener

/**
 * Where the live view's setting changes go: the connection listener of the view model that
 * shows them; null while no screen listens.
 */
class RemoteSettingsService(@JvmField var callback: TopConnectionListener?) {

    companion object {
        @JvmField
        val LOG = Logger2(RemoteSettingsService::class.java)
    }
}
