package com.belvelia.norvabex.presentation.top

/**
 * LiveViewユーザー回転状態
 *
 */
enum class LiveViewUserRotate {
    /**
     * Ordinal × 90 gives the clockwise angle. For example, ROTATE_LEFT_90 has ordinal 3, which
     * gives 270.
     */
    NON,
    ROTATE_RIGHT_90,
    ROTATE_180,
    ROTATE_LEFT_90
}
