/*
 * Shows the images of the open album one at a time in a horizontal, snapping list, and keeps an
 * info line, three status icons, five tool icons and the options menu in step with whichever item
 * is snapped into view. Views, adapter and LiveData observers are built in onCreateView only when
 * the view model has an open album, and onResume restarts the app when that setup was skipped.
 * getCurrentSummary maps the snap position to an entry of summaryList. bindImageInfo turns that
 * entry into the subtitle, the info text, the tool-area state and the status icons. The fields
 * currentImageId, isViewReady, imageSizeKnown and fileExists are shared state that decide whether
 * each status icon may change, and menu taps share a flag on MediaUtils.
 */
package com.belvelia.norvabex.presentation.top.detail

import callback.FragmentCallback
import app.camera.CameraConnectViewModel
import app.camera.DialogLaunchTask
import app.camera.FragmentNavigator
import app.util.FragmentUtils
import app.util.RecyclerViewSnapUtils
import app.binding2.TrailerBinding
import app.viewmodel.ViewModelFactory
import app.gallery.ui.GalleryFilterViewModel
import app.device.DeviceInfoHelper
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.data.AlbumSummary
import app.data.DialogConfig
import app.data.ItemFlags
import app.capture.ImageListAdapter
import app.capture.PagerObserver2
import app.capture.PagerClickListener
import pager.PagerMenuObserver
import launcher.ResultListener
import app.capture.PagerObserver
import app.capture.PagerViewModelProvider
import app.capture.SnapScrollListener
import app.album.settings.DialogResultHandler
import app.realm.store.FlagSetterTransaction
import app.crop.ui.CropFragment
import app.camera.session.ImageController
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.MediaExtractor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import io.realm.Realm
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PagerFragment : CropFragment() {

    /**
     * Each state fixes the enabled flag of all five tool icons in applyToolAreaState.
     * toToolAreaState picks a state from the image type, and bindImageInfo uses DISABLE instead
     * while an upload is waiting or running.
     */
    enum class ToolAreaState {
        ENABLE,
        DISABLE,
        ONLY_DELETE_ENABLE,
        UPLOAD_DELETE_ENABLE,
        ENABLE_RAW,
        ENABLE_VIDEO
    }

    /**
     * Resolved on first access through the viewModel getter, which casts the value to
     * CameraConnectViewModel.
     */
    val viewModelLazy = lazy(PagerViewModelProvider(this, 0))
    /**
     * Read once in onCreateView and cast to GalleryFilterViewModel so that its filtered result can
     * be observed.
     */
    val filterViewModelLazy = lazy(PagerViewModelProvider(this, 1))
    /**
     * Taken from the "image_index" argument in onCreate. getInt yields 0 when the bundle lacks the
     * key, so 0 is also the fallback.
     */
    var imageIndex: Int = 0
    lateinit var recyclerView: RecyclerView
    lateinit var textImageInfo: TextView
    lateinit var ftpStatus: ImageView
    lateinit var iptcStatus: ImageView
    lateinit var editStatus: ImageView
    lateinit var imageUpload: ImageView
    lateinit var imageDelete: ImageView
    lateinit var imageCrop: ImageView
    lateinit var iptcEditImage: ImageView
    lateinit var imageShare: ImageView
    lateinit var router: FragmentNavigator
    lateinit var dataRepository: ViewModelFactory
    lateinit var ptpImageConnectionUseCase: ImageController
    lateinit var imageCache: DeviceInfoHelper
    /**
     * One helper serves both the attachment in onCreateView and every findSnapPosition call, so
     * each position read refers to the attached list.
     */
    val snapHelper = PagerSnapHelper()
    /**
     * Stays null until onCreateView gets past the open-album check.
     */
    var adapter: ImageListAdapter? = null
    // 現在のサマリリスト
    var summaryList: List<AlbumSummary> = listOf()
    // 現在選択中のイメージ
    var currentImageId: Long = -1
    /**
     * Gate for updateFtpStatus, updateIptcStatus and updateEditStatus: while it is false, each of
     * them hides its icon. retryFailedUpload runs only when it is true or when its caller passes
     * true.
     */
    var isViewReady: Boolean = false
    /**
     * When true, bindImageInfo leaves the toolbar subtitle untouched. onResume clears it, so the
     * first bind after resuming always sets the file name.
     */
    var fileNameSuppressed: Boolean = false
    /**
     * Set by bindImageInfo: false when the file is missing, and true once the size lookup has run,
     * whatever that lookup returned. updateFtpStatus hides the FTP icon while it is false.
     */
    var imageSizeKnown: Boolean = false
    var isInfoShown: Boolean = false
    /**
     * Holds the open album taken from connectionHandler in onCreateView, and is initialized only
     * on the path that also sets up the views.
     */
    lateinit var dialogConfig: DialogConfig
    /**
     * Result of the last file check in bindImageInfo; it is also false when no path could be
     * resolved. updateIptcStatus and updateEditStatus hide their icons while it is false.
     */
    var fileExists: Boolean = false
    /**
     * Without the JvmName, this property's getter would clash with the getCurrentSummary()
     * function, which has the same JVM name and no parameters. Only getCurrentSummary assigns it,
     * and only when a snap position is found, so isImageMetadataMissing throws if it reads the
     * property before that.
     */
    @get:JvmName("currentSummaryValue") lateinit var currentSummary: AlbumSummary
    var recordedTime: Long = 0L
    // Set by the pager's observer; the next list update then scrolls to the image recordedTime names.
    var shouldScrollToRecorded: Boolean = false

    /**
     * Registered in onCreate only when the fragment has arguments, so it stays null otherwise.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Opened in onCreate, then closed and cleared in onDestroy, which ties the instance to the
     * fragment's lifetime.
     */
    private var realm: Realm? = null


    /**
     * Takes the view-model factory, router and image controller from the component before any view
     * exists, so onCreateView, onResume and the menu handlers can rely on them.
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected on this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val component = componentHolder.component
        dataRepository = component.createViewModelFactory()
        router = component.createRouter()
        ptpImageConnectionUseCase = component.module.ptpImageConnectionUseCaseProvider.get() as ImageController
        realm = Realm.getDefaultInstance()
        imageCache = DeviceInfoHelper(14)
        val args = arguments
        // args?.getInt gives a non-null Int whenever arguments exist, so index is null only when
        // the fragment was created without a bundle.
        val index: Int? = args?.getInt("image_index")
        if (index != null) {
            imageIndex = index
            // The result listener and the activity-result launcher are registered here, during
            // onCreate, because the AndroidX result API requires registration before the fragment
            // is started.
            setFragmentResultListener("voice_play", DialogResultHandler(10, this))
            activityResultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultListener(2))
        }
    }

    override fun onDestroy() {
        // Closes the instance opened in onCreate before the superclass teardown. Once the field is
        // null, a repeated realm?.close() does nothing.
        realm?.close()
        realm = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TrailerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // When the open album (connectionHandler) is null, the bare root is returned and none of the lateinit views, the
        // adapter or the observers are set up. onResume detects this state.
        val config = viewModel.connectionHandler ?: return binding.root
        val root = binding.root
        dialogConfig = config
        textImageInfo = root.findViewById(R.id.NXSCROLL_IMAGE_INFO)
        ftpStatus = root.findViewById(R.id.NXSCROLL_FTP_STATUS)
        iptcStatus = root.findViewById(R.id.NXSCROLL_IPTC_STATUS)
        iptcEditImage = root.findViewById(R.id.NXSCROLL_ICON_IPTC)
        editStatus = root.findViewById(R.id.NXSCROLL_EDIT_STATUS)
        val list = root.findViewById<RecyclerView>(R.id.NXSCROLL_IMAGE_LIST)
        // Item changes cannot alter the list's own size, so RecyclerView can skip relaying out the
        // list itself when items change.
        list.setHasFixedSize(true)
        list.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // The adapter gets the view lifecycle scope, so its coroutines end with the view. The
        // compact flag is true only when isCompactMode holds true; a null value counts as false.
        val adapter = ImageListAdapter(getViewLifecycleOwner().lifecycleScope, viewModel.isCompactMode.getValue() == true)
        this.adapter = adapter
        list.setAdapter(adapter)
        val helper = snapHelper
        // PagerSnapHelper makes the horizontal list settle on one item after each fling, which is
        // what lets the snap position stand for the current image.
        helper.attachToRecyclerView(list)
        list.addOnScrollListener(
            SnapScrollListener(
                helper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                FragmentCallback(21, this),
            ),
        )
        // recyclerView is assigned only here, so its isInitialized check in onResume tells whether
        // this setup ran.
        recyclerView = list

        imageUpload = root.findViewById<ImageView>(R.id.NXSCROLL_ICON_UPLOAD)
        imageUpload.setOnClickListener(PagerClickListener(this, 1))
        iptcEditImage.setOnClickListener(PagerClickListener(this, 2))
        imageDelete = root.findViewById<ImageView>(R.id.NXSCROLL_ICON_DELETE)
        imageDelete.setOnClickListener(PagerClickListener(this, 3))
        imageCrop = root.findViewById<ImageView>(R.id.IMAGESEL_ICON_CROP)
        imageCrop.setOnClickListener(PagerClickListener(this, 4))
        imageShare = root.findViewById<ImageView>(R.id.IMAGESEL_ICON_SHARE)
        imageShare.setOnClickListener(PagerClickListener(this, 0))
        (filterViewModelLazy.value as GalleryFilterViewModel).filteredResult.observe(getViewLifecycleOwner(), PagerObserver(this, 0))
        viewModel.connectionStateLiveData.observe(getViewLifecycleOwner(), PagerObserver(this, 1))
        viewModel.sentImageIdListLiveData.observe(getViewLifecycleOwner(), PagerObserver(this, 2))
        viewModel.uploadStateLds.observe(getViewLifecycleOwner(), PagerObserver(this, 3))
        viewModel.downloadStateLds.observe(getViewLifecycleOwner(), PagerObserver(this, 4))
        viewModel.menuToggleState.observe(getViewLifecycleOwner(), PagerObserver(this, 5))
        viewModel.selectedImageId.observe(getViewLifecycleOwner(), PagerObserver(this, 6))
        return root
    }

    /**
     * Hides the info, notification, apply, select and deselect items. It then binds the touch and
     * swipe items to touchModeState and isWifiEnabledLive, and the cancel-upload and delete items
     * to menuToggleState.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.NXACTION_INFO, false)
        FragmentUtils.setItemsVisible(menu, R.id.action_notification_list_5e, false, R.id.action_notification_list_5d, false)
        FragmentUtils.setItemsVisible(menu, R.id.action_apply, false, R.id.action_select, false)
        FragmentUtils.setItemsVisible(menu, R.id.action_deselect, false, R.id.action_notification_list_50, false)
        val touchMenuItem = menu.findItem(R.id.NX_IMAGE_TOUCH)
        val swipeMenuItem = menu.findItem(R.id.NX_IMAGE_SWIPE)
        viewModel.touchModeState.observe(
            getViewLifecycleOwner(),
            PagerObserver2(this, touchMenuItem, swipeMenuItem, 0),
        )
        viewModel.isWifiEnabledLive.observe(
            getViewLifecycleOwner(),
            PagerObserver2(this, touchMenuItem, swipeMenuItem, 1),
        )
        val uploadMenuItem = menu.findItem(R.id.NX_CANCEL_UPLOAD)
        val deleteMenuItem = menu.findItem(R.id.NX_DELETE)
        viewModel.menuToggleState.observe(getViewLifecycleOwner(), PagerMenuObserver(uploadMenuItem, deleteMenuItem, 0))
    }

    /**
     * Each handling branch sets MediaUtils.frameRateLoading before any other check, so even a tap
     * that ends early still sets it. Each also launches SleepDispatchCoroutine with 400L on the
     * main dispatcher.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == R.id.NX_CANCEL_UPLOAD || itemId == R.id.NX_DELETE) {
            // A tap is handled only while MediaUtils.frameRateLoading is false. A locked tap falls
            // through and returns false.
            if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                // Flips menuToggleState and stores the new value in the first ItemFlags record,
                // creating a default record when none exists. postValue delivers the flipped value
                // to observers later, on the main thread. A null current value leaves both the
                // store and the LiveData as they were.
                val pagerViewModel = viewModel
                val value = pagerViewModel.menuToggleState.getValue()
                if (value != null) {
                    val enabled = !value
                    val repository = pagerViewModel.lanvoToRepository.realm
                    val realm = repository.realm
                    val flags = realm.where(ItemFlags::class.java).findFirst()
                    if (flags == null) {
                        val newFlags = repository.createDefaultRecord()
                        realm.executeTransaction(FlagSetterTransaction(newFlags, enabled, 2))
                    } else {
                        realm.executeTransaction(FlagSetterTransaction(flags, enabled, 3))
                    }
                    pagerViewModel.menuToggleState.postValue(enabled)
                }
                // Runs even when the toggle value was null. Passing true makes retryFailedUpload
                // check the snapped image regardless of isViewReady.
                if (item.getItemId() == R.id.NX_CANCEL_UPLOAD) {
                    retryFailedUpload(shouldRestartConnection = true)
                }
                return true
            }
        } else if (itemId == R.id.NX_IMAGE_TOUCH && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            // Every early exit below returns true, so the tap counts as handled even when nothing
            // opens. That happens when there is no summary, the voice memo path is empty, the list
            // is still scrolling (scroll state not idle) or the file is missing.
            val summary = getCurrentSummary()
            val filePath = summary?.voiceMemoPath ?: return true
            if (filePath.length == 0) {
                return true
            }
            if (recyclerView.getScrollState() != 0) {
                return true
            }
            // For a missing file, the NXSCROLL_MSG_NO_DEVICE string is passed to U4_2.m with the
            // activity, and only when both getActivity calls return an activity.
            if (!CameraConnectViewModel.fileExists(filePath)) {
                val activity = getActivity()
                if (activity != null) {
                    val errorMessage = activity.getString(R.string.NXSCROLL_MSG_NO_DEVICE)
                    if (errorMessage != null) {
                        val activity = getActivity()
                        if (activity != null) {
                            U4_2.m(activity, errorMessage)
                        }
                    }
                }
                return true
            }
            // Posts true to isWifiEnabledLive before the dialog task is queued on the UI thread
            // with the memo path and the top router.
            viewModel.isWifiEnabledLive.postValue(true)
            val pagerViewModel = viewModel
            if (filePath.length > 0) {
                val navigator = pagerViewModel.topRouter
                navigator.activity.runOnUiThread(
                    DialogLaunchTask(filePath, navigator, 0),
                )
            }
            return true
        } else if (itemId == R.id.NXACTION_INFO && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            return false
        }
        return false
    }

    /**
     * fileNameSuppressed is reset first, so the bind below sets the subtitle again. When
     * onCreateView skipped its setup, router.restartApp() is called instead of touching any
     * lateinit view.
     */
    override fun onResume() {
        super.onResume()
        fileNameSuppressed = false
        if (!this::recyclerView.isInitialized) {
            router.restartApp()
        } else {
            // Rebinds the snapped image so the info text and icons reflect anything that changed
            // while paused. currentImageId is set before bindImageInfo so that the status updates
            // accept this summary.
            val position = RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView)
            if (position != -1) {
                val summary = getCurrentSummary()
                if (summary != null) {
                    currentImageId = summary.id
                    bindImageInfo(summary, false)
                }
            }
            // Portrait (orientation 1) is requested while a "crop", "iptc_edit" or "ftp_upload"
            // fragment is present, checked in that order. If none of those and no "subscription"
            // fragment is present, the orientation becomes unspecified (-1). If only
            // "subscription" is present, the orientation is left unchanged.
            val activity = getActivity()
            val cropFragment = if (activity != null) {
                val fm = activity.supportFragmentManager
                if (fm != null) {
                    fm.findFragmentByTag("crop")
                } else {
                    null
                }
            } else {
                null
            }
            if (cropFragment != null) {
                val activity = getActivity()
                if (activity != null) {
                    activity.setRequestedOrientation(1)
                }
            } else {
                val activity = getActivity()
                val iptcEditFragment = if (activity != null) {
                    val fm = activity.supportFragmentManager
                    if (fm != null) {
                        fm.findFragmentByTag("iptc_edit")
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (iptcEditFragment != null) {
                    val activity = getActivity()
                    if (activity != null) {
                        activity.setRequestedOrientation(1)
                    }
                } else {
                    val activity = getActivity()
                    val ftpFragment = if (activity != null) {
                        val fm = activity.supportFragmentManager
                        if (fm != null) {
                            fm.findFragmentByTag("ftp_upload")
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (ftpFragment != null) {
                        val activity = getActivity()
                        if (activity != null) {
                            activity.setRequestedOrientation(1)
                        }
                    } else {
                        val activity = getActivity()
                        val subscriptionFragment = if (activity != null) {
                            val fm = activity.supportFragmentManager
                            if (fm != null) {
                                fm.findFragmentByTag("subscription")
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (subscriptionFragment == null) {
                            val activity = getActivity()
                            if (activity != null) {
                                activity.setRequestedOrientation(-1)
                            }
                        }
                    }
                }
            }
            // Runs on every resume that has a view, after the orientation choice.
            viewModel.setConnectPending(true)
        }
    }

    /**
     * Posts false to connectionStateLiveData and true to imageSizeLiveData. postValue delivers
     * them after onPause returns, not within it.
     */
    override fun onPause() {
        super.onPause()
        val pagerViewModel = viewModel
        pagerViewModel.connectionStateLiveData.postValue(false)
        pagerViewModel.imageSizeLiveData.postValue(true)
        val activity = getActivity()
        if (activity != null) {
            U4_2.a(activity)
        }
    }

    /**
     * Each read goes through viewModelLazy, so the instance is created once and shared by every
     * caller in this class.
     */
    val viewModel: CameraConnectViewModel
        get() {
            return viewModelLazy.value as CameraConnectViewModel
        }

    /**
     * Visibility 8 is View.GONE, so the three status icons drop out of the layout and the info
     * line is emptied.
     */
    fun clearStatusViews() {
        ftpStatus.setVisibility(8)
        iptcStatus.setVisibility(8)
        editStatus.setVisibility(8)
        textImageInfo.setText("")
    }

    /**
     * The snapped item wins. With no snap position, the method falls back to the first entry
     * without updating currentSummary. The index is clamped to the last entry: with 3 summaries
     * and snap position 5, it reads index 2. An empty list yields null.
     */
    fun getCurrentSummary(): AlbumSummary? {
        if (summaryList.isEmpty()) {
            return null
        }
        val snapPosition = RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView)
        if (snapPosition == -1) {
            return summaryList[0]
        }
        val index = minOf(snapPosition, summaryList.size - 1)
        currentSummary = summaryList[index]
        return summaryList[index]
    }

    /**
     * Resolves a path from the summary URI, sets the subtitle, then takes one of three paths: file
     * missing, size readable, or size unreadable. Each path sets the tool area and some of the
     * status icons. force reaches updateFtpStatus only on the readable path, where it can lead to
     * removeUploadId for an ERROR status.
     */
    fun bindImageInfo(summary: AlbumSummary, force: Boolean) {
        val uri = summary.uri
        val filePath = U4_2.e(getContext(), uri) ?: ""
        val fileName: String
        if (filePath.length == 0) {
            fileName = ""
            fileExists = false
        } else {
            fileExists = File(filePath).exists()
            // The name is the text after the last slash, so "a/b/IMG_1.JPG" gives "IMG_1.JPG". A
            // path with no slash gives the whole path, since lastIndexOf returns -1.
            val separatorIndex = filePath.lastIndexOf("/")
            fileName = filePath.substring(separatorIndex + 1)
        }
        if (!fileNameSuppressed) {
            router.setSubtitleText(fileName)
        }
        // For a missing file, only deletion can stay enabled, and an active upload disables
        // everything. retryFailedUpload(true) then checks the snapped image for an upload error.
        if (!fileExists) {
            clearStatusViews()
            val upload = summary.uploadStatus
            if (upload.isUploadInProgress()) {
                applyToolAreaState(ToolAreaState.DISABLE)
            } else {
                applyToolAreaState(ToolAreaState.ONLY_DELETE_ENABLE)
            }
            imageSizeKnown = false
            retryFailedUpload(shouldRestartConnection = true)
            return
        }
        // requireContext throws when the fragment is detached. imageSizeKnown becomes true even
        // when getImageSize returns null.
        val size = getImageSize(requireContext(), summary)
        imageSizeKnown = true
        val imageType = summary.imageType
        // BitmapFactory leaves both bounds at -1 when it cannot decode, so this branch needs a
        // size with at least one known dimension.
        if (size != null && (size.x != -1 || size.y != -1)) {
            val upload = summary.uploadStatus
            if (upload.isUploadInProgress()) {
                applyToolAreaState(ToolAreaState.DISABLE)
            } else {
                applyToolAreaState(imageType.toToolAreaState())
            }
            val infoView = textImageInfo
            val isVideo = imageType == SmartDeviceImageType.MOV || imageType == SmartDeviceImageType.MP4
            // Builds the date, the dimensions, the frame rate and duration (video only) and the
            // file size. For stills it adds a second line with model, shutter speed, aperture and
            // ISO. Example: a still with x=3000, y=4000 and 2,516,582 bytes gives "<captureDate>,
            // 4000x3000, 2.4MB", then a newline and the detail fields.
            val stringBuilder = StringBuilder()
            val imageDetail = ptpImageConnectionUseCase.getImageDetail(summary.id)
            if (isVideo) {
                val shotDate = summary.date
                stringBuilder.append(if (shotDate != null) {
                    // Videos use the summary date formatted in the default time zone, or "-" when
                    // the date is null. Stills use the detail's capture date and skip it when that
                    // is null.
                    val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    formatter.setTimeZone(TimeZone.getDefault())
                    formatter.format(shotDate)
                } else {
                    "-"
                })
                stringBuilder.append(", ")
            } else {
                val detailValue = imageDetail?.captureDate
                if (detailValue != null) {
                    stringBuilder.append(detailValue)
                    stringBuilder.append(", ")
                }
            }
            // Any exception stops the text where it was; everything appended before it is still
            // shown.
            try {
                // RAW images of the HLG raw type show no dimensions. y is printed before x because
                // getImageSize puts the width in y, except for orientations 6 and 8, where it
                // swaps the pair.
                if (!(imageType == SmartDeviceImageType.RAW && summary.rawType == SmartDeviceImageRawType.HLG)) {
                    stringBuilder.append(size.y)
                    stringBuilder.append("x")
                    stringBuilder.append(size.x)
                    if (isVideo) {
                        stringBuilder.append(" ")
                    } else {
                        stringBuilder.append(", ")
                    }
                }
                val contentUri = summary.uri
                if (isVideo) {
                    val moviePath = MediaUtils.getFilePath(requireContext(), contentUri)
                    if (moviePath != null && moviePath.length != 0) {
                        val frameRate = MediaUtils.getMovieFrameRate(moviePath)
                        val duration = MediaUtils.getMovieDuration(moviePath)
                        stringBuilder.append(frameRate)
                        stringBuilder.append(", ")
                        stringBuilder.append(duration)
                        stringBuilder.append(", ")
                    }
                }
                // A null context or resolver gives 0, which is shown as "0.0KB". use closes the
                // descriptor once statSize has been read.
                val fileSize = getContext()?.getContentResolver()?.openFileDescriptor(contentUri, "r")?.use { it.statSize } ?: 0L
                stringBuilder.append(formatFileSize(fileSize))
                if (!isVideo) {
                    stringBuilder.append('\n')
                    if (imageDetail != null) {
                        stringBuilder.append(imageDetail.modelName)
                        stringBuilder.append(", ")
                        stringBuilder.append(imageDetail.shutterSpeed)
                        stringBuilder.append(", ")
                        stringBuilder.append(imageDetail.aperture)
                        stringBuilder.append(", ")
                        stringBuilder.append(imageDetail.isoSensitivity)
                    }
                }
            } catch (e: Exception) {
                // do nothing
            }
            val metadataText = stringBuilder.toString()
            infoView.setText(metadataText)
            // The three status updates run after the text is set, and each applies its own gates.
            // A summary that is not the current image therefore leaves the FTP and IPTC icons as
            // they were.
            updateFtpStatus(summary, force)
            updateIptcStatus(summary)
            updateEditStatus(summary)
            return
        }
        // Size unreadable: the status views are cleared. Videos keep share and delete, other types
        // keep upload and delete, and an active upload disables all. Only the FTP icon is updated,
        // without force.
        clearStatusViews()
        val upload = summary.uploadStatus
        if (upload.isUploadInProgress()) {
            applyToolAreaState(ToolAreaState.DISABLE)
        } else if (imageType == SmartDeviceImageType.MOV || imageType == SmartDeviceImageType.MP4) {
            applyToolAreaState(ToolAreaState.ENABLE_VIDEO)
        } else {
            applyToolAreaState(ToolAreaState.UPLOAD_DELETE_ENABLE)
        }
        updateFtpStatus(summary, force = false)
    }

    /**
     * Only ENABLE turns crop on, and only DISABLE turns delete off. Upload is off for DISABLE,
     * ONLY_DELETE_ENABLE and ENABLE_VIDEO. IPTC editing is on only for ENABLE and ENABLE_RAW, and
     * share is on for ENABLE, ENABLE_RAW and ENABLE_VIDEO.
     */
    fun applyToolAreaState(toolState: ToolAreaState) {
        when (toolState) {
            ToolAreaState.ENABLE -> {
                imageUpload.setEnabled(true)
                imageCrop.setEnabled(true)
                iptcEditImage.setEnabled(true)
                imageDelete.setEnabled(true)
                imageShare.setEnabled(true)
            }

            ToolAreaState.DISABLE -> {
                imageUpload.setEnabled(false)
                imageCrop.setEnabled(false)
                iptcEditImage.setEnabled(false)
                imageDelete.setEnabled(false)
                imageShare.setEnabled(false)
            }

            ToolAreaState.ONLY_DELETE_ENABLE -> {
                imageUpload.setEnabled(false)
                imageCrop.setEnabled(false)
                iptcEditImage.setEnabled(false)
                imageDelete.setEnabled(true)
                imageShare.setEnabled(false)
            }

            ToolAreaState.UPLOAD_DELETE_ENABLE -> {
                imageUpload.setEnabled(true)
                imageCrop.setEnabled(false)
                iptcEditImage.setEnabled(false)
                imageDelete.setEnabled(true)
                imageShare.setEnabled(false)
            }

            ToolAreaState.ENABLE_RAW -> {
                imageUpload.setEnabled(true)
                imageCrop.setEnabled(false)
                iptcEditImage.setEnabled(true)
                imageDelete.setEnabled(true)
                imageShare.setEnabled(true)
            }

            ToolAreaState.ENABLE_VIDEO -> {
                imageUpload.setEnabled(false)
                imageCrop.setEnabled(false)
                iptcEditImage.setEnabled(false)
                imageDelete.setEnabled(true)
                imageShare.setEnabled(true)
            }
        }
    }

    /**
     * Hidden while the view is not ready or imageSizeKnown is false. A summary other than
     * currentImageId is ignored, so updates for any other item cannot change the icon. With force,
     * an ERROR status calls removeUploadId when hasFragmentsWithTags finds the Pager tag list, yet
     * the icon still shows the error drawable from the local status. UNKNOWN and FAILED reach else
     * and leave the icon as it was.
     */
    fun updateFtpStatus(summary: AlbumSummary, force: Boolean) {
        if (!isViewReady || !imageSizeKnown) {
            ftpStatus.setVisibility(8)
        } else if (summary.id != currentImageId) {
            // 現在表示中の画像と異なる場合は何もしない
        } else {
            val uploadStatus = summary.uploadStatus
            if (force && uploadStatus == SmartDeviceImageUploadStatus.ERROR &&
                viewModel.hasFragmentsWithTags(TopViewModel.DisplayedFragmentTagList.Pager.tagList)
            ) {
                viewModel.removeUploadId(summary.id)
            }
            // ステータスアイコンの更新
            when (uploadStatus) {
                SmartDeviceImageUploadStatus.NORMAL -> {
                    ftpStatus.setVisibility(8)
                }

                SmartDeviceImageUploadStatus.UPLOADED -> {
                    ftpStatus.setImageResource(R.drawable.ic_ftpabort)
                    ftpStatus.setVisibility(0)
                }

                SmartDeviceImageUploadStatus.WAITING_UPLOAD -> {
                    ftpStatus.setImageResource(R.drawable.ic_ftp)
                    ftpStatus.setVisibility(0)
                }

                SmartDeviceImageUploadStatus.UPLOADING -> {
                    ftpStatus.setImageResource(R.drawable.ic_ftpunable)
                    ftpStatus.setVisibility(0)
                }

                SmartDeviceImageUploadStatus.ERROR -> {
                    ftpStatus.setImageResource(R.drawable.ic_ftperror)
                    ftpStatus.setVisibility(0)
                }

                else -> {
                }
            }
        }
    }

    /**
     * The icon shows only for the current image, with the view ready, the file present and hasIptc
     * true.
     */
    fun updateIptcStatus(summary: AlbumSummary) {
        if (!isViewReady || !fileExists) {
            iptcStatus.setVisibility(8)
        } else if (summary.id != currentImageId) {
            // 現在表示中の画像と異なる場合は何もしない
        } else {
            if (summary.hasIptc) {
                iptcStatus.setVisibility(0)
            } else {
                iptcStatus.setVisibility(8)
            }
        }
    }

    /**
     * Unlike the two methods above, it does not compare against currentImageId; the icon follows
     * isCropped of whatever summary is passed.
     */
    fun updateEditStatus(summary: AlbumSummary) {
        if (!isViewReady || !fileExists) {
            editStatus.setVisibility(8)
        } else {
            editStatus.setVisibility(if (summary.isCropped) 0 else 8)
        }
    }

    /**
     * Works on the snapped summary from getCurrentSummary. It calls removeUploadId only for an
     * ERROR status, and only when hasFragmentsWithTags finds the Pager tag list. When the view is
     * not ready and the argument is false, it does nothing.
     */
    fun retryFailedUpload(shouldRestartConnection: Boolean) {
        if (isViewReady || shouldRestartConnection) {
            val summary = getCurrentSummary()
            if (summary != null) {
                val uploadStatus = summary.uploadStatus
                if (uploadStatus == SmartDeviceImageUploadStatus.ERROR &&
                    viewModel.hasFragmentsWithTags(TopViewModel.DisplayedFragmentTagList.Pager.tagList)
                ) {
                    viewModel.removeUploadId(summary.id)
                }
            }
        }
    }

    /** RAW 画像、またはサイズ情報を取得できない JPEG 画像の場合に true を返す */
    fun isImageMetadataMissing(): Boolean {
        // readImageSize runs for every type, but its two entries [0] and [1] are read only for
        // STILL_JPEG. currentSummary must already have been set by getCurrentSummary.
        val imageSize = CameraConnectViewModel.readImageSize(U4_2.e(getContext(), currentSummary.uri) ?: "")
        val imageType = currentSummary.imageType
        return if (imageType == SmartDeviceImageType.RAW) {
            true
        } else if (imageType == SmartDeviceImageType.STILL_JPEG) {
            // A descriptor that cannot be opened through a null context or resolver gives size 0,
            // which counts as missing metadata.
            val fileSize = getContext()?.getContentResolver()?.openFileDescriptor(currentSummary.uri, "r")?.use { it.statSize } ?: 0L
            fileSize <= 0L || imageSize[0].toDouble() <= 0.0 || imageSize[1].toDouble() <= 0.0
        } else {
            false
        }
    }

    companion object {
        /**
         * Divides by 1024 per unit and switches unit at 1024, so 1536 bytes gives "1.5KB" and
         * 5,242,880 gives "5.0MB". GB is the last unit, so larger sizes stay in GB. The default
         * locale may print a comma as the decimal separator.
         */
        fun formatFileSize(size: Long): String {
            val kb = size / 1024.0
            if (kb < 1024) {
                return String.format(Locale.getDefault(), "%.1fKB", kb)
            }
            val mb = kb / 1024.0
            if (mb < 1024) {
                return String.format(Locale.getDefault(), "%.1fMB", mb)
            }
            val gb = mb / 1024.0
            return String.format(Locale.getDefault(), "%.1fGB", gb)
        }

        /**
         * For videos, reads width and height from the first video track that carries both, using
         * MediaExtractor; a missing path, an IOException or a zero dimension gives null. Other
         * types decode only the bounds. Both return Point(height, width), except that orientations
         * 6 and 8 give Point(width, height).
         */
        fun getImageSize(context: Context, summary: AlbumSummary): Point? {
            val imageType = summary.imageType
            val uri = summary.uri
            val isVideo = imageType == SmartDeviceImageType.MOV || imageType == SmartDeviceImageType.MP4
            if (isVideo) {
                val filePath = MediaUtils.getFilePath(context, uri)
                if (filePath == null || filePath.length == 0) {
                    return null
                }
                val extractor = MediaExtractor()
                var videoWidth = 0
                var videoHeight = 0
                try {
                    // The extractor is released in finally on every path; exceptions other than
                    // IOException still propagate after the release.
                    extractor.setDataSource(filePath)
                    val trackCount = extractor.getTrackCount()
                    for (i in 0 until trackCount) {
                        val format = extractor.getTrackFormat(i)
                        val mime = format.getString("mime")
                        if (mime != null && mime.startsWith("video/", false)) {
                            if (format.containsKey("width") && format.containsKey("height")) {
                                videoWidth = format.getInteger("width")
                                videoHeight = format.getInteger("height")
                                break
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    extractor.release()
                }
                // A dimension still at 0 means no video track supplied a size or reading failed,
                // so there is no size to report.
                if (videoWidth == 0 || videoHeight == 0) {
                    return null
                }
                return Point(videoHeight, videoWidth)
            }
            try {
                val contentResolver = context.getContentResolver() ?: return null
                val inputStream = contentResolver.openInputStream(uri) ?: return null
                // With inJustDecodeBounds, decodeStream allocates no pixels and fills only
                // outWidth and outHeight, which stay -1 when the stream cannot be decoded.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeStream(inputStream, null, options)
                inputStream.close()
                val orientation = summary.exifOrientation
                // Example: a 4000 by 3000 bitmap gives Point(3000, 4000), or Point(4000, 3000)
                // when the orientation is 6 or 8.
                return if (orientation != 6 && orientation != 8) {
                    Point(options.outHeight, options.outWidth)
                } else {
                    Point(options.outWidth, options.outHeight)
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Maps a type to the tool state used when no upload is active; any type not listed enables
         * only deletion.
         */
        fun SmartDeviceImageType.toToolAreaState(): ToolAreaState {
            return when (this) {
                SmartDeviceImageType.STILL_JPEG -> ToolAreaState.ENABLE
                SmartDeviceImageType.RAW -> ToolAreaState.ENABLE_RAW
                SmartDeviceImageType.MOV, SmartDeviceImageType.MP4 -> ToolAreaState.ENABLE_VIDEO
                else -> ToolAreaState.ONLY_DELETE_ENABLE
            }
        }

        /**
         * The when lists every constant with no else, so a new status constant must be added here
         * for this to compile. Only WAITING_UPLOAD and UPLOADING count as in progress.
         */
        fun SmartDeviceImageUploadStatus.isUploadInProgress(): Boolean {
            return when (this) {
                SmartDeviceImageUploadStatus.UNKNOWN,
                SmartDeviceImageUploadStatus.FAILED,
                SmartDeviceImageUploadStatus.NORMAL,
                SmartDeviceImageUploadStatus.UPLOADED,
                SmartDeviceImageUploadStatus.ERROR -> false
                SmartDeviceImageUploadStatus.WAITING_UPLOAD,
                SmartDeviceImageUploadStatus.UPLOADING -> true
            }
        }
    }

}
