/*
 * Receives uCrop's image-load, rotation-wheel and bitmap-crop callbacks for one CropControls. It
 * forwards them to that object's cropImageView, its views and the ImageCropFragment held in
 * cropFragment. Load and crop outcomes end in onCropFinish on that fragment, with errors converted
 * by CropControls.mapError and a successful crop packed into a result Intent. After each of these
 * outcomes except a load failure, the blocking view stops taking clicks.
 */
package app.crop.callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.animation.AccelerateInterpolator
import app.capture.CropFragment as ImageCropFragment
import com.yalantis.ucrop.UCropFragment.UCropResult
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.TransformImageView.TransformImageListener
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
import java.util.Locale

/**
 *
 * CropEventListener
 */
class CropEventListener(@JvmField val fragment: CropControls) : TransformImageListener, ScrollingListener, BitmapCropCallback {

    override fun onScroll(delta: Float, totalDistance: Float) {
        // Passes one forty-second of the gesture value to postRotate, so 84 becomes 2.
        fragment.cropImageView.postRotate(delta / 42f)
    }

    /**
     * When the wheel is released, the image is animated back so it covers the crop bounds.
     */
    override fun onScrollEnd() {
        fragment.cropImageView.setImageToWrapCropBounds(true)
    }

    override fun onLoadFailure(error: Exception) {
        (fragment.cropFragment as ImageCropFragment).onCropFinish(CropControls.mapError(error))
    }

    /**
     * If angleText is null, nothing is shown. An angle of 12.345 is written as 12.3° using the
     * default locale's decimal sign.
     */
    override fun onRotate(currentAngle: Float) {
        fragment.angleText?.text = String.format(Locale.getDefault(), "%.1f°", currentAngle)
    }

    override fun onLoadComplete() {
        // Fades the loading view up to full opacity over 300 ms with an accelerating curve.
        // Cropping is then enabled again.
        fragment.loadingView.animate().alpha(1f).setDuration(300).interpolator = AccelerateInterpolator()
        fragment.blockingView.isClickable = false
        (fragment.cropFragment as ImageCropFragment).isCropEnabled = true
    }

    /**
     * Unlike a load failure, this path also stops the blocking view from taking clicks. It leaves
     * isCropEnabled unchanged.
     */
    override fun onCropFailure(tr: Throwable) {
        (fragment.cropFragment as ImageCropFragment).onCropFinish(CropControls.mapError(tr))
        fragment.blockingView.isClickable = false
    }

    override fun onBitmapCropped(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        val cropFragment = fragment.cropFragment
        val targetAspectRatio = fragment.cropImageView.targetAspectRatio
        // The result carries the output URI, the target aspect ratio, and the size and offset of
        // the crop, all under uCrop's extra keys.
        val resultImage = Intent()
            .putExtra("com.yalantis.ucrop.OutputUri", uri)
            .putExtra("com.yalantis.ucrop.CropAspectRatio", targetAspectRatio)
            .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
            .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
            .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
            .putExtra("com.yalantis.ucrop.OffsetY", offsetY)
        val host = cropFragment as ImageCropFragment
        // The crop screen reports a null output URI as a failure, not a success.
        host.onCropFinish(UCropResult(Activity.RESULT_OK, resultImage))
        (fragment.cropFragment as ImageCropFragment).isCropEnabled = true
        fragment.blockingView.isClickable = false
    }

    /**
     * Stops any running image animation before the wheel starts rotating the image.
     */
    override fun onScrollStart() {
        fragment.cropImageView.cancelAllAnimations()
    }

}
