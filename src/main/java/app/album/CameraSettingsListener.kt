package app.album

/**
 * The album list's camera setting listener that resetCameraSettings puts in the view model's
 * settingListener slot (kind 15, the fragment its target) while every setting is awaited. Written
 * from its one caller: nothing reads the slot, so it holds only what it is given.
 */
class CameraSettingsListener(@JvmField val kind: Int, @JvmField val target: AlbumListFragment)
