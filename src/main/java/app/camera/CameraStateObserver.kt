/*
 * Applies view model updates to CameraMainFragment's fields and views through one Observer class,
 * where the index chooses the branch. Branches 0, 1 and 2 store the processing flag, the card slot
 * info and the auto capture mode. Each of them then re-applies the slot menu enablement, so that
 * result depends on the latest value of all three fields. The last branch handles the sync
 * setting: it retitles the sync menu item and, when sync is off, may restore the live view
 * toolbar.
 */
package app.camera

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.device2.CameraSettings
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import com.belvelia.norvabex.R

class CameraStateObserver(
    val fragment: CameraMainFragment,
    val index: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (index) {
            0 -> {
                // Non-null cast, so a null value throws here.
                val processing = data as Boolean
                fragment.isProcessing = processing
                // A selected live view tab stays enabled. An unselected one is disabled in
                // EXECUTE_MODE and otherwise follows the processing flag. For example, processing
                // true with the tab unselected and mode OFF gives a disabled tab.
                if (fragment.lv.isSelected) {
                    fragment.lvIcon.isEnabled = true
                    fragment.lvText.isEnabled = true
                    fragment.lv.isEnabled = true
                } else if (fragment.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
                    fragment.lvIcon.isEnabled = false
                    fragment.lvText.isEnabled = false
                    fragment.lv.isEnabled = false
                } else {
                    fragment.lvIcon.isEnabled = !processing
                    fragment.lvText.isEnabled = !processing
                    fragment.lv.isEnabled = !processing
                }
                // The toolbar may be absent, so the menu is looked up with safe calls and skipped
                // when missing. The slot rule matches onCreateOptionsMenu and reads the
                // isProcessing value just stored above.
                val menu = fragment.requireActivity().findViewById<Toolbar>(R.id.tool_bar)?.menu
                if (menu != null) {
                    if (fragment.autoCaptureMode != CameraAutoCaptureMode.EXECUTE_MODE && !fragment.isProcessing) {
                        menu.findItem(R.id.menu_slot_1).isEnabled = fragment.cardInfo?.slot1Available ?: false
                        menu.findItem(R.id.menu_slot_2).isEnabled = fragment.cardInfo?.slot2Available ?: false
                    } else {
                        menu.findItem(R.id.menu_slot_1).isEnabled = false
                        menu.findItem(R.id.menu_slot_2).isEnabled = false
                    }
                }
            }
            1 -> {
                // Nullable cast. A null value clears the card info, which disables both slot
                // items.
                fragment.cardInfo = data as CameraCardInSlotInfo?
                val menu = fragment.requireActivity().findViewById<Toolbar>(R.id.tool_bar)?.menu
                if (menu != null) {
                    if (fragment.autoCaptureMode != CameraAutoCaptureMode.EXECUTE_MODE && !fragment.isProcessing) {
                        menu.findItem(R.id.menu_slot_1).isEnabled = fragment.cardInfo?.slot1Available ?: false
                        menu.findItem(R.id.menu_slot_2).isEnabled = fragment.cardInfo?.slot2Available ?: false
                    } else {
                        menu.findItem(R.id.menu_slot_1).isEnabled = false
                        menu.findItem(R.id.menu_slot_2).isEnabled = false
                    }
                }
            }
            2 -> {
                val mode = data as CameraAutoCaptureMode?
                fragment.autoCaptureMode = mode
                if (mode == CameraAutoCaptureMode.EXECUTE_MODE) {
                    // The icon uses its selected variant only while a fragment tagged AcFragment
                    // is present. There are separate execute and normal variants.
                    val acFragment = fragment.activity?.supportFragmentManager?.findFragmentByTag("AcFragment")
                    if (acFragment is AutoCaptureFragment) {
                        fragment.acIcon.setImageResource(R.drawable.ic_auto_capture_execute_icon_sel)
                    } else {
                        fragment.acIcon.setImageResource(R.drawable.ic_auto_capture_execute_icon_nor)
                    }
                    // In EXECUTE_MODE the live view tab is disabled even when it is selected,
                    // unlike in branch 0.
                    fragment.lvIcon.isEnabled = false
                    fragment.lvText.isEnabled = false
                    fragment.lv.isEnabled = false
                } else {
                    val acFragment = fragment.activity?.supportFragmentManager?.findFragmentByTag("AcFragment")
                    if (acFragment is AutoCaptureFragment) {
                        fragment.acIcon.setImageResource(R.drawable.ic_auto_capture_icon_sel)
                    } else {
                        fragment.acIcon.setImageResource(R.drawable.ic_auto_capture_icon_nor)
                    }
                    // Outside EXECUTE_MODE the tab is enabled when selected, disabled when the
                    // view model reports live view locked, and enabled otherwise. isProcessing is
                    // not consulted here.
                    if (fragment.lv.isSelected) {
                        fragment.lv.isEnabled = true
                        fragment.lvIcon.isEnabled = true
                        fragment.lvText.isEnabled = true
                    } else if (fragment.viewModel.isLiveViewLocked) {
                        fragment.lv.isEnabled = false
                        fragment.lvIcon.isEnabled = false
                        fragment.lvText.isEnabled = false
                    } else {
                        fragment.lv.isEnabled = true
                        fragment.lvIcon.isEnabled = true
                        fragment.lvText.isEnabled = true
                    }
                }
                val menu = fragment.requireActivity().findViewById<Toolbar>(R.id.tool_bar)?.menu
                if (menu != null) {
                    if (fragment.autoCaptureMode != CameraAutoCaptureMode.EXECUTE_MODE && !fragment.isProcessing) {
                        menu.findItem(R.id.menu_slot_1).isEnabled = fragment.cardInfo?.slot1Available ?: false
                        menu.findItem(R.id.menu_slot_2).isEnabled = fragment.cardInfo?.slot2Available ?: false
                    } else {
                        menu.findItem(R.id.menu_slot_1).isEnabled = false
                        menu.findItem(R.id.menu_slot_2).isEnabled = false
                    }
                }
            }
            else -> {
                // A null value changes nothing.
                val syncEnabled = data as Boolean?
                if (syncEnabled != null) {
                    if (syncEnabled) {
                        // When sync is on, a STILL_CAPTURE_MODE settings request is sent and the
                        // sync item is retitled. The toolbar must exist at this point because it
                        // is dereferenced with !!.
                        fragment.viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE))
                        fragment.requireActivity().findViewById<Toolbar>(R.id.tool_bar)!!.menu
                            .findItem(R.id.home_menu_sync_setting).setTitle(fragment.getString(R.string.sync_setting_on_txt))
                    } else {
                        fragment.requireActivity().findViewById<Toolbar>(R.id.tool_bar)!!.menu
                            .findItem(R.id.home_menu_sync_setting).setTitle(fragment.getString(R.string.sync_setting_off_txt))
                        // When sync is off, the router may show the auto capture tag bar for the
                        // current camera before the fragment scan.
                        fragment.router.showAutoCaptureTagBarIfNeeded(fragment.viewModel.getCameraName())
                        // Only restore the live view toolbar when no foreign fragment is on screen.
                        var onlyKnownFragments = true
                        val fragments = fragment.activity?.supportFragmentManager?.fragments
                        if (fragments != null) {
                            for (child in fragments) {
                                // child.tag may be null, and the list holds no null, so an
                                // untagged fragment clears the flag.
                                if (!fragment.tags.contains(child.tag)) {
                                    onlyKnownFragments = false
                                }
                            }
                        }
                        if (onlyKnownFragments) {
                            // Restores the live view toolbar by setting isRecording, the live view
                            // title and a back icon. The icon uses the new-messages variant only
                            // when burstLiveData holds the ordinal of MessageListState.NEW, and
                            // null or any other value gives the plain icon. Back taps go to
                            // ToolbarTabClickListener index 1.
                            fragment.viewModel.isRecording = true
                            val toolbar = fragment.activity?.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar?.setTitle(fragment.getString(R.string.lv_txt))
                            val messageState: Int? = fragment.viewModel.burstLiveData.value
                            if (messageState == null || messageState != ImportantNotificationUseCase.MessageListState.NEW.ordinal) {
                                toolbar?.setNavigationIcon(R.drawable.ic_back)
                            } else {
                                toolbar?.setNavigationIcon(R.drawable.ic_back_new_messages)
                            }
                            toolbar?.setNavigationOnClickListener(ToolbarTabClickListener(fragment, 1))
                            toolbar?.dismissPopupMenus()
                            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which lets the
                            // system choose the orientation.
                            fragment.activity?.setRequestedOrientation(-1)
                        }
                    }
                }
            }
        }
    }
}
