package app.camera.menu

/**
 * A saved camera setting as the camera menu lists, exports and restores it: its key, name, kind
 * and the setting bytes.
 */
class CameraSettingTemp(
    @JvmField var primaryKey: String,
    @JvmField var name: String?,
    @JvmField var kind: String?,
    @JvmField var payload: ByteArray?
) {
    val key: String
        get() = primaryKey
}
