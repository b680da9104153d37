package com.belvelia.norvabex.extentions

/**
 * Sizes a decoded image is scaled down to; the value is the longest side in pixels.
 */
enum class BitmapSize(val px: Int) {
    SIZE_THUMBNAIL(96)
}
