/*
 * Drives a gallery screen for one album: a photo grid with a selection mode, a bottom action bar
 * (IPTC, upload, share, delete), a filter list and a bottom sheet, plus importing NEF or JPEG
 * files picked from device storage. Two lazily created view models carry the state: the camera
 * view model holds the album, display and dialog state, and the filter view model holds filter
 * categories and results. Menu taps go through a shared 400 ms tap guard and then change the
 * selection adapter, the action buttons and the toolbar items. A picked set of files flows from
 * the document picker to the activity result, then to an import launcher, which counts the results
 * in the import counters. Views, listeners and launchers are created in onCreate and onCreateView,
 * so the other methods expect those to have run.
 */
package app.gallery.ui

import app.customInput.DismissCallback
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crop.ui.CropFragment as BaseHomeFragment
import app.binding2.GalleryBinding
import app.wrapper.MultiCallback
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.SMARTPHONE_IMPORT_MESSAGE
import com.belvelia.norvabex.presentation.top.TopViewModel.DisplayedFragmentTagList
import com.belvelia.norvabex.presentation.top.TopViewModel.GalleryDisplayState
import com.belvelia.norvabex.presentation.top.TopViewModel.ImportCompletedDialogState
import com.belvelia.norvabex.presentation.top.gallery.SUB_MENU_SELECT_TYPE
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import app.util.FragmentUtils
import app.callback.DialogClickListener
import app.realm.store.CategoryFlagTransaction
import com.belvelia.norvabex.domain.interactors.ImportProgress
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.NorvabexApplication
import app.realm.store.FtpSettingRepository
import app.importing.ImportResultCallback
import app.importing.ImportFilesManager
import app.camera.session.ImportFilesLauncher
import app.camera.session.IptcExporter
import app.camera.session.ViewStateHolder
import app.camera.session.ImageController
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.album.settings.DialogResultHandler
import app.album.settings.LayoutChangeListener
import app.data.AlbumSummary
import app.iptc3.LiveDataObserver
import app.camera.CameraViewModel
import app.camera.DialogHelper
import app.camera.FragmentNavigator
import app.debounce.MediaUtils
import app.solribex.NoOpLongClickListener
import app.solribex.FilteringAdapter
import app.device.DeviceInfoHelper
import app.solribex.SwitchTouchListener
import widget.ViewCallback

class GalleryActionsFragment : BaseHomeFragment() {
    /**
     * Created on first read through the typed galleryViewModel getter; touching that getter early
     * in onCreateView forces creation.
     */
    val galleryViewModelLazy = lazy(ViewModelSupplier(this, 0))

    /**
     * Selection adapter for the grid; null until set, and every selection path below is skipped
     * while it is null.
     */
    var selectionHandler: GalleryAdapter? = null
    /**
     * Filter view model holder, read through listViewModel; it keeps the filter categories,
     * filtered results and the one-time hint flag.
     */
    val listViewModelLazy = lazy(ViewModelSupplier(this, 1))

    /**
     * Hint overlay shown once per filter view model; hideOverlay sets it back to null so it is not
     * shown again.
     */
    var overlayView: TextView? = null
    var emptyMessageView: TextView? = null
    var itemCountText: TextView? = null
    var actionButton: Button? = null
    var switchView: Switch? = null

    /**
     * Import counters, reset when a new batch of picks arrives; total is the number of picked
     * URIs, and total, cancel, fail and skip go into the completion notice.
     */
    var importTotalCount = 0
    var importDoneCount = 0
    var importSkipCount = 0
    var importCancelCount = 0
    var importFailCount = 0

    val spacingDp = 3
    val columnCount = 3
    /** Columns of the filter lists, and of the grid in landscape. */
    val spanCount = 3
    /** The grid's column count in use. */
    var pendingCount = 0

    var currentPosition = 0

    /**
     * The global layout listener below is detached in resetBottomSheet and in onStop, and attached
     * again in onStart only while isLayoutListenerAttached is true.
     */
    val sizeChangeCallback = ViewCallback(this, 1)
    val scrollCallback = MultiCallback(28, this)
    val globalLayoutListener = LayoutChangeListener(this, 4)
    /**
     * Remembers whether the layout listener should be attached, so onStart and onStop keep it
     * attached only while the screen is visible; resetBottomSheet clears it.
     */
    @JvmField var isLayoutListenerAttached = false

    /**
     * Activity result launchers must be registered before the fragment is started, which is why
     * onCreate creates both.
     */
    lateinit var shareActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var shareImageUseCase: DeviceInfoHelper
    lateinit var ptpImageConnectionUseCase: ImageController
    lateinit var albumSettingActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Reset to false on every resume.
     */
    var isFragmentResumed = false

