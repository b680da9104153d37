package app.helper

import app.events.CameraSettingChange
import app.importing.ImportEvent
import app.importing.ImportListener

/**
 * The import manager's default listener (kind 3): import errors and events are dropped until a
 * screen sets its own listener. The library roles merged into this class are in
 * LibraryPlatformHelper.
 */
class PlatformHelper(val type: Int) : ImportListener {

    override fun onError(error: CameraSettingChange) {}

    override fun onEvent(event: ImportEvent) {}
}
