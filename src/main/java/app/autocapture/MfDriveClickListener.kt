/*
 * Turns taps on the auto-capture settings screen into one of twelve actions, picked by the action
 * code given when the listener is built. Codes 0 to 7 each toggle one of eight direction check
 * boxes on the fragment and then save the direction settings. Code 8 registers the fragment's
 * playback action as a camera listener, and every other code sends a manual-focus drive through
 * the view model. Every action first checks the shared MediaUtils.frameRateLoading flag, sets it,
 * and launches a 400 ms SleepDispatchCoroutine on the main dispatcher, so all taps that go through
 * that flag are gated together.
 */
package app.autocapture

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.data.MfDriveStep
import com.belvelia.sage.backend.data.entities.camera.CameraMfDriveType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The fragment is held for the listener's lifetime and read at click time, so each tap sees the
 * current check box states. Codes map as follows: 0 right-down, 1 down, 2 left-down, 3 right, 4
 * left, 5 right-up, 6 up, 7 left-up, 8 playback listener, 9 and 10 infinite-to-near drive, 11
 * near-to-infinite drive, any other value the large near-to-infinite drive.
 */
class MfDriveClickListener(val captureView: AutoCaptureSettingFragment, val action: Int): View.OnClickListener {
    /**
     * The view argument is never read, so the same listener behaves the same on any view and with
     * a null view.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Direction check boxes: toggle unless this is the only selected direction
            0 -> {
                // MediaUtils.frameRateLoading is static state shared outside this class, and this
                // listener never clears it. While the flag is true, every branch here ignores the
                // tap, so a second tap inside the gate window does nothing.
                if (!MediaUtils.frameRateLoading) {
                    // The flag is raised before the direction check below, so a tap that the rule
                    // rejects still starts the gate and still blocks the next tap.
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // The toggle is allowed when this box is off, or when any of the other seven
                    // boxes is on. For example, if only right-down is selected, tapping it gives
                    // false for the first term and false for every other term, so nothing changes
                    // and nothing is saved. If down is also selected, the condition is true and
                    // right-down turns off.
                    if (!captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.upCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.rightDownCheckBox.isSelected = !captureView.rightDownCheckBox.isSelected
                        // Saving happens only after a real toggle, so a rejected tap leaves the
                        // stored direction settings as they were.
                        captureView.saveDirectionSettings()
                    }
                }
            }
            1 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // The same rule as action 0 applies here, with down as the box being toggled
                    // and the other seven boxes checked for at least one selection.
                    if (!captureView.downCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.upCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.downCheckBox.isSelected = !captureView.downCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            2 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (!captureView.leftDownCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.upCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.leftDownCheckBox.isSelected = !captureView.leftDownCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            3 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (!captureView.rightCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.upCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.rightCheckBox.isSelected = !captureView.rightCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            4 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (!captureView.leftCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.upCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.leftCheckBox.isSelected = !captureView.leftCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            5 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (!captureView.rightUpCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.upCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.rightUpCheckBox.isSelected = !captureView.rightUpCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            6 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (!captureView.upCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.leftUpCheckBox.isSelected) {
                        captureView.upCheckBox.isSelected = !captureView.upCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            7 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // This is the last direction branch. Each of the eight direction branches
                    // names its own box in the negated first term and lists the remaining seven
                    // boxes after it.
                    if (!captureView.leftUpCheckBox.isSelected || captureView.rightDownCheckBox.isSelected || captureView.downCheckBox.isSelected || captureView.leftDownCheckBox.isSelected || captureView.rightCheckBox.isSelected || captureView.leftCheckBox.isSelected || captureView.rightUpCheckBox.isSelected || captureView.upCheckBox.isSelected) {
                        captureView.leftUpCheckBox.isSelected = !captureView.leftUpCheckBox.isSelected
                        captureView.saveDirectionSettings()
                    }
                }
            }
            8 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // Unlike the direction branches, this one changes no check box and saves
                    // nothing. It only passes the fragment's playbackAction to the view model once
                    // the gate is open.
                    captureView.getViewModel().addCameraListener(captureView.playbackAction)
                }
            }
            9 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // Actions 9 and 10 both drive from infinite toward near and differ only in
                    // step size, large here and small in action 10. The fragment's
                    // lensChangeListener is passed along with each drive request.
                    captureView.getViewModel().sendMfDrive(captureView.lensChangeListener, CameraMfDriveType.INFINITE_TO_NEAR, MfDriveStep.STEP_LARGE.stepValue)
                }
            }
            10 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    captureView.getViewModel().sendMfDrive(captureView.lensChangeListener, CameraMfDriveType.INFINITE_TO_NEAR, MfDriveStep.STEP_SMALL.stepValue)
                }
            }
            11 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // Actions 11 and else mirror actions 10 and 9, with the direction reversed to
                    // near-to-infinite.
                    captureView.getViewModel().sendMfDrive(captureView.lensChangeListener, CameraMfDriveType.NEAR_TO_INFINITE, MfDriveStep.STEP_SMALL.stepValue)
                }
            }
            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // The else branch takes every code not matched above, including negative
                    // values and values above 11. Any such code therefore sends the large
                    // near-to-infinite step.
                    captureView.getViewModel().sendMfDrive(captureView.lensChangeListener, CameraMfDriveType.NEAR_TO_INFINITE, MfDriveStep.STEP_LARGE.stepValue)
                }
            }
        }
    }
}
