/*
 * Handles dialog button clicks for several camera menu screens. The type given at construction
 * picks the action, and caller and args are cast to the concrete types that action expects. The
 * export action raises the shared MediaUtils.frameRateLoading flag, shows a progress dialog and
 * starts two coroutines that share one boolean reference. The delete actions remove stored entries
 * through Realm transactions and then refresh the screen, and the card slot action queues a slot
 * task on the camera session. A caller or args of the wrong type for the chosen action fails on
 * the cast.
 */
package app.camera.menu

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.album.AlbumListFragment
import app.album.CallbackAdapter
import app.callbacks.CallbackDispatcher
import app.camera.CameraCaptureCallbacks
import app.camera.CameraMainFragment
import app.camera.CameraViewModel
import app.camera.DialogLaunchTask
import app.camera.TopLazyProvider
import app.camera.session.IptcSettingsProvider
import app.camera.session.UpdateSyncTimeTask
import app.customInput.DetailFragment
import app.debounce.MediaUtils
import app.solribex.LanvoToSettingsFragment
import app.realm.store.StringListTransaction
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.utils.BuildConfigUtils
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.backend.CameraSlotTask

/**
 * The type picks the branch in onClick, caller is the screen or view model that showed the dialog,
 * and args carries that branch's input, so all three must agree; for example, type 1 needs a
 * CameraMenuFragment and a list of keys.
 */
