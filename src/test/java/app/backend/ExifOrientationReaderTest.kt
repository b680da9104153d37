/*
 * Writes a small JPEG into the app cache and gives it a rotate-90 EXIF orientation. It then checks
 * that ExifOrientationReader.readOrientation returns that tag for a still JPEG. It also checks
 * that the method returns 0 for a path with no file behind it, and for the same file read as a
 * MOV.
 */
package app.backend

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The orientation an imported image is saved with comes from its EXIF data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExifOrientationReaderTest {

    @Test
    fun jpegOrientationIsReadAndUnreadableOrOtherTypesGiveZero() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "rotated.jpg")
        // The 8x4 bitmap is compressed first so that ExifInterface has a real JPEG to edit;
        // saveAttributes then writes the orientation tag back into the same file.
        file.outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, ExifOrientationReader.readOrientation(file.path, SmartDeviceImageType.STILL_JPEG))
        assertEquals(0, ExifOrientationReader.readOrientation(File(file.parentFile, "missing.jpg").path, SmartDeviceImageType.STILL_JPEG))
        assertEquals(0, ExifOrientationReader.readOrientation(file.path, SmartDeviceImageType.MOV))
    }
}
