/*
 * Turns a popup menu choice on one list row into an action. Every handled choice first checks and
 * sets the shared MediaUtils.frameRateLoading flag and launches SleepDispatchCoroutine with 400 ms
 * on the main dispatcher; a choice made while the flag is set does nothing. Camera menu choices go
 * straight to the adapter's listener, and FTP and IPTC preset choices open an AlertDialogFragment
 * whose positive listener carries out the register or edit. Album choices either send the album to
 * FTP at once or ask for confirmation through the view model.
 */
package app.camera.menu

import android.os.Bundle
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import app.album.AlbumListFragment
import app.callback.DialogClickListener
import app.callbacks.CallbackDispatcher
import app.camera.SelectedAlbumsClickHandler
import app.data.MediaItem
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.AlertDialogFragment
import app.ftp.settings.FtpPresetListFragment
import app.ftp.settings.FtpSettingDialogListener
import app.ftp.settings.SettingListAdapter
import app.iptc3.PresetDialogClickListener
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuAdapter
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Dispatches on type, and target must match it: 0 a CameraMenuAdapter, 1 a SettingListAdapter
 * whose source is a CallbackDispatcher over an FtpPresetListFragment, 2 a PresetAdapter over an
 * IptcPresetListFragment, any other value an AlbumListFragment. A mismatch throws
 * ClassCastException when a menu item is chosen. index selects the row the popup was opened for.
 */
