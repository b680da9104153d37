/*
 * Handles clicks on a two-state button of the auto-capture distance screen. It flips the button's
 * selected state, swaps its label, marks the live image view and enables or disables distance
 * controls to match. Both branches share one global 400 ms debounce flag in MediaUtils, and both
 * finish by redrawing button states from the current tenths values. Branch 0 enables the min text
 * when selected and the max text and max button when not. The other branch enables the max text
 * when selected and the min text and min button when not.
 */
package app.autocapture

import android.view.View
import android.widget.Button
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DistanceToggleClickListener(
    private val button: Button,
    private val fragment: AutoCaptureDistanceFragment,
    private val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                // The flag lives in MediaUtils, so a click on any listener that checks it within
                // 400 ms of an accepted click is dropped, not queued.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    
                    // Debounce: accept clicks again after 400 ms
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    // The new state is read back from the button after it is set, so the label and
                    // the controls follow the button's actual selection.
                    val isSelected = button.isSelected
                    button.setSelected(!isSelected)
                    
                    val stateTextRes = if (button.isSelected) R.string.auto_capture_range_slider_d else R.string.auto_capture_range_slider_a
                    button.setText(fragment.getString(stateTextRes))
                    
                    fragment.liveImageView?.setSelected(button.isSelected)
                    fragment.minDistanceValueText.setEnabled(button.isSelected)
                    fragment.maxDistanceValueText.setEnabled(!button.isSelected)
                    fragment.maxDistanceLvButton.setEnabled(!button.isSelected)
                    
                    // Tenths are turned into whole units, so 35 becomes 3.5f.
                    fragment.updateButtonStates(
                        fragment.minDistanceTenths.toFloat() / 10.0f,
                        fragment.maxDistanceTenths.toFloat() / 10.0f,
                        false
                    )
                    Unit
                } else {
                    Unit
                }
            }
            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    
                    // Debounce: accept clicks again after 400 ms
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    
                    // Same toggle as branch 0, but the new state is computed once and reused for
                    // every control instead of being read back from the button.
                    val isSelected = !button.isSelected
                    button.setSelected(isSelected)
                    
                    val stateTextRes = if (isSelected) R.string.auto_capture_range_slider_d else R.string.auto_capture_range_slider_a
                    button.setText(fragment.getString(stateTextRes))
                    
                    fragment.liveImageView?.setSelected(isSelected)
                    
                    val isMinButtonEnabled = !isSelected
                    fragment.minDistanceValueText.setEnabled(isMinButtonEnabled)
                    fragment.maxDistanceValueText.setEnabled(isSelected)
                    fragment.minDistanceLvButton.setEnabled(isMinButtonEnabled)
                    
                    fragment.updateButtonStates(
                         fragment.minDistanceTenths.toFloat() / 10.0f,
                         fragment.maxDistanceTenths.toFloat() / 10.0f,
                         false
                    )
                    Unit
                } else {
                    Unit
                }
            }
        }
    }
}
