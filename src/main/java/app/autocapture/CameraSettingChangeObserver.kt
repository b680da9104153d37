/*
 * Refreshes rows of the image settings list when an observed camera value changes, and kind picks
 * which rows. Branches 0, 1 and the default use the value only for a type-checked cast, then
 * rebuild the rows from the fragment's current ordinals. Kind 2 is the only branch that derives
 * its row from the value itself.
 */
package app.autocapture

import androidx.lifecycle.Observer
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageCategory
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick

/**
 * kind 0 watches CameraCompressionMode, 1 CameraImageSize, 2 CameraActiveDLighting, and every
 * other number CameraStillCaptureModeQuick.
 */
class CameraSettingChangeObserver(
    val viewModel: ImageSettingsFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                value as CameraCompressionMode?
                viewModel.updateItem(
                    ImageCategory.COMPRESSION_SETTING.ordinal,
                    viewModel.compressionSettingOrdinal()
                )

                // A compression change also refreshes the image size row.
                viewModel.updateItem(ImageCategory.IMAGE_SIZE.ordinal, viewModel.imageSizeOrdinal())
            }

            1 -> {
                value as CameraImageSize?
                viewModel.updateItem(ImageCategory.IMAGE_SIZE.ordinal, viewModel.imageSizeOrdinal())
            }

            2 -> {
                // This cast is non-nullable, so a null value throws here.
                value as CameraActiveDLighting
                viewModel.updateItem(
                    ImageCategory.ADL.ordinal,
                    ImageSettingsFragment.adlDetailOrdinal(value)
                )
            }

            else -> {
                // Refreshes the same two rows as kind 0.
                value as CameraStillCaptureModeQuick?
                viewModel.updateItem(
                    ImageCategory.COMPRESSION_SETTING.ordinal,
                    viewModel.compressionSettingOrdinal()
                )

                viewModel.updateItem(ImageCategory.IMAGE_SIZE.ordinal, viewModel.imageSizeOrdinal())
            }
        }
    }
}
