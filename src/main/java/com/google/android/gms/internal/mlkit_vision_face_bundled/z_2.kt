package com.google.android.gms.internal.mlkit_vision_face_bundled

import android.graphics.Bitmap
import android.util.Size

/**
 * The app's bitmap scaling helpers that the minifier merged into this library package: the size
 * that fits a bitmap within 750x750 with its aspect kept, and a bitmap scaled to a size.
 */
object z_2 {
    @JvmStatic
    fun a(bitmap: Bitmap): Size {
        // A bitmap that already fits keeps its size; an empty one keeps scale 1.
        var scale = 1.0f
        if (bitmap.width != 0 && bitmap.height != 0) {
            scale = minOf(1.0f, minOf(750f / bitmap.width, 750f / bitmap.height))
        }
        return Size((bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
    }

    @JvmStatic
    fun b(bitmap: Bitmap, size: Size): Bitmap {
        if (size.width == bitmap.width && size.height == bitmap.height) return bitmap
        return Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
    }
}
