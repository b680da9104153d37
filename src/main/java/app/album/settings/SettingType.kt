package app.album.settings

/** Which input of the album settings screen a keyboard action concerns (NON: none in particular). */
enum class SettingType {
    NON,
    IMAGE_SIZE,
    FILE_SIZE,
    DIMENSION,
}