    companion object {

        @JvmStatic
        fun setMenuItemsEnabled(menu: Menu, enabled: Boolean) {
            menu.findItem(R.id.album_setting).isEnabled = enabled
            menu.findItem(R.id.action_select_none).isEnabled = enabled
            menu.findItem(R.id.action_add_image).isEnabled = enabled
            menu.findItem(R.id.action_select_all).isEnabled = enabled
            menu.findItem(R.id.action_select_error).isEnabled = enabled
            menu.findItem(R.id.action_select_completed).isEnabled = enabled
        }

        @JvmStatic
        fun notifyImportCompleted(fragment: GalleryActionsFragment) {
            if (fragment.galleryViewModel.importCompletedDialogState == ImportCompletedDialogState.INIT) {
                val viewModel = fragment.galleryViewModel
                viewModel.importCompletedDialogState = ImportCompletedDialogState.SHOW
                fragment.galleryViewModel.notifySmartphoneImport(
                    Pair(
                        SMARTPHONE_IMPORT_MESSAGE.COMPLETED.ordinal,
                        ImportProgress(
                            fragment.importTotalCount,
                            fragment.importCancelCount,
                            fragment.importFailCount,
                            fragment.importSkipCount
                        )
                    )
                )
            }
        }
    }

    val galleryViewModel: CameraViewModel
        get() = galleryViewModelLazy.value as CameraViewModel

    val listViewModel: GalleryFilterViewModel
        get() = listViewModelLazy.value as GalleryFilterViewModel

    /**
     * Puts the bottom sheet back into its closed state and re-enables the action button and the
     * toolbar overflow item.
     */
    fun resetBottomSheet() {
        // Detaching here and clearing the flag keeps onStart from attaching the listener again
        // later.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        isLayoutListenerAttached = false

        actionButton?.isEnabled = true
        sheetSpacer?.let { spacer ->
            spacer.layoutParams = spacer.layoutParams.apply {
                // One dp turned into whole pixels; at density 2.75 this gives 2 px, since toInt
                // drops the fraction.
                height = (1 * resources.displayMetrics.density).toInt()
            }
        }
        // The sheet must be hideable for the hidden state to be accepted, so this is set before
        // the state.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        sheetRecyclerView?.requestLayout()
        activity?.findViewById<Toolbar>(R.id.tool_bar)?.menu?.findItem(R.id.action_overflow)?.isEnabled = true
    }

    var contentLayout: ConstraintLayout? = null
    var emptyLayout: ConstraintLayout? = null
    var sheetSpacer: View? = null
    var sheetRecyclerView: RecyclerView? = null
    var navigationHelper: FilteringAdapter? = null
    var snackbarLayout: CoordinatorLayout? = null
    lateinit var bottomSheet: View
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var bottomSheetScrollView: NestedScrollView

    lateinit var imageIptc: View
    lateinit var imageDelete: View
    lateinit var imageUpload: View
    lateinit var imageShare: View

    /**
     * Shows exactly one of the two layouts: true shows the content and hides the empty layout,
     * false does the reverse.
     */
    fun toggleEmptyLayout(isShowTarget: Boolean) {
        if (isShowTarget) {
            emptyLayout?.visibility = View.GONE
            contentLayout?.visibility = View.VISIBLE
        } else {
            emptyLayout?.visibility = View.VISIBLE
            contentLayout?.visibility = View.GONE
        }
    }

    /**
     * The first branch handles actions other than the four select-by-type items and returns false
     * for any it does not consume. The second branch handles those four items, always returns
     * true, and updates the selection and the action buttons. Each action first checks the shared
     * tap guard. While the guard is set, most actions fall through without effect.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        hideOverlay()
        val itemId = menuItem.itemId
        var buttonEnabled = false
        // Everything except the four select-submenu items.
        if (itemId != R.id.action_select_none && itemId != R.id.action_select_all
            && itemId != R.id.action_select_error && itemId != R.id.action_select_completed) {
            if (itemId == R.id.action_iptc) {
                // The guard is a single shared flag, so a tap on any guarded item within 400 ms of
                // another is ignored here and falls through to return false.
                if (!MediaUtils.frameRateLoading) {
                    // Block repeated taps for a short while.
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    router.openIptcSettings()
                    return true
                }
            } else if (itemId == R.id.action_select) {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Selecting everything also enables the action buttons and refreshes the
                    // select and deselect toolbar items through the non-create path.
                    selectionHandler?.selectAll()
                    updateActionButtons(true)
                    updateToolbarMenu(false)
                    return true
                }
            } else if (itemId == R.id.action_deselect) {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    selectionHandler?.clearSelection()
                    updateActionButtons(false)
                    updateToolbarMenu(false)
                    return true
                }
            } else if (itemId == R.id.action_add_image) {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // When imports are allowed, the display state is set to ON_FILE_PICKER first;
                    // onActivityResult moves it to ON_STOP if nothing is picked, and onResume then
                    // refreshes the grid.
                    if (!galleryViewModel.isImportRestricted()) {
                        galleryViewModel.setDisplayState(GalleryDisplayState.ON_FILE_PICKER)

                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.type = "*/*"

