/*
 * Handles taps on one of two tabs on AutoCaptureFragment2. Mode 0 selects this view, deselects
 * secondTab and sets viewModel.gpsEnabled to true. Any other mode deselects firstTab and sets it
 * to false. Both paths are gated by the shared MediaUtils.frameRateLoading flag. A tap while the
 * flag is true is dropped with no change. Otherwise the flag is set and
 * SleepDispatchCoroutine(400L, null) is launched on the main dispatcher before the views change.
 */
package app.autocapture

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AreaSelectClickListener : View.OnClickListener {
    val mode: Int
    val view: View
    val fragment: AutoCaptureFragment2
    constructor(v:View,f: AutoCaptureFragment2,i: Int){
        view = v
        fragment = f
        mode = i
    }

    override fun onClick(v: View?) {
        when (mode){
            0->{
                if (MediaUtils.frameRateLoading) {
                    return
                } else {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    view.isSelected = true
                    // secondTab is nullable; when it is absent, only this view's selection and the
                    // GPS setting change.
                    fragment.secondTab?.isSelected = false
                    fragment.viewModel.gpsEnabled = true
                }
            }
            else->{
                if (MediaUtils.frameRateLoading) {
                    return
                } else {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    view.isSelected = true
                    fragment.firstTab?.isSelected = false
                    fragment.viewModel.gpsEnabled = false
                }
            }
        }
    }
}
