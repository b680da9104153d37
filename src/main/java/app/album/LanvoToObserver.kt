/*
 * Reacts to values from several LiveData sources by casting each value to the type its branch
 * expects and updating the fragment, its view model and its album adapter. Branches 0 to 6 and 8
 * take Boolean, card info, subscribe status or list values. Branch 7 maps a message-list state
 * ordinal to the toolbar icon and a locale setting. Most branches ignore null values, but branches
 * 7, 8 and the fallback act on null too. Branches 5 and 6 share animationPending on the fragment
 * as the last applied flag state, so they act only when it changes.
 */
package app.album

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.camera.CameraCaptureCallbacks
import app.camera.ErrorDialogParams
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import app.backend.CardInSlotInfoTask
import app.data.AlbumSummary

// One observer class for several LiveData sources; `type` selects which one is handled.
internal class LanvoToObserver(private val fragment: AlbumListFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (this.type) {
            0 -> {
                // Any non-null value refreshes the albums, closes the frame_io_sync submenu and
                // clears the selection. Only the true or false value decides the work in between.
                val enabled = value as Boolean?
                if (enabled != null) {
                    this.fragment.updateAlbums()
                    if (enabled) {
                        val viewModel = this.fragment.viewModel
                        // True submits a card-in-slot task to the session's imageDetailRepository.
                        // The task is skipped when no camera session exists.
                        val callback = CameraCaptureCallbacks(viewModel, 3)
                        val imageDownloadManager = viewModel.cameraManager.cameraSession
                        if (imageDownloadManager != null) {
                            val taskCallback = CardInSlotInfoTask(imageDownloadManager.cardSlotController, callback)
                            imageDownloadManager.imageDetailRepository.submit(taskCallback)
                        }
                    } else {
                        this.fragment.cancelSyncAnimation()
                        val activity = this.fragment.topRouter.activity
                        // False also dismisses the "stop_process_for_frame_io_dialog" fragment, if
                        // one is shown.
                        if (activity.supportFragmentManager.findFragmentByTag("stop_process_for_frame_io_dialog") != null) {
                            val dialog = activity.supportFragmentManager.findFragmentByTag("stop_process_for_frame_io_dialog")
                            if (dialog != null) {
                                (dialog as DialogFragment).dismiss()
                            }
                        }
                    }
                    val toolbar = this.fragment.requireActivity().findViewById<Toolbar>(R.id.album_list_toolbar)
                    val item = toolbar?.menu?.findItem(R.id.frame_io_sync)
                    item?.subMenu?.close()
                    this.fragment.clearSelection()
                }
            }
            1 -> {
                // A card change is handled fully only while LanvoToGalleryFragment is present and
                // LanvoToFolderSelectFragment is absent. Uploads stop, pending and ongoing work is
                // cancelled once billing has been checked, and a CARD_CHANGE error dialog is
                // queued.
                if (value as CameraCardInSlotInfo? != null) {
                    val isValidFragment = this.fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToGalleryFragment") != null
                    if (isValidFragment && this.fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToFolderSelectFragment") == null) {
                        val it = this.fragment.viewModel
                        it.wifiUploading = false
                        it.ftpUploading = false
                        if (it.isBillingChecked) {
                            it.cancelPendingTasks()
                            it.cancelPendingJobs()
                            it.cancelOngoingJobs()
                        }
                        it.addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CARD_CHANGE, "LanvoToSettingFragment"))
                    } else if (this.fragment.activity?.supportFragmentManager?.findFragmentByTag("LanvoToFolderSelectFragment") != null) {
                        this.fragment.viewModel.wifiUploading = false
                    }
                    // The selection is cleared for every non-null card info, whichever fragments
                    // are present.
                    this.fragment.clearSelection()
                }
            }
            2 -> {
                if (value as SubscribeStatus? != null) {
                    this.fragment.updateAlbums()
                }
            }
            3 -> {
                val it2 = value as List<*>?
                if (it2 != null) {
                    @Suppress("UNCHECKED_CAST")
                    val arrayList = ArrayList(it2 as List<AlbumSummary>)
                    this.fragment.refreshAlbums(arrayList)
                }
            }
            4 -> {
                if (value as List<*>? != null) {
                    // The list contents are not used. The albums are refreshed with null, and the
                    // sync animation restarts only while focusLiveData3 holds true, with null
                    // counting as false.
                    this.fragment.refreshAlbums(null)
                    val focusForAnimation = this.fragment.viewModel.focusLiveData3.value
                    if (focusForAnimation == true) {
                        this.fragment.startSyncAnimation()
                    }
                }
            }
            5 -> {
                val flag = value as Boolean?
                if (flag != null) {
                    // Acts only when isEitherFlagSet() differs from animationPending. That stored
                    // value is updated first, so a repeat emission with no change does nothing.
                    if (this.fragment.viewModel.isEitherFlagSet() != this.fragment.animationPending) {
                        this.fragment.animationPending = this.fragment.viewModel.isEitherFlagSet()
                        val newValue = this.fragment.animationPending
                        if (BuildFlavor.NICS_PAID != BuildFlavor.NICS_TRIAL) {
                            // 8 is View.GONE and 0 is View.VISIBLE, so the button hides while the
                            // flags are set.
                            this.fragment.fab.visibility = if (newValue) 8 else 0
                        }
                        val popupMenu = this.fragment.overflowMenu
                        popupMenu?.dismiss()
                        // Unlike branch 6, this branch also dismisses the overflow menu, and it
                        // refreshes topRouter when the emitted flag is true.
                        if (flag) {
                            this.fragment.topRouter.refresh()
                        }
                        val albumListAdapter = this.fragment.adapter
                        if (albumListAdapter != null) {
                            // The adapter's hideBadge follows animationPending, and
                            // notifyDataSetChanged rebinds every row.
                            albumListAdapter.hideBadge = this.fragment.animationPending
                            albumListAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            6 -> {
                if (value as Boolean? != null) {
                    if (this.fragment.viewModel.isEitherFlagSet() != this.fragment.animationPending) {
                        this.fragment.animationPending = this.fragment.viewModel.isEitherFlagSet()
                        val newValue2 = this.fragment.animationPending
                        if (BuildFlavor.NICS_PAID != BuildFlavor.NICS_TRIAL) {
                            this.fragment.fab.visibility = if (newValue2) 8 else 0
                        }
                        val albumListAdapter2 = this.fragment.adapter
                        if (albumListAdapter2 != null) {
                            albumListAdapter2.hideBadge = this.fragment.animationPending
                            albumListAdapter2.notifyDataSetChanged()
                        }
                    }
                }
            }
            7 -> {
                val state = value as Int?
                val cameraMenu = this.fragment.activity?.supportFragmentManager?.findFragmentByTag("camera_menu")
                // The icon changes only with no "camera_menu" or "pairing" fragment, with the
                // album toolbar present and with showNotificationIcon set.
                if (cameraMenu == null) {
                    val activity = this.fragment.activity
                    if (activity != null && activity.findViewById<Toolbar>(R.id.album_list_toolbar) != null) {
                        val pairing = this.fragment.activity?.supportFragmentManager?.findFragmentByTag("pairing")
                        if (pairing == null) {
                            val toolbar = this.fragment.activity?.findViewById<Toolbar>(R.id.album_list_toolbar)
                            if (toolbar != null && this.fragment.viewModel.showNotificationIcon) {
                                val NEW = ImportantNotificationUseCase.MessageListState.NEW.ordinal
                                // Example: state equal to NEW.ordinal gives ic_frame_io_m_blue_s.
                                // Null or any other ordinal gives ic_frame_io_m.
                                if (state == null || state != NEW) {
                                    toolbar.setNavigationIcon(R.drawable.ic_frame_io_m)
                                } else {
                                    toolbar.setNavigationIcon(R.drawable.ic_frame_io_m_blue_s)
                                }
                            }
                        }
                    }
                }
                val NEW2 = ImportantNotificationUseCase.MessageListState.NEW.ordinal
                // This runs even when the icon step was skipped. NEW sets the locale setting to
                // true, DELETE sets it to false, and null or any other state leaves it unchanged.
                if (state == null || state != NEW2) {
                    val DELETE = ImportantNotificationUseCase.MessageListState.DELETE.ordinal
                    if (state != null && state == DELETE) {
                        this.fragment.viewModel.updateLocaleSetting(false)
                    }
                } else {
                    this.fragment.viewModel.updateLocaleSetting(true)
                }
            }
            8 -> {
                val it3 = value as Boolean?
                this.fragment.viewModel.thumbnailCache.evictAll()
                val status = this.fragment.viewModel.subscribeStatus
                val albumListAdapter3 = this.fragment.adapter
                if (albumListAdapter3 != null) {
                    val gridRows = this.fragment.viewModel.gridRows
                    val defaultZoomStep = this.fragment.viewModel.defaultZoomStep
                    val it4 = this.fragment.viewModel.focusLiveData3.value
                    albumListAdapter3.submitItems(ArrayList(), status, gridRows, defaultZoomStep, it4 == true)
                }
                val albumListAdapter4 = this.fragment.adapter
                if (albumListAdapter4 != null) {
                    // A null value throws here when an adapter exists. enabled is written only
                    // when it differs from the current value.
                    val enabled = it3!!
                    if (albumListAdapter4.enabled != enabled) {
                        albumListAdapter4.enabled = enabled
                    }
                }
                this.fragment.updateAlbums()
            }
            else -> {
                // The cast throws for a non-Boolean value. Otherwise the value is unused, and only
                // the overflow menu is dismissed.
                value as Boolean?
                val popupMenu2 = this.fragment.overflowMenu
                popupMenu2?.dismiss()
            }
        }
    }
}
