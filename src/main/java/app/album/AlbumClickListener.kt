/*
 * Handles the two click targets of the album list screen, with kind choosing the branch. Kind 0
 * stops the sync animation. Unless album selection is active or a delete is showing, it then
 * leaves recording, opens the app menu and dismisses any overflow menu. Any other kind is
 * debounced by a shared flag and a 400 ms sleep coroutine. It then opens album settings, or shows
 * a dialog when an unsubscribed user is at the album limit.
 */
package app.album

import android.view.View
import app.callback.DialogClickListener
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.belvelia.norvabex.R

class AlbumClickListener(private val fragment: AlbumListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                this.fragment.cancelSyncAnimation()
                val viewModel = this.fragment.viewModel
                // While albums are being selected, the click only shows a toast.
                if (viewModel.isAlbumSelectionActive()) {
                    this.fragment.topRouter.showMessageToast()
                    return
                }
                // Only a true value blocks the click; null or false lets it through.
                if (viewModel.deleteLiveData.getValue() == true) {
                    return
                }
                viewModel.isRecording = false
                this.fragment.topRouter.showAppMenu()
                if (viewModel.busy) {
                    this.fragment.topRouter.updateAutoCaptureTagBar(true)
                }
                val overflow = this.fragment.overflowMenu
                if (overflow != null) {
                    overflow.dismiss()
                    return
                }
                return
            }
            else -> {
                // If the shared flag is already set, the click is dropped. The first click sets
                // the flag and launches the 400 ms sleep on the main dispatcher.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // guard against repeated clicks
                    val sleepProcess = SleepDispatchCoroutine(400L, null)
                    GlobalScope.launch(Dispatchers.Main, block = sleepProcess)
                    val viewModel = this.fragment.viewModel
                    // The delete check runs after the flag is set, so a blocked click still starts
                    // the debounce window.
                    if (viewModel.deleteLiveData.getValue() == true) {
                        return
                    }
                    this.fragment.cancelSyncAnimation()
                    // A free-trial user may add an album only while the album count plus one is
                    // still below gridColumns. With 3 albums and gridColumns 5, 4 < 5 opens
                    // settings; with 4 albums, 5 < 5 fails and the click does nothing.
                    if (viewModel.getSubscribeStatus() == SubscribeStatus.FREE_TRIAL) {
                        val totalAlbums = viewModel.albumRepository.getAlbums().size
                        if ((totalAlbums + 1) < viewModel.gridColumns) {
                            viewModel.launchAlbumSettings(this.fragment.activityLauncher)
                            return
                        }
                        return
                    }
                    if (viewModel.getSubscribeStatus() == SubscribeStatus.NOT_SUBSCRIBED) {
                        val totalAlbums = viewModel.albumRepository.getAlbums().size
                        if ((totalAlbums + 1) < viewModel.gridColumns) {
                            viewModel.launchAlbumSettings(this.fragment.activityLauncher)
                            return
                        }
                        // The dialog is shown only when the fragment has an activity to read
                        // strings from. Its positive button runs FragmentClickListener kind 3.
                        val activity = this.fragment.activity
                        if (activity != null) {
                            viewModel.showMessageDialog(s = activity.getString(R.string.gallery_unsubscribe_title),
                                s2 = (activity.getString(R.string.gallery_unsubscribe_message)),
                            s3 = (activity.getString(R.string.ok)),
                                positiveClickListener = FragmentClickListener(this.fragment, 3),
                                negativeClickListener = DialogClickListener(0)
                            )
                        }
                    } else {
                        // Any other subscribe status opens album settings without checking the
                        // album count.
                        viewModel.launchAlbumSettings(this.fragment.activityLauncher)
                        return
                    }
                }
                return
            }
        }
    }
}
