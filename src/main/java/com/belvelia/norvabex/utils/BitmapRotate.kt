/*
 * Quarter-turn rotation steps, each holding its angle in degrees as a Float.
 */
package com.belvelia.norvabex.utils

enum class BitmapRotate(val value: Float) {
    ROTATE_0(0f), ROTATE_90(90f), ROTATE_180(180f), ROTATE_270(270f)
}
