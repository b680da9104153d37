package app.camera

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.presentation.top.TopActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * index picks the action. 0 and 1 behave the same. Every other index, including unknown ones, is
 * a toolbar close or back icon and goes back as the back key does (handleBackPressed).
 */
class TopClickListener(private val activity: TopActivity, private val index:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(index){
            0->{
                // A tap while either upload flag is set only shows a toast. Otherwise it opens the
                // app menu, except while deletion is in progress; a null value counts as not
                // deleting.
                if (activity.viewModel.isEitherFlagSet()) {
                    activity.topRouter.showMessageToast()
                } else if (activity.viewModel.deleteLiveData.value != true) {
                    // Shared guard with TopMenuLongClickListener: while it is set, repeated taps
                    // are ignored.
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400))

                        // Recording is cleared before the menu opens.
                        activity.viewModel.isRecording = false

                        activity.topRouter.showAppMenu()
                        // The auto-capture tag bar (there only while busy) is hidden under the menu.
                        if (activity.viewModel.busy) {
                            activity.topRouter.updateAutoCaptureTagBar(true)
                        }
                    }
                }
            }
            1->{
                if (activity.viewModel.isEitherFlagSet()) {
                    activity.topRouter.showMessageToast()
                } else if (activity.viewModel.deleteLiveData.value != true) {
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400))

                        activity.viewModel.isRecording = false

                        activity.topRouter.showAppMenu()
                        if (activity.viewModel.busy) {
                            activity.topRouter.updateAutoCaptureTagBar(true)
                        }
                    }
                }
            }
            2->{
                activity.handleBackPressed()
            }
            3->{
                activity.handleBackPressed()
            }
            4->{
                activity.handleBackPressed()
            }
            5->{ activity.handleBackPressed() }
            6->{ activity.handleBackPressed() }
            7->{ activity.handleBackPressed() }
            8->{ activity.handleBackPressed() }
            else->{
                activity.handleBackPressed()
            }
        }
    }


}
