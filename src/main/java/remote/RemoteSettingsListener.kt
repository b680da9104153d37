package remote

import app.camera.callback.ErrorCallback

/**
 * The live view's settings listener: LiveViewSettingsSync hands the camera's changed settings
 * and counters to its service.
 */
class RemoteSettingsListener(@JvmField val service: RemoteSettingsService) : ErrorCallback
