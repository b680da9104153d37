package com.belvelia.imageprocessingandroid.imageediting

import alignment.AlignmentCallback
import alignment.RotationPostRunnable

import android.graphics.Bitmap

import kotlinx.coroutines.withContext

import result.AlignSuccess

/**
 * Calculates the alignment of the image and posts the resulting rotation angle to the callback's handler.
 *
 * @param aligner A class for handling the native call. [Aligner]
 * @param bitmap The image to calculate the rotation angle from.
 * @param configuration A parameter for this function
 * @param callback The callback whose handler receives the rotation angle on success. [AlignmentCallback]
 */
suspend fun alignAndPost(
    aligner: Aligner,
    bitmap: Bitmap,
    configuration: Aligner.Configuration, callback: AlignmentCallback
) {

    // The caller suspends while the work runs on the aligner's dispatcher, and execution resumes
    // in the caller's context. Any result other than AlignSuccess posts nothing, so the callback
    // is not notified.
    when (val processResult = withContext(aligner.dispatcher) {
        AlignInputCoroutine(bitmap, configuration, aligner)
    }) {
        is AlignSuccess -> {
            // For example, vertical 2.0 and horizontal 1.0 post -1.5. The runnable runs on the
            // handler's thread.
            processResult.resultMessage.apply {
                //Post the negated mean of the vertical and horizontal rotate angles.
                callback.handler.post(
                    RotationPostRunnable(
                        callback,
                        -(verticalRotateAngle + horizontalRotateAngle) / 2
                    )
                )
            }
        }
        else -> {}
    }

}