                        // Only NEF and JPEG files can be imported.
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/x-nikon-nef", "image/jpeg")
                        )
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        // Request code 20 is the one onActivityResult checks to start the import.
                        startActivityForResult(intent, 20)
                        return true
                    }
                    // Imports are restricted: a dialog is shown instead, with isOnDialog set
                    // before it opens.
                    val act = activity
                    if (act != null) {
                        galleryViewModel.isOnDialog = true
                        if (BuildFlavor.NICS_PAID == BuildFlavor.NICS_TRIAL) {
                            val title = act.getString(R.string.dialog_trial_title_exfunction)
                            val buttonName = act.getString(R.string.ok)
                            DialogHelper.showAlert(router, title, buttonName, DialogClickListener(0))
                            return true
                        }
                        val title = act.getString(R.string.dialog_info_title_add_image)
                        val buttonName = act.getString(R.string.ok)
                        val cancelButtonName = act.getString(R.string.cancel)
                        galleryViewModel.showConfirmDialog(
                            title,
                            buttonName,
                            cancelButtonName,
                            GalleryDialogListener(this, 0),
                            DialogClickListener(0),
                            DismissCallback(6, this)
                        )
                        return true
                    }
                    // Returns true even when there is no activity, so the tap counts as handled.
                    return true
                }
            } else if (itemId == R.id.album_setting) {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Album settings open only for the current album, passed as a one-key list
                    // with the launcher whose result is handled by ActivityResultListener index 1.
                    val album = galleryViewModel.connectionHandler
                    if (album != null) {
                        val albumKeys = ArrayList<String>()
                        albumKeys.add(album.token)
                        galleryViewModel.openAlbumSetting(albumKeys, albumSettingActivityLauncher)
                        return true
                    }
                    return true
                }
            } else if (itemId == R.id.action_overflow) {
                // The overflow item starts the guard but is not blocked by it: it always leaves
                // selection mode and returns false, so the menu is handled further as usual.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                }
                exitSelectionMode()
            }
            return false
        }

        val selectItemId = menuItem.itemId
        // A guarded tap on a select-submenu item does nothing and still reports the event as
        // handled.
        if (!MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main) {
                delay(400L)
                MediaUtils.frameRateLoading = false
            }
            if (activity != null) {
                // The flag is cleared before the action runs; if it is true by the time it is
                // checked below, the result is dropped and the selection is cleared.
                galleryViewModel.isSelectNoAnyImage = false
                var errorMessage = ""

                if (selectItemId == R.id.action_select_none) {
                    selectionHandler?.clearSelection()
                    exitSelectionMode()
                } else if (selectItemId == R.id.action_select_all) {
                    selectionHandler?.selectAll()
                    exitSelectionMode()
                    buttonEnabled = true
                } else if (selectItemId == R.id.action_select_error) {
                    val handler = selectionHandler
                    if (handler != null) {
                        // Example: if three images failed to upload, selectedCount is 3, the
                        // message is the formatted count, and the action buttons are enabled; with
                        // 0, the no-error message is shown and the buttons are disabled.
                        val selectedCount = handler.selectByType(SUB_MENU_SELECT_TYPE.SELECT_FTP_FAIL)
                        if (selectedCount <= 0) {
                            errorMessage = requireContext().getString(R.string.select_no_any_error_images)
                        } else {
                            errorMessage =
                                requireContext().getString(R.string.select_image_count, selectedCount)
                            buttonEnabled = true
                        }
                    }
                } else if (selectItemId == R.id.action_select_completed) {
                    val handler = selectionHandler
                    if (handler != null) {
                        val selectedCount = handler.selectByType(SUB_MENU_SELECT_TYPE.SELECT_FTP_SUCCESS)
                        if (selectedCount <= 0) {
                            errorMessage = getString(R.string.select_no_any_completed_images)
                        } else {
                            errorMessage =
                                requireContext().getString(R.string.select_image_count, selectedCount)
                            buttonEnabled = true
                        }
                    }
                }

                // A message dialog is shown only when a select-by-type item set one; select all
                // and select none only update the buttons.
                if (!galleryViewModel.isSelectNoAnyImage) {
                    if (errorMessage.isNotEmpty()) {
                        val context = requireContext()
                        val viewModel = galleryViewModel
                        val buttonName = context.getString(R.string.ok)
                        viewModel.showMessageDialog("", errorMessage, buttonName, DialogClickListener(0), null)
                    }
                    updateActionButtons(buttonEnabled)
                    // Posting true makes the observers of this live data enable the toolbar items
                    // again.
                    galleryViewModel.enableActionButtons.postValue(true)
                    return true
                }
                selectionHandler?.clearSelection()
            }
        }
        return true
    }

    /**
     * Starts as RecyclerView.NO_POSITION, meaning no item is chosen.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Only request code 20 is handled, which is the file picker started from the add image item.
     * The picked URIs are gathered, the previous import state is reset, and the import then runs
     * on the main dispatcher for the current album.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            var iptcData: SmartDeviceImageIptc? = null

            // A single pick arrives as data, several picks as clip data.
            val uri = data?.data
            val uris = ArrayList<Uri>()

            // When data carries a single URI, the clip data is not read; items in the clip data
            // without a URI are skipped.
            if (uri != null) {
                uris.add(uri)
            } else if (data != null) {
                val clipData = data.clipData
                if (clipData != null) {
                    for (index in 0 until clipData.itemCount) {
                        clipData.getItemAt(index)?.uri?.let { uris.add(it) }
                    }
                }
            }

            // Cancelling the picker or picking nothing sets ON_STOP, so the next onResume rescans
            // the grid.
            if (uris.isEmpty()) {
                galleryViewModel.setDisplayState(GalleryDisplayState.ON_STOP)
                return
            }

            if (uris.isNotEmpty()) {
                val viewModel = galleryViewModel
                val importResults = viewModel.importResults

                if (importResults.isNotEmpty()) {
                    importResults.clear()
                }

                // Returning to INIT lets notifyImportCompleted send one completion notice for this
                // batch.
                viewModel.importCompletedDialogState = ImportCompletedDialogState.INIT
                viewModel.hasImportError = false

                galleryViewModel.notifySmartphoneImport(
                    Pair(SMARTPHONE_IMPORT_MESSAGE.IMPORTING.ordinal, ImportProgress(0, 0, 0, 0))
                )

                val album = galleryViewModel.connectionHandler
                if (album != null) {
                    val albumSetting = galleryViewModel.mapAlbumToUseCase(album)
                    val ftpSetting = galleryViewModel.getFtpSetting(album.subtitle)
                    importDoneCount = 0
                    importSkipCount = 0
                    importCancelCount = 0
                    importFailCount = 0
                    // Example: picking five files sets the total to 5, and the same 5 is given to
                    // the use case as its request code.
                    importTotalCount = uris.size
                    val totalCount = importTotalCount

                    val useCase = importFilesUseCase
                    val outputUri = album.hint
                    val isSubscribing = galleryViewModel.getSubscriptionInfo().isSubscribing
                    val isOnline = galleryViewModel.isNetworkAvailable.value == true
                    val convertToResizedJpeg = album.isResizeEnabled
                    val albumKey = album.token
                    val appName = galleryViewModel.appName
                    // The callback gets the album and FTP settings so each imported file can be
                    // handled with them; index 18 picks its behaviour.
                    val callback = ImportResultCallback(this, albumSetting, ftpSetting, 18)

                    // The manager is created, linked both ways with the use case, and given the
                    // use case's callback task before the launcher starts.
                    useCase.requestCode = totalCount
                    val importer = ImportFilesManager(useCase.application)
                    useCase.dialog = importer
                    useCase.pendingLoad = isSubscribing
                    useCase.sheet = callback
                    importer.listener = useCase.callbackTask

                    // IPTC data is attached only when the album setting asks for it and the preset
                    // key finds a stored preset; otherwise null is passed and files are imported
                    // without IPTC.
                    if (albumSetting.needsIPTC) {
                        val presetKey = albumSetting.iptcPresetKey
                        val preset = useCase.exporter.presetStore.findByKey(presetKey)
                        if (preset != null) {
                            iptcData = IptcExporter.toSmartDeviceIptc(preset)
                        }
                    }

                    val iptc = iptcData
                    GlobalScope.launch(Dispatchers.Main) {
                        ImportFilesLauncher(useCase, iptc, uris, outputUri, isOnline, convertToResizedJpeg, albumKey, appName).run()
                    }
                }
            }
        }
    }

    /**
     * Select mode flag; isSearchActive exposes it to the photo tap and long-press listeners.
     */
    @JvmField var isSelectionMode = false

    @JvmField var popupMenu: PopupMenu? = null
    /**
     * When set, the next create-time menu update shows select and hides deselect whatever is
     * selected; a non-create update clears it.
     */
    @JvmField var isPendingMenuUpdate = false

    /**
     * Shows exactly one of the select and deselect toolbar items: deselect when something is
     * selected, select when nothing is. Nothing happens if the activity has no toolbar or menu,
     * and then the pending flag also stays as it was.
     */
    fun updateToolbarMenu(create: Boolean) {
        val toolbar = activity?.findViewById<Toolbar>(R.id.tool_bar)
        toolbar?.menu?.let { menu ->
            if (create) {
                // Returns early without clearing the flag, so only a non-create update ends the
                // pending state.
                if (isPendingMenuUpdate) {
                    FragmentUtils.setItemsVisible(menu, R.id.action_deselect, false, R.id.action_select, true)
                    return
                }
                val handler = selectionHandler
                if (handler != null) {
                    val isEmpty = handler.getSelectedIds().isEmpty()
                    FragmentUtils.setItemsVisible(menu, R.id.action_deselect, !isEmpty, R.id.action_select, isEmpty)
                }
            } else {
                val handler = selectionHandler
                if (handler != null) {
                    val isEmpty = handler.getSelectedIds().isEmpty()
                    FragmentUtils.setItemsVisible(menu, R.id.action_deselect, !isEmpty, R.id.action_select, isEmpty)
                }
                isPendingMenuUpdate = false
            }
        }
    }

    /**
     * Sets the toolbar title to the album description, picks the screen orientation, shows the
     * one-time hint, and refreshes the grid when the screen returns from the INIT or ON_STOP
     * display state.
     */
    override fun onResume() {
        super.onResume()

        activity?.let { act ->
            act.findViewById<Toolbar>(R.id.tool_bar)?.run {
                title = galleryViewModel.connectionHandler?.description
            }
        }
        isFragmentResumed = false
        // Lock to portrait while one of these screens is open, otherwise follow the sensor.
        val cropFragment = activity?.supportFragmentManager?.findFragmentByTag("crop")
        // Checked in the order crop, IPTC edit, FTP upload. While a subscription screen is open
        // and none of the other three is, the orientation is left as it is.
        if (cropFragment != null) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            val iptcFragment = activity?.supportFragmentManager?.findFragmentByTag("iptc_edit")
            if (iptcFragment != null) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                val ftpUploadFragment = activity?.supportFragmentManager?.findFragmentByTag("ftp_upload")
                if (ftpUploadFragment != null) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    val subscriptionFragment =
                        activity?.supportFragmentManager?.findFragmentByTag("subscription")
                    if (subscriptionFragment == null) {
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }
        }

        // The hint is marked as shown before it becomes visible, so it appears only on the first
        // resume with this filter view model.
        if (overlayView != null && !listViewModel.galleryMessageShown) {
            listViewModel.markGalleryMessageShown()
            overlayView!!.visibility = View.VISIBLE
        }

        val displayState = galleryViewModel.galleryDisplayState
        // Both INIT and ON_STOP rescan the visible error items and move to ON_DISPLAYED, so the
        // next resume does not rescan; ON_FILE_PICKER and the other states leave things unchanged.
        when (displayState) {
            GalleryDisplayState.INIT -> {
                trackVisibleErrorItems()
                val viewModel = galleryViewModel
                viewModel.galleryDisplayState = GalleryDisplayState.ON_DISPLAYED
                viewModel.isGalleryRefreshed = false
            }

            GalleryDisplayState.ON_STOP -> {
                trackVisibleErrorItems()
                val viewModel = galleryViewModel
                viewModel.galleryDisplayState = GalleryDisplayState.ON_DISPLAYED
                viewModel.isGalleryRefreshed = false
            }

            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        if (isLayoutListenerAttached) {
            view?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Finds the grid items that show an FTP upload error whose error icon lies fully inside the
     * list, and asks the view model to refresh the FTP status of just those keys. Nothing is done
     * before the list and adapter exist, while the bottom sheet is expanded, or when no gallery
     * fragment is alive.
     */
    fun trackVisibleErrorItems() {
        if (!::recyclerView.isInitialized || selectionHandler == null || recyclerView.layoutManager == null) {
            return
        }
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            return
        }
        if (galleryViewModel.isFragmentAlive(DisplayedFragmentTagList.Gallery.tagList)) {
            // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
            // other layout manager throws here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // The list's own bounds in its parent; each icon rectangle below is built by adding
            // the icon's offsets to its item's offsets.
            val recyclerViewRect = Rect(
                recyclerView.left,
                recyclerView.top,
                recyclerView.right,
                recyclerView.bottom
            )
            val visibleErrorItemKeys = ArrayList<Long>()

            // Collect the keys of items whose FTP error icon is fully inside the list.
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                val itemView = layoutManager.findViewByPosition(position)
                if (itemView != null) {
                    val ftpButtonView = itemView.findViewById<ImageView>(R.id.file_ftp_button)
                    if (ftpButtonView != null) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                        val selectedItem = if (viewHolder != null) {
                            // Every holder in this list is expected to be a
                            // GalleryImageViewHolder; another holder type throws.
                            val galleryViewHolder = viewHolder as GalleryImageViewHolder
                            Pair(galleryViewHolder.baseFileName, galleryViewHolder.baseUploadStatus)
                        } else {
                            null
                        }
                        // A key of -1 marks an item without a usable file and is skipped.
                        if (selectedItem != null && selectedItem.first != -1L) {
                            var errorButtonRect: Rect? = null
                            if (ftpButtonView.visibility == View.VISIBLE
                                && selectedItem.second == SmartDeviceImageUploadStatus.ERROR) {
                                // Example: an item at left 0, top 900 with the icon at 10, 20, 58,
                                // 68 gives the rectangle 10, 920, 58, 968, which counts only if it
                                // lies wholly inside the list bounds.
                                errorButtonRect = Rect(
                                    itemView.left + ftpButtonView.left,
                                    itemView.top + ftpButtonView.top,
                                    itemView.left + ftpButtonView.right,
                                    itemView.top + ftpButtonView.bottom
                                )
                            }
                            if (errorButtonRect != null && recyclerViewRect.contains(errorButtonRect)) {
                                visibleErrorItemKeys.add(selectedItem.first)
                            }
                        }
                    }
                }
            }

            // The view model is called only when at least one key was found.
            if (visibleErrorItemKeys.isNotEmpty()) {
                galleryViewModel.refreshFtpErrorStatus(visibleErrorItemKeys)
            }
        }
    }

    /**
     * Sends a copy of the current image summaries to the filter view model for the album, so later
     * changes to this fragment's list do not reach it. It runs only after onCreateView has set the
     * coordinator layout and only when an album is present; the summary list must already be
     * loaded.
     */
    fun saveImageSummaries() {
        if (snackbarLayout != null) {
            val album = galleryViewModel.connectionHandler
            if (album != null) {
                listViewModel.refreshGallery(album.token, ArrayList(imageSummaryList))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (isLayoutListenerAttached) {
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts the selection adapter down with the fragment, not with its view.
        selectionHandler?.shutdown()
    }

    /**
     * Marks the gallery as not refreshed and rescans the visible error icons straight away.
     */
    fun exitSelectionMode() {
        galleryViewModel.isGalleryRefreshed = false
        trackVisibleErrorItems()
    }

    /**
     * Hides the hint and drops the reference, so later calls do nothing and onResume cannot show
     * it again.
     */
    fun hideOverlay() {
        val overlay = overlayView ?: return
        overlay.visibility = View.GONE
        overlayView = null
    }

    /**
     * Returns true only for a still JPEG or RAW image whose file resolves to an existing path and
     * whose pixel size can be read. The size is read from the bounds of the stream, without
     * decoding the pixels. BitmapFactory leaves -1 in both dimensions when the stream cannot be
     * read, so preview is allowed unless both are -1. An IOException leaves the size null and
     * gives false.
     */
    fun canPreviewImage(order: AlbumSummary): Boolean {
        val type = order.imageType
        var canPreview = false
        if (type == SmartDeviceImageType.STILL_JPEG || type == SmartDeviceImageType.RAW) {
            val uri = order.uri
            var imageStoragePath = U4_2.e(context, uri)
            // A null path is treated as empty, and an empty path counts as missing.
            if (imageStoragePath == null) {
                imageStoragePath = ""
            }
            if (if (imageStoragePath.isEmpty()) false else File(imageStoragePath).exists()) {
                val context = requireContext()
                var thumbnailSize: Point? = null
                if (type != SmartDeviceImageType.MOV && type != SmartDeviceImageType.MP4) {
                    try {
                        val contentResolver = context.contentResolver
                        if (contentResolver != null) {
                            val inputStream = contentResolver.openInputStream(uri)
                            if (inputStream != null) {
                                val options = BitmapFactory.Options().apply {
                                    inJustDecodeBounds = true // Read the size only, without decoding the bitmap
                                }
                                BitmapFactory.decodeStream(inputStream, null, options)
                                inputStream.close()
                                val orientation = order.exifOrientation
                                // The size is stored with width and height swapped unless the EXIF
                                // orientation is 6 or 8; only whether a size exists is used
                                // afterwards.
                                thumbnailSize = if (orientation != 6 && orientation != 8) {
                                    Point(options.outHeight, options.outWidth)
                                } else {
                                    Point(options.outWidth, options.outHeight)
                                }
                            }
                        }
                    } catch (e: IOException) {
                    }
                }
                val size = thumbnailSize
                if (size != null && (size.x != -1 || size.y != -1)) {
                    canPreview = true
                }
            }
        }
        return canPreview
    }

    /**
     * Writes the two flags into the in-memory filter category at position, then saves them for the
     * current album in a Realm transaction; position must be a valid index into the category list.
     * starred goes into enabled and in_import into visible, and the stored values are read back
     * from the item so memory and storage match.
     */
    fun updateItemFlags(position: Int, starred: Boolean, in_import: Boolean) {
        galleryViewModel.isGalleryRefreshed = false
        val filterItem = listViewModel.filterCategories[position]
        filterItem.apply {
            this.enabled = starred
            this.visible = in_import
        }
        listViewModel.filterCategories[position] = filterItem

        val album = galleryViewModel.connectionHandler
        if (album != null) {
            val viewModel = listViewModel
            val albumKey = album.token
            val starredValue = filterItem.enabled
            val importValue = filterItem.visible
            val category = filterItem.category
            val entity = CategoryFlagTransaction(albumKey, category, starredValue, importValue)
            viewModel.filteringUseCase.store.realm.executeTransaction(entity)
        }
    }

    /**
     * Sets one filter category's options and check state in the in-memory list the filter list
     * shows (a checked category is enabled).
     */
    fun setCategoryChecked(position: Int, items: ArrayList<String>, checked: Boolean) {
        val filterItem = listViewModel.filterCategories[position]
        filterItem.items = items
        filterItem.enabled = checked
    }

    var isCacheProcessing = false

    /** Select mode (isSelectionMode), read under this name by the photo tap and long-press listeners. */
    val isSearchActive get() = isSelectionMode

    /**
     * Sets the four action buttons from the types in the current selection. All four are disabled
     * first. A selection with any still JPEG or RAW image sets all four to enableState. A
     * selection with only MOV or MP4 videos sets share and delete, and share stays off unless some
     * item resolves to a file name. An empty or other selection leaves all four disabled. Example:
     * one RAW plus one MP4 takes the still-image branch, so all four follow enableState.
     */
    fun updateActionButtons(enableState: Boolean) {
        val selectedImages: List<AlbumSummary> = selectionHandler?.getSelectedItems() ?: emptyList()

        val hasStillImages = selectedImages.any {
            it.imageType == SmartDeviceImageType.STILL_JPEG || it.imageType == SmartDeviceImageType.RAW
        }
        val hasVideoImages = selectedImages.any {
            it.imageType == SmartDeviceImageType.MOV || it.imageType == SmartDeviceImageType.MP4
        }
        val allowSharing = selectedImages.any {
            (if (selectionHandler != null) selectionHandler!!.queryFileName(requireContext(), it) else null) != null
        }

        val buttons = listOf(imageIptc, imageUpload, imageShare, imageDelete)

        // Disable everything first, then enable what fits the selection.
        buttons.forEach {
            it.isEnabled = false
        }

        when {
            hasStillImages -> buttons.forEach {
                it.isEnabled = enableState
            }
            hasVideoImages -> {
                imageShare.isEnabled = enableState
                imageDelete.isEnabled = enableState
                if (!allowSharing) {
                    imageShare.isEnabled = false
                }
            }
            else -> return
        }
    }

    /**
     * Set in onCreateView; trackVisibleErrorItems checks isInitialized before using it.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var router: FragmentNavigator
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays uninitialized until the first load; onCreateOptionsMenu navigates back while it is
     * unset.
     */
    lateinit var imageSummaryList: ArrayList<AlbumSummary>

    /** The list, or null before its first load (the list observer counts a missing list as empty). */
    val imageSummaryListOrNull: ArrayList<AlbumSummary>?
        get() = if (::imageSummaryList.isInitialized) imageSummaryList else null

    /**
     * Creates the router, the import, share and connection helpers and the view model factory from
     * the activity component, registers both activity result launchers, and listens for the IPTC
     * paste dialog result. These must exist before onCreateView and the menu callbacks run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val activityComponent = componentHolder.component
        router = activityComponent.createRouter()
        ptpImageConnectionUseCase = activityComponent.module.ptpImageConnectionUseCaseProvider.get() as ImageController
        val application = requireActivity().application as NorvabexApplication
        val iptcExporter = activityComponent.module.deviceProvider.get() as IptcExporter
        // The import use case is built here once and reused for every import started from
        // onActivityResult.
        importFilesUseCase = ViewStateHolder(iptcExporter, FtpSettingRepository(2), application)
        io.realm.Realm.getDefaultInstance().close()
        viewModelFactory = activityComponent.createViewModelFactory()
        shareImageUseCase = DeviceInfoHelper(14)
        shareActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultListener(this, 0)
        )

        albumSettingActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultListener(this, 1)
        )

        setFragmentResultListener("iptc_paste_dialog_check", DialogResultHandler(12, this))
    }

    /**
     * Enables or disables the four select-by-type items unless the view model locks the select
     * menu, in which case they keep their state.
     */
    fun setShareMenuEnabled(menu: Menu, z: Boolean) {
        if (!galleryViewModel.isSelectMenuLocked()) {
            menu.findItem(R.id.action_select_none).isEnabled = z
            menu.findItem(R.id.action_select_all).isEnabled = z
            menu.findItem(R.id.action_select_error).isEnabled = z
            menu.findItem(R.id.action_select_completed).isEnabled = z
        }
    }

    /**
     * Hooks the menu to three view model events and enables the select items only when filtered
     * results exist. The enableActionButtons observer is tied to the fragment's lifecycle rather
     * than the view's, so the previous one is removed first to keep one per menu. If the summary
     * list was never loaded, the screen navigates back and the select items are left as inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        actionButtonsMenuObserver?.let { galleryViewModel.enableActionButtons.removeObserver(it) }
        val menuObserver = MenuVisibilityObserver(this, menu, 0)
        actionButtonsMenuObserver = menuObserver
        galleryViewModel.enableActionButtons.observe(this, menuObserver)
        galleryViewModel.menuRefreshEvent.observe(viewLifecycleOwner, MenuVisibilityObserver(this, menu, 1))
        galleryViewModel.menuSelectionEvent.observe(viewLifecycleOwner, MenuVisibilityObserver(this, menu, 2))
        if (!::imageSummaryList.isInitialized) {
            router.navigateBack()
            return
        }
        val imageList = listViewModel.filteredResult.value as List<*>?
        setShareMenuEnabled(menu, !imageList.isNullOrEmpty())
    }

    lateinit var importFilesUseCase: ViewStateHolder

    /**
     * The observer currently attached for the latest menu; replaced each time the options menu is
     * created.
     */
    private var actionButtonsMenuObserver: MenuVisibilityObserver? = null

    /**
     * Inflates the layout, wires each action view to TopActionClickListener with its own index,
     * sets up the switch, the bottom sheet and the one-time hint, loads the album's saved filters,
     * and then observes the view model events that fill the grid. The bottom sheet starts hidden,
     * matching the state resetBottomSheet restores.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val fragmentBinding = GalleryBinding.inflate(inflater, group, false)
        fragmentBinding.lifecycleOwner = this

        // Create both view models before the views start observing them.
        galleryViewModel
        listViewModel

        val galleryView = fragmentBinding.root

        recyclerView = galleryView.findViewById<RecyclerView>(R.id.gallery_recycler_view)
        val filterTextView = galleryView.findViewById<TextView>(R.id.text_filter)
        contentLayout = galleryView.findViewById(R.id.gallery_list_layout)
        val emptyView = galleryView.findViewById<ConstraintLayout>(R.id.camera_left_information)
        emptyLayout = emptyView
        // Listener indices: 0 upload, 1 delete, 2 IPTC, 3 share, 4 action button, 5 empty layout,
        // 6 layout toggle, 7 IPTC files.
        emptyView?.setOnClickListener(TopActionClickListener(this, 5))

        val uploadView = galleryView.findViewById<View>(R.id.image_upload)
        uploadView.setOnClickListener(TopActionClickListener(this, 0))
        imageUpload = uploadView
        val deleteView = galleryView.findViewById<View>(R.id.image_delete)
        deleteView.setOnClickListener(TopActionClickListener(this, 1))
        imageDelete = deleteView
        val iptcView = galleryView.findViewById<View>(R.id.image_iptc)
        iptcView.setOnClickListener(TopActionClickListener(this, 2))
        imageIptc = iptcView
        imageShare = galleryView.findViewById<View>(R.id.image_share)
        imageShare.setOnClickListener(TopActionClickListener(this, 3))

        emptyMessageView = galleryView.findViewById<TextView>(R.id.text_fully_empty)
        itemCountText = galleryView.findViewById<TextView>(R.id.text_filtering_num)
        val button = galleryView.findViewById<Button>(R.id.action_button)
        actionButton = button
        button?.setOnClickListener(TopActionClickListener(this, 4))

        val switch = galleryView.findViewById<Switch>(R.id.view_group_new)
        switchView = switch
        switch?.apply {
            setOnLongClickListener(NoOpLongClickListener())
            // The switch gets a no-op long click listener, a listener that updates the filter text
            // when it is toggled, and its own touch listener.
            setOnCheckedChangeListener(ShowOriginalToggleListener(this@GalleryActionsFragment, this, filterTextView))
            setOnTouchListener(SwitchTouchListener(this, 1))
        }
        galleryViewModel.compressionLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, filterTextView, 5))
        galleryViewModel.enableActionButtons.observe(viewLifecycleOwner, GalleryObserver(this, 3))
        galleryViewModel.actionButtonState.observe(viewLifecycleOwner, GalleryObserver(this, 4))

        val coordinatorLayout = galleryView.findViewById<CoordinatorLayout>(R.id.main_content)
        snackbarLayout = coordinatorLayout
        coordinatorLayout?.visibility = View.VISIBLE

        galleryView.findViewById<TextView>(R.id.toggle_layout)?.setOnClickListener(TopActionClickListener(this, 6))
        galleryView.findViewById<TextView>(R.id.iptc_files).setOnClickListener(TopActionClickListener(this, 7))

        bottomSheet = galleryView.findViewById<View>(R.id.bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetScrollView = galleryView.findViewById<NestedScrollView>(R.id.bottom_sheet_scroll)
        sheetSpacer = galleryView.findViewById<View>(R.id.sheet_spacer)
        sheetRecyclerView = galleryView.findViewById<RecyclerView>(R.id.sheet_recycler_view)
        if (!listViewModel.galleryMessageShown) {
            val overlay = galleryView.findViewById<TextView>(R.id.fullscreen_overlay)
            overlayView = overlay
            if (overlay != null) {
                // On narrow screens, fit the hint to the shorter screen side minus 42dp.
                val screenWidth = if (resources.displayMetrics.heightPixels > resources.displayMetrics.widthPixels) {
                    resources.displayMetrics.widthPixels
                } else {
                    resources.displayMetrics.heightPixels
                }
                if (screenWidth < (342 * resources.displayMetrics.density).toInt()) {
                    val layoutParams = overlay.layoutParams
                    layoutParams.width = screenWidth - (42 * resources.displayMetrics.density).toInt()
                    overlay.layoutParams = layoutParams
                }
            }
        }

        galleryViewModel.galleryRefreshEvent.observe(viewLifecycleOwner, GalleryObserver(this, 0))

        val album = galleryViewModel.connectionHandler
        if (album != null) {
            val viewModel = listViewModel
            val albumKey = album.token
            // Load the saved filter settings of the album.
            if (albumKey.isNotEmpty()) {
                val filterRepository = viewModel.filteringUseCase
                val filterSetting = filterRepository.loadFilterState(albumKey)
                val filterItems = filterRepository.buildCategories(filterSetting, false)
                viewModel.filterCategories = filterItems
                viewModel.filterStates = filterRepository.buildDetailGroups(filterSetting, filterItems)
            }
        }

        // The filtered results and album change observers are attached last, after the filter
        // categories for the album are loaded.
        listViewModel.filteredResult.observe(viewLifecycleOwner, GalleryObserver(this, 1))
        galleryViewModel.albumChangedEvent.observe(viewLifecycleOwner, GalleryObserver(this, 2))
        return galleryView
    }
}
