/*
 * Routes a crop-screen click to one of three actions by mode: 0 applies the chosen aspect ratio
 * and resets zoom and rotation, 1 turns the image 90 degrees, and any other value crops or asks
 * for confirmation. All three share MediaUtils.frameRateLoading as a global click gate and act
 * only when targetRef holds a CropFragment.
 */
package app.camera

import android.view.View
import android.view.ViewGroup
import app.R
import app.capture.CropActionListener
import app.capture.CropFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dispatch2.TaggedDispatcher
import com.yalantis.ucrop.view.widget.AspectRatioTextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Click handler for the crop screen; the mode selects which action runs.
class CropActionClickListener(
    private val targetRef: Ref.ObjectRef<*>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode is fixed per listener, so one instance serves one button; mode 5, for example,
        // falls through to cropping.
        when (mode) {
            0 -> onAspectClick(view)
            1 -> onRotateClick(view)
            else -> onCropClick(view)
        }
    }

    // Mode 0: aspect ratio selection, then resets scale and rotation
    private fun onAspectClick(view: View) {
        // While this flag is true, clicks in every mode return at once; it is set and
        // SleepDispatchCoroutine(400L) launched before the target check, so even a click with no
        // CropFragment target takes the gate.
        if (MediaUtils.frameRateLoading) return
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

        val pair = targetRef.element
        if (pair !is CropFragment) return
        val fragment = pair
        val control = fragment.uCropFragment

        // The loop marks only the view at selectedIndex as selected and clears all the others.
        val selected = control.aspectRatioViews[control.selectedIndex] as ViewGroup
        for (photo in control.aspectRatioViews) {
            photo.isSelected = photo === selected
        }
        // Read after the loop, so selected.isSelected is already true here.
        val aspect = (selected.getChildAt(0) as AspectRatioTextView).getAspectRatio(selected.isSelected)
        control.cropImageView.targetAspectRatio = aspect

        val cropView = control.cropImageView
        val targetZoom = cropView.minScale
        val current = cropView.cropRect
        val midX = current.centerX()
        val midY = current.centerY()
        if (targetZoom >= cropView.minScale) {
            // The factor is relative to the current scale: at currentScale 2.0 and minScale 1.0
            // the image zooms by 0.5 about the crop centre, landing at minimum zoom.
            cropView.zoomInImage(targetZoom / cropView.currentScale, midX, midY)
        }

        val cur = control.cropImageView
        // Rotating by minus the current angle brings it back to zero; at 90 it turns by -90.
        cur.postRotate(-cur.currentAngle)
        control.cropImageView.setImageToWrapCropBounds(true)
    }

    // Mode 1: acts on the crop image view when enabled
    private fun onRotateClick(view: View) {
        if (MediaUtils.frameRateLoading) return
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

        val pair = targetRef.element
        if (pair !is CropFragment) return
        val fragment = pair
        // Rotation is skipped while cropping is disabled.
        if (!fragment.isCropEnabled) return

        val control = fragment.uCropFragment
        control.cropImageView.postRotate(90f)
        control.cropImageView.setImageToWrapCropBounds(true)
    }

    // Other modes: confirmation dialog while filtering, otherwise start cropping
    private fun onCropClick(view: View) {
        if (MediaUtils.frameRateLoading) return
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

        val pair = targetRef.element
        if (pair !is CropFragment) return
        val fragment = pair
        // While filtering, the crop is left to the CropActionListener attached to the dialog.
        if (fragment.filtering) {
            DialogHelper.showAlert(
                fragment.topRouter,
                fragment.requireContext().getString(R.string.confirm_message),
                fragment.requireContext().getString(R.string.do_you_use_filtered_screen),
                CropActionListener(
                    fragment = fragment,
                    mode = 2
                )
            )
        } else {
            // Set before the progress dialog so a second click cannot start another crop.
            if (fragment.isCropped) return
            fragment.isCropped = true
            fragment.topRouter.showProgressDialog()
            fragment.startCrop(TaggedDispatcher(21, fragment))
        }
    }
}
