/*
 * Handles a dialog button press for a PagerFragment, with caseId choosing the branch: 0 stores
 * "pager" as the view model's camera name before opening the subscription route, and any other
 * value works on the summary currently shown.
 */
package app.capture

import android.content.DialogInterface
import app.album.settings.DialogTask
import app.camera.ScreenDismissListener
import app.debounce.LiveViewCaches
import app.debounce.MediaUtils
import app.util.NestedBitSet
import com.belvelia.norvabex.presentation.top.detail.PagerFragment

class PagerClickListener2(
    val fragment: PagerFragment,
    val caseId: Int
) : DialogInterface.OnClickListener {
    // caseId selects which of the merged click listeners this instance acts as
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val pagerFragment = fragment
        when (caseId) {
            0 -> {
                pagerFragment.viewModel.currentCameraName = "pager"
                pagerFragment.router.showSubscription()
            }
            else -> {
                // Nothing happens when there is no current summary; otherwise the delete-dialog
                // flag is cleared, a DialogTask is queued on the activity's UI thread, and a list
                // task is launched with a list holding only this summary's id.
                pagerFragment.getCurrentSummary()?.let {
                    val viewModel = pagerFragment.viewModel
                    viewModel.deleteDialogShown = false
                    val dismissListener = ScreenDismissListener(viewModel, 0)
                    val dialogHelper = viewModel.dialogHelper
                    dialogHelper.activity.runOnUiThread(DialogTask(10, dialogHelper, dismissListener))
                    val id = it.id
                    val arrayList = listOf(id)
                    viewModel.cameraManager.launchListTaskOnMain(
                        arrayList,
                        NestedBitSet(
                            3,
                            id,
                            viewModel
                        )
                    )
                    // The frame cache entry is dropped only when a file path can be resolved from
                    // the summary's uri; otherwise the cache is left as it is.
                    MediaUtils.getFilePath(pagerFragment.requireContext(), it.uri)?.let { path ->
                        LiveViewCaches.frameCache.remove(path)
                    }
                }
            }
        }
    }
}
