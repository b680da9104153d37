/*
 * Routes LiveData updates to different screens: `kind` picks a branch, and that branch casts
 * `target` to the screen type it expects, so a wrong kind/target pair fails with
 * ClassCastException on the first update. List branches copy the new list into the target's
 * adapter and redraw it. The value branches compare the new value with state held in the target
 * and skip work when nothing changed. Kinds 0 to 6 have their own branches, and every other kind
 * falls to the auto-transfer branch, which can also launch coroutines in the router's activity.
 */
package app.settings

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.customInput.CustomInputListFragment
import app.ftp.settings.FtpPresetListFragment
import app.autocapture.WhiteBalanceFragment
import app.camera.ErrorDialogParams
import app.camera.ObserveDialogWhileResumed
import app.camera.resumedInfo
import app.camera.resumed
import app.solribex.LanvoToSettingsFragment
import app.util.collections.CollectionUtils
import app.util.collections.CollectionUtils2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase.MessageListState
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiIconState
import kotlinx.coroutines.launch

class ObserverAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null ordinal or any state other than NEW hides the dot. The whole step is
                // skipped once the fragment is detached, because activity is null then, or when
                // the layout has no dot view.
                val stateOrdinal = value as Int?
                (target as SettingsFragment).activity?.let { activity ->
                    val footerRedDot = activity.findViewById<ImageView>(R.id.footer_red_dot)
                    if (footerRedDot != null) {
                        val dotVisibility = if (stateOrdinal != null && stateOrdinal == MessageListState.NEW.ordinal) View.VISIBLE else View.INVISIBLE
                        footerRedDot.visibility = dotVisibility
                    }
                }
            }
            1 -> {
                val list = value as List<*>?
                if (list != null) {
                    val fragment = target as CustomInputListFragment
                    // The list is stored on the fragment even when no adapter exists yet, so an
                    // adapter created later can use it.
                    fragment.dataSet = list
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // The adapter gets its own ArrayList copy, and notifyDataSetChanged
                        // redraws every row, because no per-item diff is done.
                        adapter.items = CollectionUtils.toArrayList(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            2 -> {
                val list = value as List<*>?
                if (list != null) {
                    val fragment = target as FtpPresetListFragment
                    val TextNoFTPPreset = fragment.emptyView ?: throw UninitializedPropertyAccessException("lateinit property textNoFtpPreset has not been initialized")
                    // The empty-state text shows only for an empty list. A null list skips the
                    // branch entirely, so the previous visibility stays.
                    val emptyViewVisibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
                    TextNoFTPPreset.setVisibility(emptyViewVisibility)
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        adapter.items = CollectionUtils.toArrayList(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                // This is a non-null cast, so a null position throws instead of being ignored like
                // the nulls in the other branches.
                val position = value as Int
                val fragment2 = target as FtpUploadFragment
                fragment2.position = position
                val ftpSettings = fragment2.getSettingViewModel().ftpSettingRepository.presets()
                // Collects each preset's host in preset order, so index `position` here is the
                // same index used to pick the preset.
                val destinations = ArrayList<Any?>(CollectionUtils2.sizeOrDefault(ftpSettings, 10))
                for (element in ftpSettings) {
                    destinations.add(element.host)
                }
                val text = CollectionUtils.toArrayList(destinations)
                val n = text.size
                // A position past the end falls back to the default label. For example, with 2
                // presets, positions 0 and 1 show a host and position 2 shows
                // settings_setFtpUpload_preset0.
                if (n > position) {
                    val TextFTPPreset = fragment2.textFileSizeTitle ?: throw UninitializedPropertyAccessException("lateinit property textFtpPresetName has not been initialized")
                    TextFTPPreset.setText(text[position] as CharSequence)
                }
                else {
                    val TextFTPPreset2 = fragment2.textFileSizeTitle ?: throw UninitializedPropertyAccessException("lateinit property textFtpPresetName has not been initialized")
                    TextFTPPreset2.setText(fragment2.getString(R.string.settings_setFtpUpload_preset0))
                }
            }
            4 -> {
                val loading = value as Boolean?
                if (loading != null) {
                    // Here the target is a View rather than a fragment, and the image is looked up
                    // from it on every update.
                    val imgLanvoTo = (target as View).findViewById<ImageView>(R.id.img_frame_io)
                    // True starts the loading animation and false clears it. Null is ignored, so
                    // the current animation state stays.
                    if (loading) {
                        imgLanvoTo.startAnimation(AnimationUtils.loadAnimation(imgLanvoTo.context, R.anim.frame_io_loading))
                    }
                    else {
                        imgLanvoTo.clearAnimation()
                    }
                }
            }
            5 -> {
                val wifiIconState = value as WifiIconState?
                val top = target as TopActivity
                val wifiIconState2 = TopActivity.DEFAULT_VALUE
                kotlinx.coroutines.a_2.o("wifiIconState:", wifiIconState?.name, "message")
                // Stores the state first, because updateWifiIcon is handed only the menu item's
                // action view and not the state itself.
                top.wifiIconState = wifiIconState
                val item = top.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.wifi_icon_menu)
                // Skipped while the toolbar menu has no Wi-Fi item or the item has no action view
                // yet.
                item?.actionView?.let {
                    top.updateWifiIcon(it)
                }
            }
            6 -> {
                // Integer division drops the last digit, so 5525 and 5520 both give 552. The label
                // then shows 5520K and the seek bar's progress is 552.
                val i = (value as Int) / 10
                val fragment = target as WhiteBalanceFragment
                // Updates only when the value moves to a new step of 10, so repeated values inside
                // one step cause no redraw.
                if (fragment.count != i) {
                    fragment.count = i
                    val colorTemperatureValueText = fragment.minValueText ?: throw UninitializedPropertyAccessException("lateinit property colorTemperatureValueText has not been initialized")
                    colorTemperatureValueText.setText(("" + (i * 10)) + "K")
                    val SeekBar = fragment.seekbar ?: throw UninitializedPropertyAccessException("lateinit property seekbar has not been initialized")
                    SeekBar.setProgress(fragment.count)
                    fragment.updateButtonStates(fragment.count)
                }
            }
            else -> {
                val autoTransferEnabled = value as Boolean?
                if (autoTransferEnabled != null) {
                    val fragment2 = target as LanvoToSettingsFragment
                    // Runs only when the flag actually changes, so re-emitting the same value has
                    // no side effects.
                    if (fragment2.isAutoTransferEnabled != autoTransferEnabled) {
                        fragment2.isAutoTransferEnabled = autoTransferEnabled
                        val SelectTransferView = fragment2.selectFileTypeText ?: throw UninitializedPropertyAccessException("lateinit property selectTransferView has not been initialized")
                        SelectTransferView.setEnabled(autoTransferEnabled)
                        val mutableUploadMessage = fragment2.lanvoToViewModel.deviceInfo
                        mutableUploadMessage.isActive = autoTransferEnabled
                        // postValue is used rather than setValue, so the cancel-button update is
                        // delivered on the main thread later. The button shows only while auto
                        // transfer is on and the upload has not finished.
                        mutableUploadMessage.cancelButtonVisible.postValue(autoTransferEnabled && !mutableUploadMessage.isFinished)
                        // While a fragment tagged LanvoToGalleryFragment is in the router, only
                        // the toggle and the upload message are updated, and no follow-up work
                        // runs.
                        if (!fragment2.router.hasFragment("LanvoToGalleryFragment")) {
                            // This flag was just set to the new value, so this branch is the
                            // "enabled" case.
                            if (fragment2.isAutoTransferEnabled) {
                                if (fragment2.settingsViewModel.isTransferAvailable()) {
                                    val SelectTransferView2 = fragment2.selectFileTypeText ?: throw UninitializedPropertyAccessException("lateinit property selectTransferView has not been initialized")
                                    SelectTransferView2.setEnabled(true)
                                    val mutableUploadMessage2 = fragment2.lanvoToViewModel.deviceInfo
                                    mutableUploadMessage2.isActive = true
                                    mutableUploadMessage2.cancelButtonVisible.postValue(!mutableUploadMessage2.isFinished)
                                    // Only a switch between USB and Wi-Fi launches follow-up work.
                                    // A same-type reconnect, or any other pair, only re-enables
                                    // the controls.
                                    if (fragment2.settingsViewModel.currentConnectType == ConnectType.WIFI && fragment2.settingsViewModel.previousConnectType == ConnectType.USB) {
                                        val router = fragment2.router
                                        val Activity = router.activity
                                        // The coroutine is tied to the router activity's
                                        // lifecycleScope, so it is cancelled when that activity is
                                        // destroyed.
                                        Activity.lifecycleScope.launch { resumedInfo(this, router, Activity) }
                                    }
                                    else if (fragment2.settingsViewModel.currentConnectType == ConnectType.USB && fragment2.settingsViewModel.previousConnectType == ConnectType.WIFI) {
                                        val router2 = fragment2.router
                                        val Activity2 = router2.activity
                                        Activity2.lifecycleScope.launch { ObserveDialogWhileResumed(this, Activity2, router2) }
                                    }
                                }
                                else {
                                    // Transfer is enabled but not available: the controls are
                                    // turned off again and the transfer state is reset.
                                    val SelectTransferView3 = fragment2.selectFileTypeText ?: throw UninitializedPropertyAccessException("lateinit property selectTransferView has not been initialized")
                                    SelectTransferView3.setEnabled(false)
                                    val mutableUploadMessage3 = fragment2.lanvoToViewModel.deviceInfo
                                    mutableUploadMessage3.isActive = false
                                    mutableUploadMessage3.cancelButtonVisible.postValue(false)
                                    fragment2.settingsViewModel.resetTransfer()
                                    // Queues a pending error-dialog request rather than showing a
                                    // dialog here.
                                    fragment2.settingsViewModel.addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CHANGE_CAMERA_TO_ALBUM, "albumList"))
                                    fragment2.settingsViewModel.selectedAlbum = null
                                    val lanvoToService = fragment2.lanvoToViewModel.c2cState.useCase.lanvoToService
                                        ?: throw UninitializedPropertyAccessException("lateinit property lanvoToService has not been initialized")
                                    // Throws UninitializedPropertyAccessException if the service
                                    // was never set, and that happens after the reset and the
                                    // queued dialog request have already run.
                                    lanvoToService.release()
                                }
                            }
                            else {
                                // Turning the flag off disables the controls and then launches
                                // `resumed` in the router activity's lifecycleScope.
                                val SelectTransferView4 = fragment2.selectFileTypeText ?: throw UninitializedPropertyAccessException("lateinit property selectTransferView has not been initialized")
                                SelectTransferView4.setEnabled(false)
                                val mutableUploadMessage4 = fragment2.lanvoToViewModel.deviceInfo
                                mutableUploadMessage4.isActive = false
                                mutableUploadMessage4.cancelButtonVisible.postValue(false)
                                val router3 = fragment2.router
                                val Activity3 = router3.activity
                                Activity3.lifecycleScope.launch { resumed(this, router3, Activity3) }
                            }
                        }
                    }
                }
            }
        }
    }
}
