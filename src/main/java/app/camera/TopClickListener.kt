package app.camera

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.presentation.top.TopActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * index picks the action. 0 and 1 behave the same. 4 resumes pending fragment actions. Every other
 * index, including unknown ones, shows dialogHelper.
 */
class TopClickListener(private val activity: TopActivity, private val index:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(index){
            0->{
                // A tap while either flag is set stops the preview. Otherwise it starts the
                // preview, except while deletion is in progress; a null value counts as not
                // deleting.
                if (activity.viewModel.isEitherFlagSet()) {
                    activity.topRouter.stopPreview()
                } else if (activity.viewModel.deleteLiveData.value != true) {
                    // Shared guard with TopMenuLongClickListener: while it is set, repeated taps
                    // are ignored.
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main) { SleepDispatchCoroutine(400) }

                        // Recording is cleared before the preview restarts.
                        activity.viewModel.isRecording = false

                        activity.topRouter.startPreview()
                        // Capture is re-enabled only while busy is set.
                        if (activity.viewModel.busy) {
                            activity.topRouter.setCaptureEnabled(true)
                        }
                    }
                }
            }
            1->{
                if (activity.viewModel.isEitherFlagSet()) {
                    activity.topRouter.stopPreview()
                } else if (activity.viewModel.deleteLiveData.value != true) {
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main) { SleepDispatchCoroutine(400) }

                        activity.viewModel.isRecording = false

                        activity.topRouter.startPreview()
                        if (activity.viewModel.busy) {
                            activity.topRouter.setCaptureEnabled(true)
                        }
                    }
                }
            }
            2->{
                activity.dialogHelper.show()
            }
            3->{
                activity.dialogHelper.show()
            }
            4->{
                activity.resumePendingFragmentActions()
            }
            5->{ activity.dialogHelper.show() }
            6->{ activity.dialogHelper.show() }
            7->{ activity.dialogHelper.show() }
            8->{ activity.dialogHelper.show() }
            else->{
                activity.dialogHelper.show()
            }
        }
    }


}
