/*
 * Routes dialog and picker results, plus two plain value callbacks, to per-screen handling chosen
 * by an integer kind fixed at construction; the owner is cast to the screen or view model that
 * kind expects. Most kinds read named keys from a Bundle; kind 11 takes two Doubles and kind 13 an
 * Int and a String. Kinds 5, 6 and 8 turn a picked position into a camera enum or list entry, wrap
 * it in a CameraSettings item and dispatch it, and kind 7 forwards a category bundle to child
 * fragments. The rest save checkbox states, post LiveData values, or start renames, imports,
 * device removals and cancellations. Beyond kind and owner the class keeps no state.
 */
package app.album.settings

import app.callback.DialogClickListener
import app.camera.DialogClickHandler
import app.camera.menu.MenuDismissListener
import wifi.camera.ui.WifiConnectFragment
import app.debounce.MediaUtils
import app.device2.CameraSettings
import app.solribex.LanvoToUploadViewModel
import app.autocapture.CameraSettingFragment
import app.autocapture.AfWbSettingFragment
import app.autocapture.ExposureSettingFragment
import app.autocapture.ImageSettingsFragment
import app.autocapture.RealmTransaction
import app.ftp.settings.FtpPresetEditFragment
import app.gallery.ui.GalleryActionsFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryActivity
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ADLDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CompressionSettingDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureMeteringModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.FluorescentTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.FocusModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.IsoAutoControlDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.PreCapturePostReleaseBurstDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.PreCapturePreReleaseBurstDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ProgramModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.SilentModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.StillCaptureModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbAutoTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WideAreaDetail
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.utils.BonjourPramType
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting
import com.belvelia.sage.backend.data.entities.camera.CameraCaptureAreaCrop
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.Pair

