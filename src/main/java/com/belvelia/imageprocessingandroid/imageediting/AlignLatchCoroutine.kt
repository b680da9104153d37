/*
 * Runs alignAndCrop on the aligner's dispatcher and hands its result, with two values taken from
 * the payload, to FtpUploader.onAlignmentResult.
 */
package com.belvelia.imageprocessingandroid.imageediting

import android.graphics.Bitmap
import kotlinx.coroutines.withContext
import app.backend.FtpUploader
import support.ValueHolder
import java.util.concurrent.CountDownLatch

internal suspend fun alignLatch(
    aligner: Aligner,
    bitmap: Bitmap,
    config: Aligner.Configuration,
    payload: ValueHolder
) {
    val alignResult = withContext(aligner.dispatcher) {
        alignAndCrop(bitmap, config, aligner)
    }
    // The casts throw ClassCastException if payload.second or payload.third holds a value of an
    // unrelated type.
    FtpUploader.onAlignmentResult(
        payload.second as Array<Bitmap?>,
        payload.third as CountDownLatch,
        alignResult
    )
}
