package events

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType

/**
 * The camera reports that one of its settings changed; its new value is read back by type.
 */
class SettingChangedEvent(@JvmField val itemType: CameraSettingItemType)
