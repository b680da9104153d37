/*
 * Prepares an input bitmap and asks the aligner for rotation and shift, wrapping the outcome in an
 * AltResult. With enableInputResize set, a scale that fits the bitmap within 750x750 is computed,
 * and the bitmap and target size go to z_2.b, whose result is what the aligner receives. Otherwise
 * the original bitmap is used unchanged.
 */
package com.belvelia.imageprocessingandroid.imageediting

import android.graphics.Bitmap
import android.util.Size
import com.google.android.gms.internal.mlkit_vision_face_bundled.z_2
import result.AltResult
import result.Failure
import result.Success

internal fun alignInput(
    inputBitmap: Bitmap,
    config: Aligner.Configuration,
    aligner: Aligner,
): AltResult<Aligner.AlignerResult> {
    val imageBitmap = if (config.enableInputResize) {
        //按比例缩小到750x750以内
        val targetSize = Size(750, 750)
        val sourceSize = Size(inputBitmap.width, inputBitmap.height)
        var scale = 1.0f
        if (sourceSize.width != 0 && sourceSize.height != 0 && targetSize.width != 0 && targetSize.height != 0) {
            // Example: 1500x1000 gives min(0.5, 0.75) = 0.5 and a 750x500 target, while 300x300
            // gives 2.5. Any zero dimension keeps the scale at 1.
            scale = minOf(
                targetSize.width.toFloat() / sourceSize.width,
                targetSize.height.toFloat() / sourceSize.height
            )
        }
        val resizeParam = Size(
            (inputBitmap.width * scale).toInt(),
            (inputBitmap.height * scale).toInt()
        )
        z_2.b(inputBitmap, resizeParam)
    } else {
        inputBitmap
    }
    val alignResult = aligner.runCalcRotateAndShift(imageBitmap, config)
    if (alignResult.isSuccess) {
        return Success(alignResult)
    } else {
        return Failure(
            Aligner.AlignerException.fromInputError(alignResult.debugStatus.inputError)
        )
    }
}
