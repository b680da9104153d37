package app.camera.menu

/**
 * A saved camera setting as the camera menu lists, exports and restores it: its key, name, the
 * name of the file it came from and the setting bytes.
 */
class CameraSettingTemp(
    @JvmField var primaryKey: String,
    @JvmField var name: String,
    @JvmField var fileName: String,
    @JvmField var bytes: ByteArray
) {
    val key: String
        get() = primaryKey
}