class CameraMenuClickListener(val type: Int, val caller: Any, private val args: Any?) :
    DialogInterface.OnClickListener{
    /**
     * The dialog and button arguments are not read, so each click on this listener runs the same
     * branch.
     */
    override fun onClick(di: DialogInterface?, p1: Int) {
        when (type) {
            EXPORT_CAMERA_SETTING -> {
                MediaUtils.frameRateLoading = true
                // This flag is shared between the delayed coroutine below and the task launched
                // after it, and it starts false.
                val ref = Ref.BooleanRef()
                val fragment = caller as CameraMenuFragment
                val activity = fragment.requireActivity()
                val toolbar = activity.findViewById<Toolbar>(R.id.menu_folder_bar)
                val menuItem = toolbar?.menu?.findItem(R.id.menu_setting)
                // The settings menu item is disabled while the export runs, so it cannot be
                // reopened from the toolbar.
                menuItem?.isEnabled = false
                val topRouter = fragment.router
                topRouter.showProgressDialog()
                GlobalScope.launch {
                    delay(1000)
                    // The export step runs here only if the shared flag is already set when the
                    // one-second delay ends; in either case this coroutine then sets the flag to
                    // true.
                    if (ref.element) {
                        if (fragment.viewModel.isConnected) {
                            fragment.exportCameraSettings()
                        } else {
                            // Without a connection the export is not started; the fragment stores
                            // the result dialog type instead.
                            fragment.resultDialogType = CameraMenuFragment.ResultDialogType.EXPORT_CAMERA
                        }
                    }
                    ref.element = true
                }
                // In this branch args must be a CameraSettingTemp.
                GlobalScope.launch(block = AutoCaptureModeTask(fragment, args as CameraSettingTemp, ref, null))
            }
            DELETE_CAMERA_SETTING -> {
                val fragment = caller as CameraMenuFragment
                val adapter = fragment.adapter
                // When the fragment has no adapter, nothing happens here, not even the reload or
                // the mode reset.
                adapter?.run {
                    // Entries whose key is in the adapter's selection are dropped from its
                    // in-memory list. filter builds a copy first, so removing entries does not
                    // touch the list being walked.
                    cameraSettings
                        .filter { selectedNames.contains(it.key) }
                        .map { cameraSettings.remove(it) }

                    // Stored settings are picked by the keys in args (the selection), which must be
                    // a list of keys. Each one is deleted in its own transaction.
                    fragment.cameraSettingRepository.getAllSettings()
                        .filter { (args as ArrayList<*>).contains(it.key) }
                        .forEach {
                            fragment.cameraSettingRepository.realm.executeTransaction(
                                CallbackAdapter(9, it)
                            )
                        }
                    // The list is reloaded after the deletions so it matches the store, and then
                    // the screen leaves selection mode.
                    fragment.reloadCameraSettings()
                    fragment.mode.postValue(CameraMenuFragment.Mode.NORMAL)
                }
            }
            DETAIL_FRAME_DELETE -> {
                val fragment = caller as DetailFragment
                val viewModel = fragment.viewModel
                val type = fragment.type
                // args holds positions in the frame item list of the setting for this type.
                val indexes = args as ArrayList<Int>
                val provider = viewModel.customInputSettingUseCase as IptcSettingsProvider
                val store = provider.repository
                val setting = store.findByType(type)
                if (setting != null) {
                    val items = setting.frameItems
                    if (items != null) {
                        // Only item names are kept; for example, names [a, b, c] with indexes [1]
                        // become [a, c] before being written back.
                        val values = items.map { it.name }.toMutableList()
                        // 指定された位置の項目を削除
                        for (index in indexes) {
                            values.removeAt(index)
                        }
                        // The whole remaining name list is written back in one transaction.
                        store.realm.executeTransaction(StringListTransaction(store, type, values, 12))
                    }
                }
                // This is posted even when no setting or no items were found, so observers get the
                // current stored value, which may be null. The busy state is cleared in every
                // case.
                viewModel.suggestItem.postValue(store.findByType(type))
                viewModel.setBusy(false)
            }
            CHANGE_CARD_SLOT -> {
                //カードスロット切り替え
                if (!MediaUtils.frameRateLoading && (caller as CameraMainFragment).viewModel.cameraManager.cameraSession != null) {
                    // The shared flag blocks another slot change or guarded menu link while this
                    // one is in progress. The click is ignored when the flag is already set or no
                    // session exists.
                    MediaUtils.frameRateLoading = true
                    val fragment = caller as CameraMainFragment
                    val topRouter = fragment.router
                    val threadMessage = fragment.requireActivity().getString(R.string.updating_card_status)
                    // This task holds the progress message and is run on the UI thread just below.
                    val task = DialogLaunchTask(threadMessage, topRouter, 1)

                    //UIスレッドでダイアログを表示する
                    topRouter.activity.runOnUiThread(task)
                    val viewModel = fragment.viewModel
                    //更新処理
                    val value = args as CameraSlotType
                    val callback = CallbackDispatcher(value, fragment, 11, false)
                    val session = viewModel.cameraManager.cameraSession
                    // The session was checked above; if it is gone by now, nothing is queued.
                    if (session != null) {
                        // The slot change runs through the session's repository queue, and the
                        // callback receives the chosen slot type and the fragment.
                        session.imageDetailRepository.submit(CameraSlotTask(session.cardSlotController, value, callback))
                    }
                }

            }
            CASUAL_MENU_SETTING -> {
                val viewModel: CameraViewModel = caller as CameraViewModel
                val callbacks = CameraCaptureCallbacks(viewModel, 0)
                val cameraManager = viewModel.cameraManager
                // The sync time update is launched on the main dispatcher and is not awaited
                // before the rest of this branch runs.
                GlobalScope.launch(Dispatchers.Main, block = UpdateSyncTimeTask(cameraManager, callbacks, null))
                if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
                    val banner = viewModel.activity.findViewById<View>(R.id.banner_container)
                    banner.visibility = View.VISIBLE
                }
                // args may be null, and then no provider is invoked.
                val topLazyProvider: TopLazyProvider? = args as TopLazyProvider?
                topLazyProvider?.invoke()
                // The dialog is marked closed and false is posted to the delete flag before the
                // USB device state is checked.
                viewModel.dialogShowing = false
                val liveData = viewModel.deleteLiveData
                liveData.postValue(false)
                viewModel.checkUsbDeviceState()
            }
            else -> {
                // Any type other than the five constants, such as 5, lands here and needs a
                // LanvoToSettingsFragment with a FragmentActivity in args.
                val fragment = caller as LanvoToSettingsFragment
                val viewModel = fragment.settingsViewModel
                viewModel.autoTransferEnabled = true
                val activity = args as FragmentActivity
                // When no fragment is tagged albumList, only the auto transfer flag is changed.
                val listFragment = activity.supportFragmentManager.findFragmentByTag("albumList")
                if (listFragment != null) {
                    val albumFragment = listFragment as AlbumListFragment
                    // The code returns to the album list first and then opens the app menu and its
                    // settings, in that order.
                    albumFragment.returnToAlbumList(false, false)
                    albumFragment.topRouter.showAppMenu()
                    albumFragment.topRouter.showAppSetting()
                }
            }
        }
    }

    /**
     * These are the values for type; any other value takes the else branch.
     */
    companion object {
        const val EXPORT_CAMERA_SETTING = 0
        const val DELETE_CAMERA_SETTING = 1
        const val DETAIL_FRAME_DELETE = 2
        const val CHANGE_CARD_SLOT = 3
        const val CASUAL_MENU_SETTING = 4
    }

}
