package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.TransformImageView.TransformImageListener
import java.io.IOException

/**
 * Stand-in for uCrop's crop image view (uCrop is not served): shows the image to crop and keeps
 * its rotation, zoom and the target aspect ratio of the crop frame. The frame is the largest
 * rectangle of that ratio centred on the rotated image, shrunk by the zoom; cropAndSaveImage
 * writes what it covers to the output uri, off the main thread, and reports on the main thread.
 */
class GestureCropImageView(context: Context) : TransformImageView(context) {

    /** Width/height of the crop frame; 0 takes the image's own ratio. */
    var targetAspectRatio = 0f

    var currentAngle = 0f
        private set

    var currentScale = 1f
        private set

    val minScale = 1f
    val maxScale = 10f

    /** The crop frame, in the rotated image's pixels. */
    val cropRect = RectF()

    var transformImageListener: TransformImageListener? = null

    private var bitmap: Bitmap? = null
    private var outputUri: Uri? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Loads the image to crop from input; the crop is written to output. */
    fun setImageUri(input: Uri, output: Uri?) {
        outputUri = output
        try {
            val loaded = context.contentResolver.openInputStream(input).use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot decode $input")
            bitmap = loaded
            setImageBitmap(loaded)
            updateCropRect(loaded.width, loaded.height)
            transformImageListener?.onLoadComplete()
        } catch (e: Exception) {
            transformImageListener?.onLoadFailure(e)
        }
    }

    fun postRotate(deltaAngle: Float) {
        if (deltaAngle == 0f) return
        currentAngle = (currentAngle + deltaAngle) % 360f
        rotation = currentAngle
        transformImageListener?.onRotate(currentAngle)
    }

    fun zoomInImage(deltaScale: Float, px: Float, py: Float) {
        currentScale = (currentScale * deltaScale).coerceIn(minScale, maxScale)
        scaleX = currentScale
        scaleY = currentScale
    }

    /** The stand-in moves the image at once, so there is no animation to stop. */
    fun cancelAllAnimations() = Unit

    /** The frame always lies inside the image here; this only keeps the zoom in its bounds. */
    fun setImageToWrapCropBounds(animate: Boolean) {
        zoomInImage(1f, 0f, 0f)
    }

    /** options: the crop arguments (the stand-in needs none of them beyond format and quality). */
    fun cropAndSaveImage(format: Bitmap.CompressFormat, quality: Int, options: Any?, callback: BitmapCropCallback) {
        val source = bitmap
        val output = outputUri
        Thread {
            try {
                if (source == null || output == null) throw IllegalStateException("No image or output to crop")
                val rotated = if (currentAngle == 0f) source else Bitmap.createBitmap(
                    source, 0, 0, source.width, source.height, Matrix().apply { postRotate(currentAngle) }, true
                )
                updateCropRect(rotated.width, rotated.height)
                val x = cropRect.left.toInt()
                val y = cropRect.top.toInt()
                val w = cropRect.width().toInt().coerceAtLeast(1)
                val h = cropRect.height().toInt().coerceAtLeast(1)
                val cropped = Bitmap.createBitmap(rotated, x, y, w, h)
                val stream = context.contentResolver.openOutputStream(output) ?: throw IOException("Cannot write $output")
                stream.use { cropped.compress(format, quality, it) }
                mainHandler.post { callback.onBitmapCropped(output, x, y, w, h) }
            } catch (e: Throwable) {
                mainHandler.post { callback.onCropFailure(e) }
            }
        }.start()
    }

    private fun updateCropRect(width: Int, height: Int) {
        val ratio = if (targetAspectRatio > 0f) targetAspectRatio else width.toFloat() / height
        var frameWidth = width.toFloat()
        var frameHeight = frameWidth / ratio
        if (frameHeight > height) {
            frameHeight = height.toFloat()
            frameWidth = frameHeight * ratio
        }
        frameWidth /= currentScale
        frameHeight /= currentScale
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f
        cropRect.set(left, top, left + frameWidth, top + frameHeight)
    }
}
