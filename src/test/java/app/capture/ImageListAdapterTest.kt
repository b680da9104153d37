/*
 * Builds three album summaries that differ only in image type, RAW type and EXIF orientation,
 * binds each to its own freshly created row of ImageListAdapter, and checks two things per row:
 * the rotation its subsampling view takes and whether its image view is shown. Only the row whose
 * RAW type is HLG shows that view; the two JPEG rows hide it.
 */
package app.capture

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.AlbumSummary
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The image detail's rows turn each image by its stored EXIF orientation and mark HLG RAW files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageListAdapterTest {

    /**
     * Every other constructor argument is fixed, so any difference between the bound rows comes
     * from type, raw and exifOrientation alone.
     */
    private fun summary(type: SmartDeviceImageType, raw: SmartDeviceImageRawType, exifOrientation: Int) =
        AlbumSummary(1L, type, SmartDeviceImageSize.IMAGE_ORIGINAL, Uri.parse("file:///missing.jpg"), "missing.jpg",
            Date(), SmartDeviceImageUploadStatus.NORMAL, null, "", false, false, exifOrientation, false, 6000L, 4000L,
            ImageAnalyzeOrientType.HORIZON, 0L, -2, raw)

    @Test
    fun rowsTurnByExifOrientationAndShowTheHlgIconOnlyForHlgRaw() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // The activity is only built, never started, since the adapter needs nothing from it but a
        // lifecycle scope.
        val adapter = ImageListAdapter(activity.lifecycleScope, true)
        adapter.items = listOf(
            summary(SmartDeviceImageType.STILL_JPEG, SmartDeviceImageRawType.NON, 6),
            summary(SmartDeviceImageType.RAW, SmartDeviceImageRawType.HLG, 3),
            summary(SmartDeviceImageType.STILL_JPEG, SmartDeviceImageRawType.NON, 2)
        )
        val parent = FrameLayout(activity)
        // Each position gets its own holder, created against a plain FrameLayout parent and bound
        // at once, so the rows are compared side by side without a RecyclerView laying them out.
        val rows = (0..2).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        // By the EXIF orientation standard, 6 turns the picture by 90 degrees and 3 by 180, while
        // 2 is a horizontal mirror with no turn, so it maps to 0.
        assertEquals(listOf(90, 180, 0), rows.map { it.subsamplingView.orientation })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.imageView.visibility })
    }
}
