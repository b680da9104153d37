package com.belvelia.norvabex.presentation.top

/**
 * ギャラリー表示状態
 *
 */
enum class GalleryDisplayState {
    /**
     * INIT is the initial value, before any other display state is set.
     */
    INIT,
    ON_DISPLAYED,
    NOT_DISPLAYED,
    ON_FILE_PICKER,
    ON_STOP
}
