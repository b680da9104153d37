/*
 * Handles taps from grid cells: mode 0 is the cell itself, and any other mode is the select
 * button. Both paths use the shared debounce flag, read the row's position at tap time and do
 * nothing while deleteLiveData holds true. A cell tap resets view-model state, looks up a
 * connection handler for the tapped album and opens GalleryActionsFragment unless one already
 * exists. It also retargets the toolbar navigation and dismisses the overflow menu and the
 * first-message fragments. A select tap either shows a confirmation dialog, shows a padlock toast
 * or posts a DialogTaskRunnable, depending on the item's selection and two view-model LiveData
 * values.
 */
package app.album

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.callback.DialogClickListener
import app.camera.ClickHandler
import app.camera.DialogClickHandler
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.ConfirmDialog
import app.gallery.ui.GalleryActionsFragment
import app.iptc2.DialogTaskRunnable
import app.util.FragmentUtils
import com.belvelia.norvabex.presentation.top.TopViewModel.GalleryDisplayState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.belvelia.norvabex.R

class GalleryItemClickListener(
    private val adapter: GalleryAdapter,
    private val holder: GalleryItemViewHolder,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // データクリック
                if (!MediaUtils.frameRateLoading) {
                    // Both modes share this one flag, so a tap on either button is ignored while
                    // it is true, until the 400 ms reset has run.
                    MediaUtils.frameRateLoading = true
                    // The flag is set before the reset is launched, so a second tap handled before
                    // the coroutine runs is still rejected.
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val gadapter = adapter
                    // Read at click time, not bind time, so it reflects moves since binding.
                    // A tap while the position is NO_POSITION (-1) is ignored.
                    val pos = holder.bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    // The position indexes af.adapterList below, so that list must be in the same
                    // order as the adapter's items.
                    val af = gadapter.host.b as AlbumListFragment
                    val viewModel = af.viewModel
                    // A null value counts as not deleting, so taps go through before the LiveData
                    // is first set.
                    if (viewModel.deleteLiveData.value != true) {
                        af.hasAlbums = false
                        val viewModel = af.viewModel
                        viewModel.galleryDisplayState = GalleryDisplayState.INIT
                        viewModel.deleteConfirmed = true
                        val viewModel2 = af.viewModel
                        // The handler is looked up by the primaryKey of the album at the tapped
                        // position.
                        viewModel2.connectionHandler = viewModel2.liveViewRepository.findDialog(af.adapterList[pos].primaryKey)
                        viewModel2.isRecording = false
                        val topRouter = viewModel2.dialogHelper
                        val ac = topRouter.activity
                        // The tag check keeps repeated taps from stacking a second "gallery"
                        // fragment. The tag must match the one passed to add below.
                        if (ac.supportFragmentManager.findFragmentByTag("gallery") == null) {
                            val fm = ac.supportFragmentManager
                            FragmentUtils.createTransition(fm, fm, R.anim.slide_in_from_left, R.anim.slide_in_from_left).apply {
                                add(R.id.frame, GalleryActionsFragment(), "gallery")
                                commit()
                            }
                        }
                        ac.findViewById<Toolbar>(R.id.tool_bar).also {
                            it.setNavigationIcon(R.drawable.per_seikimoji_s)
                            // From now on the toolbar's navigation button runs ClickHandler with
                            // topRouter instead of its previous action.
                            it.setNavigationOnClickListener(ClickHandler(topRouter, 27))
                        }
                        if (viewModel2.busy) {
                            // The tag bar is only updated when busy; otherwise it is left
                            // unchanged.
                            topRouter.updateAutoCaptureTagBar(true)
                        }
                        val popup = af.overflowMenu
                        if (popup != null) {
                            popup.dismiss()
                        }
                        val ac2 = af.activity
                        // The activity is null once the fragment is detached, and then these
                        // cleanups are skipped.
                        if (ac2 != null) {
                            ac2.supportFragmentManager
                                .findFragmentByTag("wifi_first_message")
                                ?.let { (it as WifiFirstMessageFragment).removeWifiFirstMessage() }
                        }
                        val ac3 = af.activity
                        if (ac3 != null) {
                            ac3.supportFragmentManager
                                .findFragmentByTag("frame_io_first_massage_fragment")
                                ?.let { (it as LanvoToFirstMessageFragment).removeFirstMessage() }
                        }
                    }
                }
            }
            else -> {
                // 選択ボタンクリック
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val gadapter2 = adapter
                    val pos2 = holder.bindingAdapterPosition
                    if (pos2 == RecyclerView.NO_POSITION) return
                    val af2 = gadapter2.host.b as AlbumListFragment
                    val viewModel3 = af2.viewModel
                    if (viewModel3.deleteLiveData.value != true) {
                        // Without an activity there is nothing to show a dialog or toast on, so
                        // the tap is dropped.
                        val ac4 = af2.activity
                        if (ac4 != null) {
                            val item = af2.adapterList[pos2]
                            // An unselected album leads to the select confirmation. With only one
                            // album in the list nothing happens and no message is shown, so this
                            // path never empties the list.
                            if (!item.selected) {
                                if (af2.adapterList.size > 1) {
                                    val viewModel4 = af2.viewModel
                                    val onCamera = viewModel4.batteryLiveData2.value
                                    // batteryLiveData2 being null or false allows the dialog. Only
                                    // true leads to the padlock toast.
                                    if (onCamera == null || !onCamera) {
                                        val dialogMessage = ac4.getString(R.string.dialog_msg_delete_album, item.title)
                                        val positiveButtonLabel2 = ac4.getString(R.string.select_album)
                                        val negativeButtonLabel3 = ac4.getString(R.string.cancel)
                                        val dialog = ConfirmDialog().apply {
                                            arguments = (Bundle().apply {
                                                putString("title", "")
                                                putString("message", dialogMessage)
                                                putString("positive", positiveButtonLabel2)
                                                putString("negative", negativeButtonLabel3)
                                            })
                                            // The dialog only holds the listeners. The positive
                                            // button hands the fragment, activity, tapped item and
                                            // a RecyclerView to DeleteAlbumClickListener.
                                            positiveListener = DeleteAlbumClickListener(af2, ac4, item, gadapter2.host.c as RecyclerView)
                                            negativeListener = DialogClickListener(0)
                                        }
                                        // Shown through the activity's fragment manager under
                                        // "confirm_dialog".
                                        dialog.show(ac4.supportFragmentManager, "confirm_dialog")
                                    } else {
                                        val topRouter2 = af2.topRouter
                                        val msgPad = ac4.getString(R.string.msg_shift_padlock_on)
                                        Toast.makeText(topRouter2.activity, msgPad, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                val viewModel5 = af2.viewModel
                                val onCamera2 = viewModel5.batteryLiveData2.value
                                // Here only true blocks with the toast. Null behaves like false,
                                // as in the unselected branch.
                                if (onCamera2 == true) {
                                    val topRouter3 = af2.topRouter
                                    val msgPad2 = af2.getString(R.string.msg_shift_padlock_on)
                                    Toast.makeText(topRouter3.activity, msgPad2, Toast.LENGTH_SHORT).show()
                                } else {
                                    val viewModel6 = af2.viewModel
                                    val smartDevice = viewModel6.focusLiveData3.value
                                    // With focusLiveData3 null or false, the tap on a selected
                                    // album does nothing further.
                                    if (smartDevice ?: false) {
                                        // The flag is set before the dialog task is posted, so the
                                        // task and its handlers see it.
                                        viewModel6.cameraConnectionEstablished = true
                                        val positiveClick = DialogClickHandler(viewModel6, 0)
                                        val negativeClick = DialogClickHandler(viewModel6, 1)
                                        val runnable = DialogTaskRunnable(
                                            viewModel6.dialogHelper,
                                            positiveClick,
                                            negativeClick,
                                            3
                                        )
                                        // onClick already runs on the main thread, and
                                        // runOnUiThread then executes the runnable immediately
                                        // instead of queuing it.
                                        viewModel6.dialogHelper.activity.runOnUiThread(runnable)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