class SettingMenuItemClickListener(
    val index:Int,
    val type:Int,
    val target: Any
)
    : PopupMenu.OnMenuItemClickListener {

    /**
     * Returns true for every item id a branch recognises, even when the flag drops the click, so
     * the popup treats the choice as consumed; false leaves unknown ids to other handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            0 -> {
            val adapter = target as CameraMenuAdapter
            // All three camera menu ids behave the same way here: the listener receives the row
            // index and the item id and tells them apart itself.
            return when (item.itemId) {
                R.id.paste -> {
                    if(!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                        adapter.listener.onMenuItemSelected(index,item.itemId)
                    }
                    true
                }
                R.id.copy_paste -> {
                    if(!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                        adapter.listener.onMenuItemSelected(index,item.itemId)
                    }
                    true
                }
                R.id.reset_settings -> {
                    if(!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                        adapter.listener.onMenuItemSelected(index,item.itemId)
                    }
                    true
                }
                else -> false
            }
            }
            1 -> {
                return when (item.itemId) {
                    R.id.item_register -> {
                        if(!MediaUtils.frameRateLoading) {
                            MediaUtils.frameRateLoading = true
                            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                            val fragment = ((target as SettingListAdapter).source as CallbackDispatcher).delegate as FtpPresetListFragment
                            // The activity is checked first because a detached fragment has none,
                            // and both getString and supportFragmentManager below need it.
                            val activity = fragment.activity
                            if (activity != null) {
                                // the preset list is full
                                if (fragment.ftpPresetRepository.findAll().size == 50) {
                                    val context = fragment.presetRouter.activity
                                    // A full list gets only a short toast, shown through the
                                    // presetRouter's activity, and no dialog.
                                    Toast.makeText(context, context.getString(R.string.ftp_preset_list_toast_2b5), Toast.LENGTH_SHORT).show()
                                } else {
                                    val value = fragment.getViewModel().presetsData.value
                                    // The size check guards against a row index left over from a
                                    // list that has since shrunk or has not loaded; in that case
                                    // the click does nothing beyond setting the flag.
                                    if (value != null && value.size > index) {
                                        // Only the chosen row's display name is passed on, as a
                                        // one-element list; FtpSettingDialogListener's last
                                        // argument is 1 for register here and 0 for edit below.
                                        val list = arrayListOf(value[index].displayName)
                                        val message = activity.getString(R.string.setting_menu_item_click_message_2b3)
                                        val positiveButton = activity.getString(R.string.SXXX_OK)
                                        val negativeButton = activity.getString(R.string.wifi_connect_cancel_button_022)
                                        // AlertDialogFragment takes its texts from the title,
                                        // message, positive and negative argument keys, which must
                                        // be set before show is called.
                                        val bundle = Bundle()
                                        bundle.putString("title", "")
                                        bundle.putString("message", message)
                                        bundle.putString("positive", positiveButton)
                                        bundle.putString("negative", negativeButton)
                                        val dialog = AlertDialogFragment()
                                        dialog.arguments = bundle
                                        // Only the positive button performs the action; cancel and
                                        // dismiss get listeners built with 0, the same pair used
                                        // by every preset dialog in this class.
                                        dialog.positiveListener = FtpSettingDialogListener(fragment, list, 1)
                                        dialog.negativeListener = DialogClickListener(0)
                                        dialog.dismissListener = DialogDismissListener(0)
                                        // Every dialog shown from this class uses the
                                        // confirm_dialog tag in the activity's fragment manager.
                                        dialog.show(activity.supportFragmentManager, "confirm_dialog")
                                    }
                                }
                            }
                        }
                        true
                    }
                    R.id.item_edit -> {
                        if(!MediaUtils.frameRateLoading) {
                            MediaUtils.frameRateLoading = true
                            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                            val fragment = ((target as SettingListAdapter).source as CallbackDispatcher).delegate as FtpPresetListFragment
                            val activity = fragment.activity
                            if (activity != null) {
                                val value = fragment.getViewModel().presetsData.value
                                if (value != null && value.size > index) {
                                    val list = arrayListOf(value[index].displayName)
                                    // Edit asks with its own message and positive label, and
                                    // unlike register it has no limit check before the dialog.
                                    val message = activity.getString(R.string.setting_menu_item_click_message_08f)
                                    val positiveButton = activity.getString(R.string.setting_menu_item_click_positive_button_024)
                                    val negativeButton = activity.getString(R.string.wifi_connect_cancel_button_022)
                                    val bundle = Bundle()
                                    bundle.putString("title", "")
                                    bundle.putString("message", message)
                                    bundle.putString("positive", positiveButton)
                                    bundle.putString("negative", negativeButton)
                                    val dialog = AlertDialogFragment()
                                    dialog.arguments = bundle
                                    dialog.positiveListener = FtpSettingDialogListener(fragment, list, 0)
                                    dialog.negativeListener = DialogClickListener(0)
                                    dialog.dismissListener = DialogDismissListener(0)
                                    dialog.show(activity.supportFragmentManager, "confirm_dialog")
                                }
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
            // IPTC presets follow the same flow as FTP presets, but the fragment comes from the
            // adapter's clickListener and the limit is decided by isPresetLimitReached instead of
            // a count.
            2 -> {
                return when (item.itemId) {
                    R.id.item_register -> {
                        if(!MediaUtils.frameRateLoading) {
                            MediaUtils.frameRateLoading = true
                            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                            val fragment = (target as PresetAdapter).clickListener.fragment
                            val activity = fragment.activity
                            if (activity != null) {
                                val value = fragment.getPresetViewModel().presetList.value
                                if (value != null && value.size > index) {
                                    // The row's source string is wrapped in a Ref.ObjectRef
                                    // holding a one-element list, the form
                                    // PresetDialogClickListener takes.
                                    val list = Ref.ObjectRef<List<String>>()
                                    list.element = arrayListOf(value[index].source)
                                    if (fragment.isPresetLimitReached()) {
                                        val context = fragment.presetRouter.activity
                                        // When the limit is reached, the message is handed with
                                        // the router's activity to U4_2.m and no dialog is shown.
                                        context.getString(R.string.ftp_preset_list_toast_2b5)?.let {
                                            U4_2.m(context, it)
                                        }
                                    } else {
                                        val message = activity.getString(R.string.setting_menu_item_click_message_2b3)
                                        val positiveButton = activity.getString(R.string.SXXX_OK)
                                        val negativeButton = activity.getString(R.string.wifi_connect_cancel_button_022)
                                        val bundle = Bundle()
                                        bundle.putString("title", "")
                                        bundle.putString("message", message)
                                        bundle.putString("positive", positiveButton)
                                        bundle.putString("negative", negativeButton)
                                        val dialog = AlertDialogFragment()
                                        dialog.arguments = bundle
                                        // PresetDialogClickListener gets 0 for register and 1 for
                                        // edit, the reverse of the values FtpSettingDialogListener
                                        // receives in the FTP branch.
                                        dialog.positiveListener = PresetDialogClickListener(fragment, list, 0)
                                        dialog.negativeListener = DialogClickListener(0)
                                        dialog.dismissListener = DialogDismissListener(0)
                                        dialog.show(activity.supportFragmentManager, "confirm_dialog")
                                    }
                                }
                            }
                        }
                        true
                    }
                    R.id.item_edit -> {
                        if(!MediaUtils.frameRateLoading) {
                            MediaUtils.frameRateLoading = true
                            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                            val fragment = (target as PresetAdapter).clickListener.fragment
                            val activity = fragment.activity
                            if (activity != null) {
                                val value = fragment.getPresetViewModel().presetList.value
                                if (value != null && value.size > index) {
                                    val list = Ref.ObjectRef<List<String>>()
                                    list.element = arrayListOf(value[index].source)
                                    // IPTC edit uses message_0b0 where the FTP edit uses
                                    // message_08f; the button labels match the FTP edit dialog.
                                    val message = activity.getString(R.string.setting_menu_item_click_message_0b0)
                                    val positiveButton = activity.getString(R.string.setting_menu_item_click_positive_button_024)
                                    val negativeButton = activity.getString(R.string.wifi_connect_cancel_button_022)
                                    val bundle = Bundle()
                                    bundle.putString("title", "")
                                    bundle.putString("message", message)
                                    bundle.putString("positive", positiveButton)
                                    bundle.putString("negative", negativeButton)
                                    val dialog = AlertDialogFragment()
                                    dialog.arguments = bundle
                                    dialog.positiveListener = PresetDialogClickListener(fragment, list, 1)
                                    dialog.negativeListener = DialogClickListener(0)
                                    dialog.dismissListener = DialogDismissListener(0)
                                    dialog.show(activity.supportFragmentManager, "confirm_dialog")
                                }
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> {
                return when (item.itemId) {
                    // The three album ids share one body and branch on itemId inside it.
                    R.id.copy_album, R.id.copy_delete_album, R.id.delete_album -> {
                        val itemId = item.itemId
                        val fragment = target as AlbumListFragment
                        // adapterList must be an ArrayList of MediaItem and index must lie inside
                        // it; the album key is read before the flag check, so this happens even
                        // for a dropped click.
                        val albumName = (fragment.adapterList as ArrayList<MediaItem>)[index].key
                        fragment.viewModel.let {
                            // The fragment's activityLauncher is read here but is used only by the
                            // copy_album path.
                            val albumSettingActivityLauncher = fragment.activityLauncher
                            if(!MediaUtils.frameRateLoading) {
                                MediaUtils.frameRateLoading = true
                                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L,null))
                                // selectedAlbumName holds a one-element list for
                                // SelectedAlbumsClickHandler on the two confirmation paths.
                                val selectedAlbumName = Ref.ObjectRef<List<String>>()
                                selectedAlbumName.element = arrayListOf(albumName)
                                if (itemId == R.id.copy_album) {
                                    // Plain copy starts the FTP send at once, without asking, and
                                    // then clears isRecording on the view model.
                                    it.sendAlbumToFtp(arrayListOf(albumName), albumSettingActivityLauncher)
                                    it.isRecording = false
                                } else {
                                    val context = it.context
                                    // copy_delete_album and delete_album both confirm first
                                    // through the view model's showConfirmDialog; the handler gets
                                    // 0 for copy_delete_album and 1 for delete_album, the cancel
                                    // listener is built with 2, and no dismiss listener is passed.
                                    if (itemId == R.id.copy_delete_album) {
                                        val title = context.getString(R.string.SXXX_ftp_start_confirm)
                                        val positiveButton = context.getString(R.string.SXXX_OK)
                                        val negativeButton = context.getString(R.string.wifi_connect_cancel_button_022)
                                        it.showConfirmDialog(title, positiveButton, negativeButton, SelectedAlbumsClickHandler(it,selectedAlbumName, 0), DialogClickListener(2), null)
                                    } else if (itemId == R.id.delete_album) {
                                        val title = context.getString(R.string.SXXX_ftp_delet_folder)
                                        val positiveButton = context.getString(R.string.setting_menu_item_click_positive_button_110)
                                        val negativeButton = context.getString(R.string.wifi_connect_cancel_button_022)
                                        it.showConfirmDialog(title, positiveButton, negativeButton, SelectedAlbumsClickHandler(it,selectedAlbumName, 1), DialogClickListener(2), null)
                                    }
                                }
                            }
                        }
                        true
                    }
                    else -> {
                        // Unknown ids are not consumed, and the flag is left untouched.
                        false
                    }
                }
            }
        }
    }
}
