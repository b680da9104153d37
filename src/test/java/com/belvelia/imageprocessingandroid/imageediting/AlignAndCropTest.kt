/*
 * Checks alignAndCrop on a 1200x800 bitmap. With the default Aligner.Configuration it returns the
 * very same Bitmap object (assertSame, not merely equal pixels). With shearFactor 0.5 it returns a
 * Failure holding the UnSupportedParameter object.
 */
package com.belvelia.imageprocessingandroid.imageediting

import android.graphics.Bitmap
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Failure
import result.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlignAndCropTest {
    /**
     * Larger than 750 on both sides, so fitting it within 750x750 scales it by 750/1200 = 0.625,
     * giving 750x500.
     */
    private val bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)

    @Test
    fun alignedImageWithoutTiltIsTheInput() {
        val result = alignAndCrop(bitmap, Aligner.Configuration(), Aligner())
        // The cast throws, failing the test, if a Failure comes back instead.
        assertSame(bitmap, (result as Success).value)
        // the input is first fitted within 750x750 before the angles are measured
        assertTrue(alignInput(bitmap, Aligner.Configuration(), Aligner()) is Success)
    }

    @Test
    fun shearIsRejected() {
        val result = alignAndCrop(bitmap, Aligner.Configuration(shearFactor = 0.5f), Aligner())
        assertSame(Aligner.AlignerException.UnSupportedParameter, (result as Failure).error)
    }
}
