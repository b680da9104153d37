/*
 * Aligns a bitmap using a transform from the aligner, then crops the largest centred rectangle
 * that fits inside the rotated result. runHomographyMatrix fills a 3x3 array and returns two
 * angles and a size. Either the array or the mean angle becomes an Android Matrix, and the bitmap
 * is redrawn through it. A scale derived from that angle then sets the crop size. Unsupported
 * shear, aligner input errors and an out-of-bounds crop become Failure, and an unchanged size
 * returns the input bitmap itself.
 */
package com.belvelia.imageprocessingandroid.imageediting

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size
import result.AltResult
import result.Failure
import result.Success
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

internal fun alignAndCrop(
    inputBitmap: Bitmap,
    config: Aligner.Configuration,
    aligner: Aligner
): AltResult<Bitmap> {
    // Any positive shear fails before the aligner runs; zero or negative values continue.
    if (config.shearFactor > 0) return Failure(Aligner.AlignerException.UnSupportedParameter)
    //计算变换矩阵
    val out = Array(3) { FloatArray(3) }
    val alignResult = aligner.runHomographyMatrix(
        inputBitmap,
        config,
        out
    )
    if (!alignResult.isSuccess) {
        return Failure(
            Aligner.AlignerException.fromInputError(alignResult.debugStatus.inputError)
        )
    }

    val resultSize = alignResult.size
    val inputSize = Size(inputBitmap.width, inputBitmap.height)

    //尺寸与原图相同时直接返回原图
    if (resultSize == inputSize) {
        return Success(inputBitmap)
    }
    //计算相关值
    val matrix = Matrix()
    if (config.enableShiftCalc) {//使用计算得到的变换矩阵
        // The rows are joined in order into the nine row-major values that setValues expects.
        val matrixArray: FloatArray = out[0] + out[1] + out[2]
        matrix.setValues(matrixArray)
    } else {//使用平均旋转角配置回转矩阵
        // Rotation pivots on the bitmap centre and uses the mean of the two measured angles.
        matrix.setRotate(
            ((alignResult.horizontalRotateAngle + alignResult.verticalRotateAngle) / 2.0).toFloat(),
            (inputBitmap.width / 2.0).toFloat(),
            (inputBitmap.height / 2.0).toFloat(),
        )
    }

    //配置回转矩阵
    val rotatedBitmap = Bitmap.createBitmap(
        inputBitmap, 0, 0, inputBitmap.width, inputBitmap.height, matrix, true
    )

    //计算缩放比例
    val avgRotatedAngle =
        (alignResult.horizontalRotateAngle + alignResult.verticalRotateAngle) / 2.0f

    val inputWidth = inputBitmap.width.toDouble()
    val inputHeight = inputBitmap.height.toDouble()
    // An angle whose magnitude mod 180 falls in (45, 135] counts as sideways, and its tilt is
    // measured from 90. So 100 degrees gives 10 degrees, and width and height are swapped below.
    val angleMod = abs(avgRotatedAngle.toDouble()) % 180.0
    val isSideways = angleMod > 45.0 && angleMod <= 135.0
    val absAngle = abs(avgRotatedAngle)
    val radians = abs(if (isSideways) 90.0 - absAngle else absAngle.toDouble()) * Math.PI / 180.0
    val cosValue = cos(radians)
    val sinValue = sin(radians)
    //旋转后内接矩形的缩放比例
    val scale = min(
        inputWidth / abs(inputHeight * sinValue + inputWidth * cosValue),
        inputHeight / abs(cosValue * inputHeight + sinValue * inputWidth)
    )
    //最后的裁切
    val leftRight = scale * 0.98
    // Example: a 1000x1000 input at 0 degrees has cos 1 and sin 0, so scale is min(1000/1000,
    // 1000/1000) = 1, and width and height round to 980 after the 0.98 factor.
    val width = Math.rint(inputWidth * leftRight)
    val height = Math.rint(inputHeight * leftRight)
    // Rotate
    var newWidth = width
    var newHeight = height

    if (isSideways) {
        // 不得已转换宽高。
        newWidth = height
        newHeight = width
    }

    //计算裁切之后的rect，位于回转后图像的中心
    val left = Math.rint((rotatedBitmap.width - newWidth) * 0.5).toInt()
    // With left, this centres the crop on the rotated bitmap; a crop larger than that bitmap gives
    // negative offsets, and the containment check below fails.
    val top = Math.rint((rotatedBitmap.height - newHeight) * 0.5).toInt()
    val cropRect = Rect(
        left,
        top,
        (left + newWidth).toInt(),
        (top + newHeight).toInt()
    )
    // crop if rect is inside of bitmap
    val bitmap = if (Rect(0, 0, rotatedBitmap.width, rotatedBitmap.height).contains(cropRect)) {
        Bitmap.createBitmap(
            rotatedBitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height()
        )
    } else {
        null
    }
    // A rectangle that does not fit inside the rotated bitmap is reported as CroppFailed rather
    // than clamped.
    if (bitmap == null) return Failure(Aligner.AlignerException.CroppFailed)
    return Success(bitmap)
}