// Two-argument callback; [kind] selects which result handler runs for [owner].
class DialogResultHandler (val kind: Int, val owner: Any?) : Function2<Any?, Any?, Unit> {
    /**
     * A wrongly typed key, result or owner throws ClassCastException. A kind with no branch does
     * nothing.
     */
    override fun invoke(key: Any?, result: Any?) {
        // Branches are listed out of numeric order (0, 1, 10 to 13, then 2 to 9), which has no
        // effect because each kind value matches exactly one branch. The branches cast key and
        // result before doing anything, even where only the Bundle is read, so a caller passing
        // the wrong types fails at a cast before any side effect.
        when (kind) {
            0 -> { // dialog closed: check the first list item
                owner as ImportFolderFragment
                key as String
                result as Bundle
                // Position 0 is checked whatever the key and result contain; the casts above only
                // enforce their types.
                owner.listView.setItemChecked(0, true)
            }
            1 -> { // result router for the rename/import dialogs
                owner as CameraMenuFragment
                key as String
                result as Bundle
                // A missing input_text reads as an empty string; both import branches ignore an
                // empty input, but the rename branch treats it like any other name, so an empty
                // name is written when no profile already has it and the current name differs.
                val inputText = result.getString("input_text", "")
                // dialog_type picks one of three actions; a missing or unrecognised type matches
                // no branch and the result is dropped.
                when (result.getString("dialog_type", "")) {
                    "rename_dialog" -> {
                        // The list comes from LiveData and can be null, which skips the rename;
                        // pendingCount is used as the index of the profile being renamed.
                        val cameraSettings = owner.cameraSettings.value
                        // Renaming a profile to the name it already has does nothing: no duplicate
                        // check, no alert and no write.
                        if (cameraSettings != null && cameraSettings[owner.pendingCount].name != inputText) {
                            // A name held by another profile is not written here; the overwrite
                            // alert is shown instead.
                            if (owner.hasCameraSettingNamed(inputText)) {
                                // With no attached activity neither the alert nor the lock below
                                // happens, and the rename is simply dropped.
                                if (owner.activity != null) { // overwrite alert; cancel -> unlock
                                    // The shared frameRateLoading flag is raised and the
                                    // add-profile toolbar item disabled before the alert appears;
                                    // the safe calls skip a missing toolbar, menu or item.
                                    MediaUtils.frameRateLoading = true
                                    owner.requireView().findViewById<Toolbar>(R.id.camera_setting_toolbar)
                                        ?.menu?.findItem(R.id.add_camera_setting_profile)?.isEnabled = false
                                    // The first text argument is empty and the other two come from
                                    // string resources; DialogClickListener(0) is the same in all
                                    // three overwrite alerts, while MenuDismissListener gets 1
                                    // here, 0 for the camera import and 2 for the file import.
                                    owner.router.showTwoButtonDialog(
                                        "",
                                        owner.getString(R.string.camera_setting_same_name_alert),
                                        owner.getString(R.string.camera_setting_overwrite),
                                        DialogClickListener(0),
                                        MenuDismissListener(owner, 1),
                                    )
                                }
                            } else {
                                // takeIf passes the size only when it is at least pendingCount,
                                // then the element at pendingCount is taken; e.g. with three
                                // profiles and pendingCount 1 the second profile is renamed.
                                val settings = cameraSettings.size.takeIf { it >= owner.pendingCount }
                                    ?.let { cameraSettings[owner.pendingCount] }
                                if (settings != null) {
                                    // The name is set on the object from the LiveData list, then
                                    // persisted by running RealmTransaction kind 5 with the
                                    // repository and that object.
                                    settings.name = inputText
                                    val repository = owner.cameraSettingRepository
                                    // executeTransaction runs and commits on the calling thread
                                    // before returning, so the reload below starts after the
                                    // rename is stored.
                                    repository.realm.executeTransaction(RealmTransaction(5, repository, settings))
                                    // The list is reloaded and the mode reset only on this direct
                                    // rename path; the duplicate path above leaves both as they
                                    // are.
                                    owner.reloadCameraSettings()
                                    // postValue hands NORMAL to the main thread, so observers see
                                    // the mode change on a later main-thread pass, even when this
                                    // handler itself runs there.
                                    owner.mode.postValue(CameraMenuFragment.Mode.NORMAL)
                                }
                            }
                        }
                    }

                    "import_from_camera_dialog" -> if (inputText != "") {
                        // Unlike the other two branches, the flag and the disabled toolbar item
                        // are set before the duplicate check, so they also apply on the import
                        // path below, not only when the overwrite alert is shown.
                        MediaUtils.frameRateLoading = true // overwrite alert; cancel -> unlock
                        owner.requireView().findViewById<Toolbar>(R.id.camera_setting_toolbar)
                            ?.menu?.findItem(R.id.add_camera_setting_profile)?.isEnabled = false
                        // A duplicate name shows the overwrite alert instead of importing; without
                        // an attached activity nothing is shown and no import starts.
                        if (owner.hasCameraSettingNamed(inputText)) {
                            if (owner.activity != null) {
                                owner.router.showTwoButtonDialog(
                                    "",
                                    owner.getString(R.string.camera_setting_same_name_alert),
                                    owner.getString(R.string.camera_setting_overwrite),
                                    DialogClickListener(0),
                                    MenuDismissListener(owner, 0),
                                )
                            }
                        } else {
                            // The started flag is cleared before the import coroutine is
                            // launched.
                            owner.isImportStarted = false
                            owner.router.showProgressDialog() // showing the progress dialog first
                            // This is one GlobalScope coroutine, not tied to the fragment's
                            // lifecycle. resetImportState finishes before importFromCamera starts.
                            GlobalScope.launch(Dispatchers.Default) {
                                // Both calls run on a Default-dispatcher thread, in this order,
                                // and nothing here catches an exception from either; the progress
                                // dialog shown above is not closed by this block.
                                owner.resetImportState()
                                // importFromCamera receives the name exactly as typed in the
                                // dialog, with no trimming.
                                owner.importFromCamera(inputText)
                            }
                        }
                    }

                    "import_from_file_dialog" -> if (inputText != "") {
                        // An empty input does nothing; a duplicate name shows the overwrite alert,
                        // and only a new name moves on to the file picker.
                        if (owner.hasCameraSettingNamed(inputText)) {
                            if (owner.activity != null) {
                                // Here the flag and disabled item are set only on the duplicate
                                // path and only with an attached activity.
                                MediaUtils.frameRateLoading = true // overwrite alert; cancel -> unlock
                                owner.requireView().findViewById<Toolbar>(R.id.camera_setting_toolbar)
                                    ?.menu?.findItem(R.id.add_camera_setting_profile)?.isEnabled = false
                                owner.router.showTwoButtonDialog(
                                    "",
                                    owner.getString(R.string.camera_setting_same_name_alert),
                                    owner.getString(R.string.camera_setting_overwrite),
                                    DialogClickListener(0),
                                    MenuDismissListener(owner, 2),
                                )
                            }
                        } else {
                            // open the system document picker
                            owner.lastFileName = inputText
                            // launch returns at once; the chosen document comes back later through
                            // pickerLauncher's registered callback, and lastFileName keeps the
                            // typed name on the owner until then.
                            owner.pickerLauncher.launch(
                                Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                    addCategory(Intent.CATEGORY_OPENABLE)
                                    // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only
                                    // documents that can be opened as a stream, and the generic
                                    // binary MIME type limits which files the picker lists.
                                    type = "application/octet-stream"
                                },
                            )
                        }
                    }

                }
            }
            10 -> { // voice playback result
                owner as PagerFragment
                key as String
                result as Bundle
                // Only play_stop and play_error act; a missing key reads as an empty string and
                // matches neither.
                if (result.getString("key_voice_play", "") == "play_stop") {
                    // postValue lets this run off the main thread; observers receive false on a
                    // later main-thread pass.
                    owner.viewModel.isVoicePlaying.postValue(false)
                } else if (result.getString("key_voice_play", "") == "play_error") {
                    // The message is looked up only while an activity is attached; with none, the
                    // error goes unreported.
                    val message = owner.activity?.getString(R.string.no_voice_mail_data)
                    if (message != null) {
                        val activity = owner.activity
                        // activity is read again here, so a fragment detached between the two
                        // reads skips the call.
                        if (activity != null) U4_2.m(activity, message)
                    }
                }
            }
            11 -> { // post both values unless a value is zero while its live data is still unset
                owner as LanvoToUploadViewModel
                // Here key and result are Doubles rather than a String and a Bundle; e.g.
                // invoke(3.0, 1.0) means 3 queued and 1 uploading.
                val queued = key as Double
                val uploading = result as Double
                // Both values are posted together or not at all. A zero passes only once its
                // LiveData holds a value: with both unset, (0.0, 5.0) posts nothing while (2.0,
                // 5.0) posts both, and a later (0.0, 0.0) then posts both. Because postValue sets
                // the value later on the main thread, a call made before an earlier post lands
                // still sees it as unset.
                if ((owner.queuedLiveData.value != null || queued != 0.0) &&
                    (owner.uploadingLiveData.value != null || uploading != 0.0)
                ) {
                    // The original key and result objects are posted; they hold the same numbers
                    // as queued and uploading.
                    owner.queuedLiveData.postValue(key)
                    owner.uploadingLiveData.postValue(result)
                }
            }
            12 -> { // IPTC paste dialog result
                owner as GalleryActionsFragment
                key as String
                // After this cast the checkbox state is saved under IS_SHOW_IPTC_PASTE_DIALOG in
                // the private APP_KEY preferences; a missing flag stores false, the safe calls
                // skip the write if no context or editor is returned, and apply writes to disk in
                // the background.
                result as Bundle
                (owner.galleryViewModel.activity.applicationContext
                    ?.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE))
                    ?.edit()?.putBoolean(Key.IS_SHOW_IPTC_PASTE_DIALOG.value, result.getBoolean("iptc_paste_dialog_is_check", false))
                    ?.apply()
            }
            13 -> { // load error: stop refreshing, mark load-more failed and show the message
                // This is the only branch taking an Int key and a String message; both are cast
                // before the owner, so a wrong key type fails first, and the key is not used after
                // its cast.
                key as Int
                result as String
                SubscribeHistoryActivity.DEFAULT_TYPE
                owner as SubscribeHistoryActivity
                owner.binding.refreshLayout.setRefreshing(false)
                owner.adapter.getLoadMoreModule().setHasData(true)
                owner.adapter.getLoadMoreModule().loadMoreFail()
                // The toast is created with null text and given the message afterwards through
                // setText.
                Toast.makeText(owner, null, Toast.LENGTH_SHORT).apply { setText(result) }.show()
            }
            2 -> { // connection cancel dialog result
                key as String
                result as Bundle
                // Only a confirmed cancel acts, and the owner is cast inside this check, so with
                // the flag false or missing a wrong owner type goes unnoticed.
                if (result.getBoolean("dialog_connect_cancel", false)) {
                    owner as FtpPresetEditFragment
                    // A null connection skips both calls, leaving nothing to cancel.
                    val connectTask = owner.getViewModel().ftpImageConnectionUseCase.connection
                    if (connectTask != null) {
                        // The running connect is stopped (no more retries, a finished connection
                        // dropped) before the task's pending work is cancelled.
                        connectTask.uploader.controller?.g()
                        connectTask.cancelAll()
                    }
                }
            }
            3 -> { // caution confirm dialog result
                owner as WifiConnectFragment
                key as String
                result as Bundle
                // Nothing happens unless the confirm flag is true; a missing caution_confirm_type
                // reads as -1 and matches no branch.
                if (result.getBoolean("caution_confirm_result", false)) {
                    when (result.getInt("caution_confirm_type", -1)) {
                        1 -> {
                            // Type 1 takes the GUID from the attributes of the view model's
                            // current Bonjour service, decoding the stored bytes as UTF-8; types 2
                            // and 3 read it from the bundle instead. A null service, attribute map
                            // or entry gives a null GUID, which skips removal.
                            val camera = owner.viewModel.bonjourService
                            val guid = camera?.attributes?.get(BonjourPramType.GUID.value)?.toString(Charsets.UTF_8)
                            // remove camera from the list using guid
                            if (!guid.isNullOrEmpty()) {
                                // The camera list is rebuilt only when removeCameraByGuid returns
                                // true.
                                if (owner.viewModel.removeCameraByGuid(guid)) {
                                    owner.viewModel.updateCameraList()
                                }
                            }
                            // For type 1 the search without limit goes on (as the screen's onResume sets
                            // it) even when no guid was found or nothing was removed.
                            owner.viewModel.bonjourService = null
                            owner.viewModel.isCapturing = true
                            owner.viewModel.setBonjourServiceState(BonjourServiceState.SEARCH_NO_LIMIT)
                            owner.viewModel.isDiscoveryStopped = false
                        }

                        2 -> {
                            // remove camera using camera guid
                            val guid = result.getString("caution_confirm_prop_value", "")
                            // An empty or missing GUID skips removal. Types 2 and 3 differ only in
                            // the follow-up to a successful removal: refreshNearbyDevices here,
                            // updateCameraList for type 3.
                            if (guid.isNotEmpty()) {
                                if (owner.viewModel.removeCameraByGuid(guid)) {
                                    owner.viewModel.refreshNearbyDevices()
                                }
                            }
                        }

                        3 -> {
                            // remove camera using camera guid
                            val guid = result.getString("caution_confirm_prop_value", "")
                            if (guid.isNotEmpty()) {
                                if (owner.viewModel.removeCameraByGuid(guid)) {
                                    owner.viewModel.updateCameraList()
                                }
                            }
                        }
                    }
                }
            }
            4 -> { // auto-import caution dialog result
                owner as AutoCaptureFragment
                key as String
                result as Bundle
                // The checkbox defaults to false and is saved checked or not, under
                // IS_AC_IMPORT_CAUTION in the private APP_KEY preferences; apply writes to disk in
                // the background.
                val value = result.getBoolean("ac_import_ischeck", false)
                owner.cameraViewModel.activity.applicationContext?.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
                    ?.edit()?.putBoolean(Key.IS_AC_IMPORT_CAUTION.value, value)?.apply()

                // release runs before registerListener2, and both run even when the save above was
                // skipped, since only the save uses safe calls.
                owner.cameraViewModel.release()
                owner.cameraViewModel.registerListener2()
            }
            5 -> { // AF/WB setting picker result
                owner as AfWbSettingFragment
                key as String
                result as Bundle
                // Both keys must match the sender's spelling, kwy_sub_category included; either
                // one missing reads as -1 and the result is ignored. setting_value is read again
                // inside each branch, giving the same number as detailValue.
                val subCategory = result.getInt("kwy_sub_category", -1)
                val detailValue = result.getInt("setting_value", -1)
                // Only -1 is rejected, so other out-of-range positions still reach the branches:
                // enum lookups turn them into UNKNOWN and send that, while lookups by index into a
                // list throw.
                if (subCategory != -1 && detailValue != -1) {
                    // Positions are matched against the ordinals of the picker's detail enums, so
                    // reordering those enums changes which camera value a position sends; e.g. the
                    // position equal to FocusModeDetail.AF_S.ordinal sends
                    // CameraStillFocusMode.AF_S.
                    if (subCategory == AfWbCategory.FOCUS_MODE.ordinal) { // FOCUS_MODE
                        // Each branch builds a new CameraSettings tagged with one item type, fills
                        // only the matching field and dispatches it; apart from the two WB_TYPE
                        // flags below, dispatching is this kind's only effect.
                        val item = CameraSettings(CameraSettingItemType.STILL_FOCUS_MODE)
                        item.stillFocusMode = when (result.getInt("setting_value", -1)) {
                            FocusModeDetail.MF.ordinal -> CameraStillFocusMode.MF
                            FocusModeDetail.AF_S.ordinal -> CameraStillFocusMode.AF_S
                            FocusModeDetail.AF_C.ordinal -> CameraStillFocusMode.AF_C
                            else -> CameraStillFocusMode.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                    } else if (subCategory == AfWbCategory.AF_AREA_MODEM.ordinal) { // AF_AREA_MODEM
                        val item = CameraSettings(CameraSettingItemType.AF_AREA_MODEM)
                        // This position indexes focusMeteringModes directly, with no enum in
                        // between, so it must lie within that list.
                        item.stillFocusMetering = owner.viewModel.focusMeteringModes[result.getInt("setting_value", -1)]
                        owner.viewModel.dispatchSettingCommand(item)
                    } else if (subCategory == AfWbCategory.WIDE_AREA_AF.ordinal) { // WIDE_AREA_AF
                        // The wide-area size goes into the AFC1 or AFC2 field according to the
                        // current focus metering mode, and with any other mode nothing is sent.
                        // Both tables map the same WideAreaDetail ordinals, e.g. WIDE_AREA_9_3
                        // becomes SIZE_9_3 in either enum.
                        if (owner.viewModel.stillFocusMeteringMode == CameraStillFocusMeteringMode.WIDE_C1) {
                            val item = CameraSettings(CameraSettingItemType.WIDE_AREA_AFC1)
                            item.wideAreaAfc1 = when (result.getInt("setting_value", -1)) {
                                WideAreaDetail.WIDE_AREA_1_1.ordinal -> CameraWideAreaAFC1.SIZE_1_1
                                WideAreaDetail.WIDE_AREA_1_3.ordinal -> CameraWideAreaAFC1.SIZE_1_3
                                WideAreaDetail.WIDE_AREA_1_7.ordinal -> CameraWideAreaAFC1.SIZE_1_7
                                WideAreaDetail.WIDE_AREA_1_11.ordinal -> CameraWideAreaAFC1.SIZE_1_11
                                WideAreaDetail.WIDE_AREA_5_1.ordinal -> CameraWideAreaAFC1.SIZE_5_1
                                WideAreaDetail.WIDE_AREA_5_3.ordinal -> CameraWideAreaAFC1.SIZE_5_3
                                WideAreaDetail.WIDE_AREA_5_7.ordinal -> CameraWideAreaAFC1.SIZE_5_7
                                WideAreaDetail.WIDE_AREA_5_11.ordinal -> CameraWideAreaAFC1.SIZE_5_11
                                WideAreaDetail.WIDE_AREA_9_1.ordinal -> CameraWideAreaAFC1.SIZE_9_1
                                WideAreaDetail.WIDE_AREA_9_3.ordinal -> CameraWideAreaAFC1.SIZE_9_3
                                WideAreaDetail.WIDE_AREA_9_7.ordinal -> CameraWideAreaAFC1.SIZE_9_7
                                WideAreaDetail.WIDE_AREA_9_11.ordinal -> CameraWideAreaAFC1.SIZE_9_11
                                WideAreaDetail.WIDE_AREA_13_1.ordinal -> CameraWideAreaAFC1.SIZE_13_1
                                WideAreaDetail.WIDE_AREA_13_3.ordinal -> CameraWideAreaAFC1.SIZE_13_3
                                WideAreaDetail.WIDE_AREA_13_7.ordinal -> CameraWideAreaAFC1.SIZE_13_7
                                WideAreaDetail.WIDE_AREA_13_11.ordinal -> CameraWideAreaAFC1.SIZE_13_11
                                WideAreaDetail.WIDE_AREA_19_1.ordinal -> CameraWideAreaAFC1.SIZE_19_1
                                WideAreaDetail.WIDE_AREA_19_3.ordinal -> CameraWideAreaAFC1.SIZE_19_3
                                WideAreaDetail.WIDE_AREA_19_7.ordinal -> CameraWideAreaAFC1.SIZE_19_7
                                WideAreaDetail.WIDE_AREA_19_11.ordinal -> CameraWideAreaAFC1.SIZE_19_11
                                else -> CameraWideAreaAFC1.UNKNOWN
                            }
                            // The AFC1 item is dispatched before the AFC2 check runs.
                            owner.viewModel.dispatchSettingCommand(item)
                        }
                        if (owner.viewModel.stillFocusMeteringMode == CameraStillFocusMeteringMode.WIDE_C2) {
                            val item = CameraSettings(CameraSettingItemType.WIDE_AREA_AFC2)
                            item.wideAreaAfc2 = when (result.getInt("setting_value", -1)) {
                                WideAreaDetail.WIDE_AREA_1_1.ordinal -> CameraWideAreaAFC2.SIZE_1_1
                                WideAreaDetail.WIDE_AREA_1_3.ordinal -> CameraWideAreaAFC2.SIZE_1_3
                                WideAreaDetail.WIDE_AREA_1_7.ordinal -> CameraWideAreaAFC2.SIZE_1_7
                                WideAreaDetail.WIDE_AREA_1_11.ordinal -> CameraWideAreaAFC2.SIZE_1_11
                                WideAreaDetail.WIDE_AREA_5_1.ordinal -> CameraWideAreaAFC2.SIZE_5_1
                                WideAreaDetail.WIDE_AREA_5_3.ordinal -> CameraWideAreaAFC2.SIZE_5_3
                                WideAreaDetail.WIDE_AREA_5_7.ordinal -> CameraWideAreaAFC2.SIZE_5_7
                                WideAreaDetail.WIDE_AREA_5_11.ordinal -> CameraWideAreaAFC2.SIZE_5_11
                                WideAreaDetail.WIDE_AREA_9_1.ordinal -> CameraWideAreaAFC2.SIZE_9_1
                                WideAreaDetail.WIDE_AREA_9_3.ordinal -> CameraWideAreaAFC2.SIZE_9_3
                                WideAreaDetail.WIDE_AREA_9_7.ordinal -> CameraWideAreaAFC2.SIZE_9_7
                                WideAreaDetail.WIDE_AREA_9_11.ordinal -> CameraWideAreaAFC2.SIZE_9_11
                                WideAreaDetail.WIDE_AREA_13_1.ordinal -> CameraWideAreaAFC2.SIZE_13_1
                                WideAreaDetail.WIDE_AREA_13_3.ordinal -> CameraWideAreaAFC2.SIZE_13_3
                                WideAreaDetail.WIDE_AREA_13_7.ordinal -> CameraWideAreaAFC2.SIZE_13_7
                                WideAreaDetail.WIDE_AREA_13_11.ordinal -> CameraWideAreaAFC2.SIZE_13_11
                                WideAreaDetail.WIDE_AREA_19_1.ordinal -> CameraWideAreaAFC2.SIZE_19_1
                                WideAreaDetail.WIDE_AREA_19_3.ordinal -> CameraWideAreaAFC2.SIZE_19_3
                                WideAreaDetail.WIDE_AREA_19_7.ordinal -> CameraWideAreaAFC2.SIZE_19_7
                                WideAreaDetail.WIDE_AREA_19_11.ordinal -> CameraWideAreaAFC2.SIZE_19_11
                                else -> CameraWideAreaAFC2.UNKNOWN
                            }
                            owner.viewModel.dispatchSettingCommand(item)
                        }
                    } else if (subCategory == AfWbCategory.WB_TYPE.ordinal) { // WB_TYPE
                        // Both owner flags are cleared for every WB_TYPE result, before the
                        // command is sent and whatever value was picked.
                        owner.isAutoUpdating = false
                        owner.isCapturing = false
                        val item = CameraSettings(CameraSettingItemType.WB_TYPE)
                        item.whiteBalance = when (result.getInt("setting_value", -1)) {
                            WbTypeDetail.AUTO.ordinal -> CameraWhiteBalance.AUTO
                            WbTypeDetail.DIRECT_SUNLIGHT.ordinal -> CameraWhiteBalance.DIRECT_SUNLIGHT
                            WbTypeDetail.FLUORESCENT.ordinal -> CameraWhiteBalance.FLUORESCENT
                            WbTypeDetail.INCANDESCENT.ordinal -> CameraWhiteBalance.INCANDESCENT
                            WbTypeDetail.FLASH.ordinal -> CameraWhiteBalance.FLASH
                            WbTypeDetail.CLOUDY.ordinal -> CameraWhiteBalance.CLOUDY
                            WbTypeDetail.SHADE.ordinal -> CameraWhiteBalance.SHADE
                            WbTypeDetail.COLOR_TEMPERATURE_SETTING.ordinal -> CameraWhiteBalance.COLOR_TEMPERATURE_SETTING
                            // All six preset positions send the same PRESET_MANUAL; which preset
                            // slot is meant travels in a second command below.
                            WbTypeDetail.PRESET_1.ordinal -> CameraWhiteBalance.PRESET_MANUAL
                            WbTypeDetail.PRESET_2.ordinal -> CameraWhiteBalance.PRESET_MANUAL
                            WbTypeDetail.PRESET_3.ordinal -> CameraWhiteBalance.PRESET_MANUAL
                            WbTypeDetail.PRESET_4.ordinal -> CameraWhiteBalance.PRESET_MANUAL
                            WbTypeDetail.PRESET_5.ordinal -> CameraWhiteBalance.PRESET_MANUAL
                            WbTypeDetail.PRESET_6.ordinal -> CameraWhiteBalance.PRESET_MANUAL
                            WbTypeDetail.NATURAL_AUTO_FLASH.ordinal -> CameraWhiteBalance.NATURAL_AUTO_FLASH
                            else -> CameraWhiteBalance.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                        // A second lookup on the same position picks the preset slot; e.g.
                        // PRESET_3 sends WB_TYPE PRESET_MANUAL and then WB_PRESET_DATA_NO D3,
                        // while AUTO gives UNKNOWN here and only the first command goes out.
                        val wbPreset = when (result.getInt("setting_value", -1)) {
                            WbTypeDetail.PRESET_1.ordinal -> CameraWbPresetDataNo.D1
                            WbTypeDetail.PRESET_2.ordinal -> CameraWbPresetDataNo.D2
                            WbTypeDetail.PRESET_3.ordinal -> CameraWbPresetDataNo.D3
                            WbTypeDetail.PRESET_4.ordinal -> CameraWbPresetDataNo.D4
                            WbTypeDetail.PRESET_5.ordinal -> CameraWbPresetDataNo.D5
                            WbTypeDetail.PRESET_6.ordinal -> CameraWbPresetDataNo.D6
                            else -> CameraWbPresetDataNo.UNKNOWN
                        }
                        // Only preset choices send this second item, and it always follows the
                        // white-balance item.
                        if (wbPreset != CameraWbPresetDataNo.UNKNOWN) {
                            val presetItem = CameraSettings(CameraSettingItemType.WB_PRESET_DATA_NO)
                            presetItem.wbPresetDataNo = wbPreset
                            owner.viewModel.dispatchSettingCommand(presetItem)
                        }
                    } else if (subCategory == AfWbCategory.WB_AUTO_TYPE.ordinal) { // WB_AUTO_TYPE
                        // Auto white balance and fluorescent types each map three positions; any
                        // other position is sent as UNKNOWN.
                        val item = CameraSettings(CameraSettingItemType.WB_AUTO_TYPE)
                        item.wbAutoType = when (result.getInt("setting_value", -1)) {
                            WbAutoTypeDetail.ATMOSPHERE.ordinal -> CameraWbAutoType.ATMOSPHERE
                            WbAutoTypeDetail.LIGHT_BULB.ordinal -> CameraWbAutoType.LIGHT_BULB
                            WbAutoTypeDetail.WHITE.ordinal -> CameraWbAutoType.WHITE
                            else -> CameraWbAutoType.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                    } else if (subCategory == AfWbCategory.WB_FLUORESCENT_TYPE.ordinal) { // WB_FLUORESCENT_TYPE
                        val item = CameraSettings(CameraSettingItemType.WB_FLUORESCENT_TYPE)
                        item.wbFluorescentType = when (result.getInt("setting_value", -1)) {
                            FluorescentTypeDetail.WHITE.ordinal -> CameraWbFluorescentType.WHITE
                            FluorescentTypeDetail.NEUTRAL_WHITE.ordinal -> CameraWbFluorescentType.NEUTRAL_WHITE
                            FluorescentTypeDetail.DAYLIGHT.ordinal -> CameraWbFluorescentType.DAYLIGHT
                            else -> CameraWbFluorescentType.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                    }
                }
            }
            6 -> { // exposure setting picker result
                owner as ExposureSettingFragment
                key as String
                result as Bundle
                val subCategory = result.getInt("kwy_sub_category", -1)
                val detailValue = result.getInt("setting_value", -1)
                // As in kind 5, both keys must be present and only -1 is rejected.
                if (subCategory != -1 && detailValue != -1) {
                    if (subCategory == ExposureCategory.PROGRAM_MODE.ordinal) { // PROGRAM_MODE
                        val item = CameraSettings(CameraSettingItemType.EXPOSURE_PROGRAM_MODE)
                        item.exposureProgram = when (result.getInt("setting_value", -1)) {
                            ProgramModeDetail.P.ordinal -> CameraExposureProgramMode.PROGRAMMED_AUTO
                            ProgramModeDetail.A.ordinal -> CameraExposureProgramMode.APERTURE_PRIORITY_AUTO
                            ProgramModeDetail.S.ordinal -> CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO
                            ProgramModeDetail.M.ordinal -> CameraExposureProgramMode.MANUAL
                            else -> CameraExposureProgramMode.UNKNOWN
                        }
                        // Kind 6 dispatches through cameraViewModel, where kinds 5 and 8 use
                        // viewModel.
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.SHUTTER_SPEED.ordinal) { // SHUTTER_SPEED
                        val item = CameraSettings(CameraSettingItemType.SHUTTER_SPEED)
                        // Shutter speed, F-number, exposure index and bias compensation take
                        // view-model list entries at the picked position, so the picker's order
                        // must follow those lists; a position past a list's end throws.
                        item.shutterSpeed = owner.cameraViewModel.cameraSettingsList[result.getInt("setting_value", -1)]
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.F_NUMBER.ordinal) { // F_NUMBER
                        val item = CameraSettings(CameraSettingItemType.F_NUMBER)
                        item.flashCompensation = owner.cameraViewModel.fNumbers[result.getInt("setting_value", -1)]
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.EXPOSURE_INDEX_EX.ordinal) { // EXPOSURE_INDEX_EX
                        val item = CameraSettings(CameraSettingItemType.EXPOSURE_INDEX_EX)
                        item.exposureCompensation = owner.cameraViewModel.apertureValues[result.getInt("setting_value", -1)]
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.ISO_AUTO_CONTROL.ordinal) { // ISO_AUTO_CONTROL
                        val item = CameraSettings(CameraSettingItemType.ISO_AUTO_CONTROL)
                        item.isoAutoControl = when (result.getInt("setting_value", -1)) {
                            IsoAutoControlDetail.OFF.ordinal -> CameraIsoAutoControl.OFF
                            IsoAutoControlDetail.ON.ordinal -> CameraIsoAutoControl.ON
                            else -> CameraIsoAutoControl.UNKNOWN
                        }
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.EXPOSURE_BIAS_COMPENSATION.ordinal) { // EXPOSURE_BIAS_COMPENSATION
                        val item = CameraSettings(CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION)
                        item.exposureCompensation = owner.cameraViewModel.cameraFocusList[result.getInt("setting_value", -1)].toInt()
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.EXPOSURE_METERING_MODE.ordinal) { // EXPOSURE_METERING_MODE
                        val item = CameraSettings(CameraSettingItemType.EXPOSURE_METERING_MODE)
                        item.exposureMeteringMode = when (result.getInt("setting_value", -1)) {
                            ExposureMeteringModeDetail.CENTER.ordinal -> CameraExposureMeteringMode.CENTER
                            ExposureMeteringModeDetail.MULTI.ordinal -> CameraExposureMeteringMode.MULTI
                            ExposureMeteringModeDetail.SPOT.ordinal -> CameraExposureMeteringMode.SPOT
                            ExposureMeteringModeDetail.HIGHLIGHT.ordinal -> CameraExposureMeteringMode.HIGHLIGHT
                            else -> CameraExposureMeteringMode.UNKNOWN
                        }
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.STILL_CAPTURE_MODE.ordinal) { // STILL_CAPTURE_MODE
                        // With autoFocusEnabled the quick variant is sent and also maps the four
                        // high-speed frame capture positions; otherwise only the three shooting
                        // modes map, so e.g. the HIGH_SPEED_FRAME_CAPTURE_C30 position sends C30
                        // in the quick item but UNKNOWN in the plain one.
                        if (owner.cameraViewModel.autoFocusEnabled) {
                            val item = CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK)
                            item.stillCaptureModeQuick = when (result.getInt("setting_value", -1)) {
                                StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.ordinal -> CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING
                                StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal -> CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING
                                StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal -> CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C15.ordinal -> CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C30.ordinal -> CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C60.ordinal -> CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60
                                StillCaptureModeDetail.HIGH_SPEED_FRAME_CAPTURE_C120.ordinal -> CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120
                                else -> CameraStillCaptureModeQuick.UNKNOWN
                            }
                            owner.cameraViewModel.dispatchSettingCommand(item)
                        } else {
                            val item = CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE)
                            item.stillCaptureMode = when (result.getInt("setting_value", -1)) {
                                StillCaptureModeDetail.SINGLE_FRAME_SHOOTING.ordinal -> CameraStillCaptureMode.SINGLE_FRAME_SHOOTING
                                StillCaptureModeDetail.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal -> CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING
                                StillCaptureModeDetail.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal -> CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING
                                else -> CameraStillCaptureMode.UNKNOWN
                            }
                            owner.cameraViewModel.dispatchSettingCommand(item)
                        }
                    } else if (subCategory == ExposureCategory.SILENT_MODE.ordinal) { // SILENT_MODE
                        val item = CameraSettings(CameraSettingItemType.SILENT_MODE)
                        item.silentMode = when (result.getInt("setting_value", -1)) {
                            SilentModeDetail.OFF.ordinal -> CameraSilentMode.OFF
                            SilentModeDetail.ON.ordinal -> CameraSilentMode.ON
                            else -> CameraSilentMode.UNKNOWN
                        }
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal) { // PRE_CAPTURE_PRE_RELEASE_BURST
                        val item = CameraSettings(CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST)
                        item.preCapturePreRelease = when (result.getInt("setting_value", -1)) {
                            PreCapturePreReleaseBurstDetail.TIME_NON.ordinal -> CameraPreCapturePreReleaseBurst.TIME_NON
                            PreCapturePreReleaseBurstDetail.TIME_3.ordinal -> CameraPreCapturePreReleaseBurst.TIME_3
                            PreCapturePreReleaseBurstDetail.TIME_5.ordinal -> CameraPreCapturePreReleaseBurst.TIME_5
                            PreCapturePreReleaseBurstDetail.TIME_10.ordinal -> CameraPreCapturePreReleaseBurst.TIME_10
                            else -> CameraPreCapturePreReleaseBurst.UNKNOWN
                        }
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST.ordinal) { // PRE_CAPTURE_POST_RELEASE_BURST
                        val item = CameraSettings(CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST)
                        item.preCapturePostRelease = when (result.getInt("setting_value", -1)) {
                            PreCapturePostReleaseBurstDetail.TIME_1.ordinal -> CameraPreCapturePostReleaseBurst.TIME_1
                            PreCapturePostReleaseBurstDetail.TIME_2.ordinal -> CameraPreCapturePostReleaseBurst.TIME_2
                            PreCapturePostReleaseBurstDetail.TIME_3.ordinal -> CameraPreCapturePostReleaseBurst.TIME_3
                            PreCapturePostReleaseBurstDetail.TIME_MAX.ordinal -> CameraPreCapturePostReleaseBurst.TIME_MAX
                            else -> CameraPreCapturePostReleaseBurst.UNKNOWN
                        }
                        owner.cameraViewModel.dispatchSettingCommand(item)
                    }
                }
            }
            7 -> { // route the category result to its setting fragment
                owner as CameraSettingFragment
                key as String
                result as Bundle
                // The category key is read up to three times; a missing key or any other category
                // forwards nothing. The bundle is passed on unchanged, sub-category and
                // setting_value included, under the child result key for its category.
                if (result.getInt("key_category", -1) == CameraSettingCategory.EXPOSURE.ordinal) {
                    // setFragmentResult goes to the child fragment manager; if no listener for the
                    // key is registered there yet, the manager keeps the latest result until one
                    // is.
                    owner.childFragmentManager.setFragmentResult("exposure_setting", result)
                } else if (result.getInt("key_category", -1) == CameraSettingCategory.AF_WB.ordinal) {
                    owner.childFragmentManager.setFragmentResult("af_wb_setting", result)
                } else if (result.getInt("key_category", -1) == CameraSettingCategory.IMAGE.ordinal) {
                    owner.childFragmentManager.setFragmentResult("image_setting", result)
                }
            }
            8 -> { // image setting picker result
                owner as ImageSettingsFragment
                key as String
                result as Bundle
                val subCategory = result.getInt("kwy_sub_category", -1)
                val detailValue = result.getInt("setting_value", -1)
                if (subCategory != -1 && detailValue != -1) {
                    // Compression maps thirteen positions one-to-one by ordinal; any other
                    // position is sent as UNKNOWN.
                    if (subCategory == ImageCategory.COMPRESSION_SETTING.ordinal) { // COMPRESSION_SETTING
                        val item = CameraSettings(CameraSettingItemType.COMPRESSION_SETTING)
                        item.compressionMode = when (result.getInt("setting_value", -1)) {
                            CompressionSettingDetail.JPEG_BASIC.ordinal -> CameraCompressionMode.JPEG_BASIC
                            CompressionSettingDetail.JPEG_BASIC_STAR.ordinal -> CameraCompressionMode.JPEG_BASIC_STAR
                            CompressionSettingDetail.JPEG_NORMAL.ordinal -> CameraCompressionMode.JPEG_NORMAL
                            CompressionSettingDetail.JPEG_NORMAL_STAR.ordinal -> CameraCompressionMode.JPEG_NORMAL_STAR
                            CompressionSettingDetail.JPEG_FINE.ordinal -> CameraCompressionMode.JPEG_FINE
                            CompressionSettingDetail.JPEG_FINE_STAR.ordinal -> CameraCompressionMode.JPEG_FINE_STAR
                            CompressionSettingDetail.RAW.ordinal -> CameraCompressionMode.RAW
                            CompressionSettingDetail.RAW_JPEG_BASIC.ordinal -> CameraCompressionMode.RAW_JPEG_BASIC
                            CompressionSettingDetail.RAW_JPEG_BASIC_STAR.ordinal -> CameraCompressionMode.RAW_JPEG_BASIC_STAR
                            CompressionSettingDetail.RAW_JPEG_NORMAL.ordinal -> CameraCompressionMode.RAW_JPEG_NORMAL
                            CompressionSettingDetail.RAW_JPEG_NORMAL_STAR.ordinal -> CameraCompressionMode.RAW_JPEG_NORMAL_STAR
                            CompressionSettingDetail.RAW_JPEG_FINE.ordinal -> CameraCompressionMode.RAW_JPEG_FINE
                            CompressionSettingDetail.RAW_JPEG_FINE_STAR.ordinal -> CameraCompressionMode.RAW_JPEG_FINE_STAR
                            else -> CameraCompressionMode.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ImageCategory.IMAGE_SIZE.ordinal) { // IMAGE_SIZE
                        val item = CameraSettings(CameraSettingItemType.IMAGE_SIZE)
                        // Image size uses raw positions 0, 1 and 2 for large, medium and small
                        // rather than enum ordinals, paired with the current crop area; e.g.
                        // position 1 with RANGE_DX sends SIZE_DX_M, and a crop other than the four
                        // listed sends UNKNOWN.
                        item.imageSize = when (result.getInt("setting_value", -1)) {
                            0 -> when (owner.viewModel.captureAreaCrop) {
                                CameraCaptureAreaCrop.RANGE_FX -> CameraImageSize.SIZE_FX_L  // Large
                                CameraCaptureAreaCrop.RANGE_DX -> CameraImageSize.SIZE_DX_L  // Large
                                CameraCaptureAreaCrop.RANGE_1_1 -> CameraImageSize.SIZE_1_1_L  // Large
                                CameraCaptureAreaCrop.RANGE_16_9 -> CameraImageSize.SIZE_16_9_L // Large
                                else -> CameraImageSize.UNKNOWN
                            }

                            1 -> when (owner.viewModel.captureAreaCrop) {
                                CameraCaptureAreaCrop.RANGE_FX -> CameraImageSize.SIZE_FX_M  // Medium
                                CameraCaptureAreaCrop.RANGE_DX -> CameraImageSize.SIZE_DX_M  // Medium
                                CameraCaptureAreaCrop.RANGE_1_1 -> CameraImageSize.SIZE_1_1_M  // Medium
                                CameraCaptureAreaCrop.RANGE_16_9 -> CameraImageSize.SIZE_16_9_M // Medium
                                else -> CameraImageSize.UNKNOWN
                            }

                            2 -> when (owner.viewModel.captureAreaCrop) {
                                CameraCaptureAreaCrop.RANGE_FX -> CameraImageSize.SIZE_FX_S  // Small
                                CameraCaptureAreaCrop.RANGE_DX -> CameraImageSize.SIZE_DX_S  // Small
                                CameraCaptureAreaCrop.RANGE_1_1 -> CameraImageSize.SIZE_1_1_S  // Small
                                CameraCaptureAreaCrop.RANGE_16_9 -> CameraImageSize.SIZE_16_9_S // Small
                                else -> CameraImageSize.UNKNOWN
                            }

                            else -> CameraImageSize.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                    } else if (subCategory == ImageCategory.ADL.ordinal) { // ADL
                        val item = CameraSettings(CameraSettingItemType.ADL)
                        // The activeDLighting field maps seven positions by ordinal, NOT through
                        // AUTO; any other position is sent as UNKNOWN.
                        item.activeDLighting = when (result.getInt("setting_value", -1)) {
                            ADLDetail.NOT.ordinal -> CameraActiveDLighting.NOT
                            ADLDetail.WEAKENING.ordinal -> CameraActiveDLighting.WEAKENING
                            ADLDetail.STANDARD.ordinal -> CameraActiveDLighting.STANDARD
                            ADLDetail.STRENGTHENING.ordinal -> CameraActiveDLighting.STRENGTHENING
                            ADLDetail.STRONGER1.ordinal -> CameraActiveDLighting.STRONGER1
                            ADLDetail.STRONGER2.ordinal -> CameraActiveDLighting.STRONGER2
                            ADLDetail.AUTO.ordinal -> CameraActiveDLighting.AUTO
                            else -> CameraActiveDLighting.UNKNOWN
                        }
                        owner.viewModel.dispatchSettingCommand(item)
                    }
                }
            }
            9 -> { // remote shooting cancel dialog result
                owner as AutoCaptureFragment3
                key as String
                result as Bundle
                // Only a confirmed cancel acts; a missing flag reads as false.
                if (result.getBoolean("dialog_remote_shooting_cancel", false)) {
                    val viewModel = owner.viewModel
                    // The cancel action is wrapped as DialogClickHandler kind 6 over the view
                    // model and handed to DialogTask kind 9, which runOnUiThread runs at once when
                    // already on the UI thread and otherwise posts to it.
                    val cancelTask = DialogClickHandler(viewModel, 6)
                    val dialogHelper = viewModel.dialogHelper
                    dialogHelper.activity.runOnUiThread(DialogTask(9, dialogHelper, cancelTask))
                }
            }
        }
    }
}
