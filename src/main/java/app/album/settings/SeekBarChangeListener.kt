/*
 * Handles seek bar changes for three screens, chosen by kind together with the binding and owner
 * types they are cast to: 0 album quality, 1 FTP upload quality, any other value a white balance
 * slider. Each change mirrors the value into a text field and the owner's state. The FTP and white
 * balance cases also use the start and stop of a touch to decide when heavier work runs.
 */
package app.album.settings

import android.widget.SeekBar
import androidx.databinding.ViewDataBinding
import app.autocapture.WhiteBalanceFragment
import app.binding2.FtpUploadBinding
import app.binding2.SettingsFormBinding
import app.binding2.SliderPanelBinding
import app.crop.ui.CropFragment
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment

class SeekBarChangeListener(
    val view: ViewDataBinding,
    val owner: CropFragment,
    val kind: Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Progress starts at 0, quality starts at 1.
                val value = progress + 1
                var text = value.toString()
                val binding = view
                // The field is rewritten only when it shows a different value, so setText and any
                // text watchers on it do not fire when nothing changed.
                if (text != (binding as SettingsFormBinding).secondInput.text.toString()) {
                    binding.secondInput.setText(text)
                }
                val album = owner as AlbumEditFragment
                album.updateQualityLabel(value)
                album.quality = value
                album.getViewModel().albumSetting.setThreshold(value)
                album.hideKeyboardIfFocused(SettingType.FILE_SIZE)
            }
            1 -> {
                val value = progress + 1
                var text = value.toString()
                val binding = view
                if (text != (binding as FtpUploadBinding).qualityInput.text.toString()) {
                    binding.qualityInput.setText(text)
                }
                val ftp = owner as FtpUploadFragment
                ftp.updateQualityText(value)
                ftp.qualityValue = value
                val viewModel = ftp.getSettingViewModel()
                viewModel.ftpUploadUseCase.setQuality(value)
                viewModel.username.postValue(value)
                // pendingResizeFlag is true only between the start and stop of a touch. During a
                // drag every step updates the estimate and calls U4_2.h; otherwise the estimate
                // updates only while resumed.
                if (ftp.pendingResizeFlag) {
                    ftp.updateEstimatedSize(ftp.qualityValue)
                    U4_2.h(ftp)
                } else if (ftp.resumed) {
                    ftp.updateEstimatedSize(ftp.qualityValue)
                }
            }
            else -> {
                // Progress maps to a colour temperature in steps of 10: progress 650 shows 6500K.
                var text = (progress * 10).toString() + "K"
                val binding = view
                if (text != (binding as SliderPanelBinding).label.text.toString()) {
                    binding.label.setText(text)
                    val whiteBalance = owner as WhiteBalanceFragment
                    whiteBalance.count = progress
                    whiteBalance.updateButtonStates(progress)
                }
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {
        when (kind) {
            0 -> {}
            1 -> {
                (owner as FtpUploadFragment).pendingResizeFlag = true
            }
            else -> {}
        }
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
        when (kind) {
            0 -> {}
            1 -> {
                (owner as FtpUploadFragment).pendingResizeFlag = false
            }
            else -> {
                // The stored count is applied only when the touch ends, so one temperature is set
                // per drag rather than one per step.
                val whiteBalance = owner as WhiteBalanceFragment
                whiteBalance.setColorTemperature(whiteBalance.count)
            }
        }
    }
}
