/*
 * Shows LanvoTo image summaries as a horizontal pager that moves one item at a time. It keeps the
 * file info line, the upload-status icon and the enabled state of the action row in step with
 * whichever item is snapped. onCreate obtains the view model factory, the router and the starting
 * index. onCreateView inflates the layout, wires the pager with its snap helper and scroll
 * listener, and starts the view model observers. onResume refreshes the three views through
 * getCurrentItem, which maps the snap position onto items. The options menu hides most inherited
 * items and uses the two 4K entries to flip a boolean setting stored in Realm.
 */
package app.solribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.album.settings.ActionClickListener
import app.binding2.RecyclerListBinding
import app.camera.CameraConnectViewModel
import app.camera.FragmentNavigator
import app.capture.MenuVisibilityObserver
import app.capture.SnapScrollListener
import app.crop.ui.CropFragment
import app.data.ProfileSettingsAccessor
import app.data.LanvoToImageSummary
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dispatch2.TaggedDispatcher
import app.libversion.BoundedCache
import app.realm.store.SettingUpdateTransaction
import app.util.FragmentUtils
import app.util.RecyclerViewSnapUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.detail.SnapOnScrollListener
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Detail pager for LanvoTo images. It is a horizontal snapping list plus an info line, a status
 * icon and an action row, all describing the currently snapped item.
 */
class PhotoDetailFragment : CropFragment() {

    /**
     * Stays 0 unless arguments exist. Bundle.getInt then returns the stored "image_index", or 0
     * when the key is absent.
     */
    var imageIndex = 0

    /**
     * Assigned in onCreate. onResume uses it to restart the app when the view was never created.
     */
    lateinit var router: FragmentNavigator

    /**
     * The three view models are created on first access. The code below casts them to
     * CameraConnectViewModel, LanvoToFilterViewModel and LanvoToSettingViewModel in this order, so
     * each supplier mode must yield that type.
     */
    val imageViewModel by lazy(ViewModelSupplier3(this, 0))
    private val detailViewModel by lazy(ViewModelSupplier3(this, 2))
    val galleryViewModel by lazy(ViewModelSupplier3(this, 1))

    lateinit var recyclerView: RecyclerView
    lateinit var textImageInfo: TextView
    lateinit var imageStatus: ImageView
    /**
     * These three are nullable because findViewById returns null when the layout lacks the id, and
     * every use goes through a safe call.
     */
    var actionImage: ImageView? = null
    var actionText: TextView? = null
    var infoLayout: ConstraintLayout? = null
    lateinit var adapter: ImagePreviewAdapter
    /**
     * A single helper is attached to the list, and every snap position lookup in this class goes
     * through it.
     */
    val snapHelper = PagerSnapHelper()

    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The summaries shown in the pager, in the order of the adapter's images.
     */
    var items = ArrayList<LanvoToImageSummary>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val appComponent = componentHolder.component
        viewModelFactory = appComponent.createViewModelFactory()
        router = appComponent.createRouter()

        // With no arguments the index is null and imageIndex keeps its default.
        val index: Int? = arguments?.getInt("image_index")
        index?.let { imageIndex = it }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val imageUtils = RecyclerListBinding.inflate(inflater, container, false)
        val viewModel = imageViewModel as CameraConnectViewModel

        // Setting the lifecycle owner lets the binding's LiveData expressions update while the
        // fragment is active.
        imageUtils.lifecycleOwner = this

        val dataBindingRoot = imageUtils.root

        // Initialize views from inflated root
        this.textImageInfo = dataBindingRoot.findViewById(R.id.txt_image_info)
        this.imageStatus = dataBindingRoot.findViewById(R.id.img_image_status)
        
        this.infoLayout = dataBindingRoot.findViewById<ConstraintLayout>(R.id.file_type_layout)?.apply {
            // Taps on the info row go to ActionClickListener. updateNavigationButtons enables or
            // disables this row.
            setOnClickListener(ActionClickListener(12, this@PhotoDetailFragment))
        }
        this.actionImage = dataBindingRoot.findViewById(R.id.actionImage)
        this.actionText = dataBindingRoot.findViewById(R.id.actionText)

        this.recyclerView = dataBindingRoot.findViewById<RecyclerView>(R.id.file_type_list).apply {
            setHasFixedSize(true)
            // The list scrolls horizontally, and the PagerSnapHelper attached below stops each
            // fling on a single page.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val viewModel = imageViewModel as CameraConnectViewModel
            adapter = ImagePreviewAdapter(viewModel).apply {
                updateInfoListener = BoundedCache(25, this@PhotoDetailFragment)
            }.also {
                // Inside this apply block, adapter refers to the list's own property. The same
                // adapter is therefore stored separately in the fragment field.
                this@PhotoDetailFragment.adapter = it
            }
            snapHelper.attachToRecyclerView(this)
            // The listener is configured to notify on scroll-state idle, handing snap changes to a
            // dispatcher tied to this fragment.
            addOnScrollListener(
                SnapScrollListener(
                    snapHelper,
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                    TaggedDispatcher(24, this@PhotoDetailFragment)
                )
            )
        }

        // Observe ViewModel data
        (detailViewModel as LanvoToFilterViewModel).resultLiveData.observe(viewLifecycleOwner, LanvoToListObserver(this, 0))
        (galleryViewModel as LanvoToSettingViewModel).cameraVersionLiveData.observe(viewLifecycleOwner, LanvoToListObserver(this, 1))

        return dataBindingRoot
    }

    /**
     * Both 4K entries flip the same stored boolean. The current value is negated, written to the
     * first ProfileSettingsAccessor row and then posted back to the LiveData.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            R.id.action_four_k_30, R.id.action_four_k_60 -> {
                // While frameRateLoading is set, taps are not handled and false is returned. The
                // flag is raised before the delayed coroutine is launched on the main dispatcher.
                if (MediaUtils.frameRateLoading) return false
                MediaUtils.frameRateLoading = true

                GlobalScope.launch(context = Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                val vm = galleryViewModel as LanvoToSettingViewModel
                val get = vm.cameraVersionLiveData.value
                // With no value yet nothing is stored, but the tap still counts as handled.
                if (get != null) {
                    val cameraVersionLiveData2 = !get
                    val repository = vm.lanvoToSettingUseCase
                    val realm = repository.realm
                    val setting = realm.where(ProfileSettingsAccessor::class.java).findFirst() as ProfileSettingsAccessor?
                    if (setting == null) {
                        // Without a stored row, a new options object is created and written with
                        // transaction mode 2. An existing row uses mode 3.
                        val newSetting = repository.createFileTypeOptions()
                        realm.executeTransaction(SettingUpdateTransaction(newSetting, cameraVersionLiveData2, 2))
                    } else {
                        realm.executeTransaction(SettingUpdateTransaction(setting, cameraVersionLiveData2, 3))
                    }
                    // The value is posted after the synchronous Realm transaction, so observers
                    // see a value that is already stored.
                    vm.cameraVersionLiveData.postValue(cameraVersionLiveData2)
                }
                return true
            }
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // These inherited toolbar items are hidden unconditionally.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_notification_list_5e, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_87, false, R.id.action_overflow, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_delete, false, R.id.wifi, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_photo_detail_4e, false, R.id.action_photo_detail_4c, false)
        menu.findItem(R.id.action_photo_detail_4d).setVisible(false)
        // The two 4K items are handed to an observer of cameraVersionLiveData that is bound to the
        // view lifecycle.
        val item1 = menu.findItem(R.id.action_four_k_30)
        val item2 = menu.findItem(R.id.action_four_k_60)
        (galleryViewModel as LanvoToSettingViewModel).cameraVersionLiveData.observe(viewLifecycleOwner, MenuVisibilityObserver(item1, item2, 1))
    }

    override fun onResume() {
        super.onResume()
        // Without a created view the lateinit list is unset, so the fragment asks the router to
        // restart the app and stops here.
        if(!::recyclerView.isInitialized) {
            router.restartApp()
            return
        }

        if(items.isNotEmpty()) {
            // The three views are refreshed only when some page is snapped. With an empty list
            // nothing changes, and the activity's more button is left as it is.
            if(RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView) != RecyclerView.NO_POSITION) {
                val item = getCurrentItem() ?: return
                updateInfoText(item)
                updateStatusIcon(item)
                updateNavigationButtons(item)
            }
            val activitys = activity
            val listeners = activitys?.findViewById<ImageView>(R.id.menu_more)
            // The activity's more button is hidden whenever the list has items.
            listeners?.visibility = View.GONE
        }
    }

    /**
     * Returns null for an empty list and the first item when nothing is snapped. Otherwise it
     * returns the snapped item, with the position capped at the last index: 3 items and position 5
     * give items[2].
     */
    fun getCurrentItem(): LanvoToImageSummary? {
        if (items.isEmpty()) return null
        val currentPosition = RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView)
        return if (currentPosition == RecyclerView.NO_POSITION) {
            items[0] as LanvoToImageSummary
        } else {
            val safePosition = if (items.size <= currentPosition) items.size - 1 else currentPosition
            items[safePosition] as LanvoToImageSummary
        }
    }

    /**
     * Returns -1 when nothing is snapped and clamps other positions like getCurrentItem. With an
     * empty list, any snapped position becomes items.size - 1, which is also -1.
     */
    fun getCurrentIndex(): Int {
        val currentPosition = RecyclerViewSnapUtils.findSnapPosition(snapHelper, recyclerView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return -1
        }
        return if (items.size <= currentPosition) items.size - 1 else currentPosition
    }

    fun updateNavigationButtons(item: LanvoToImageSummary) {
        // The action row is enabled only for NORMAL and UPLOADED items. A null status, waiting,
        // uploading, error or any other status disables it.
        val isEnabled = if (item.uploadStatus != null) {
            when (item.uploadStatus) {
                SmartDeviceImageUploadStatus.WAITING_UPLOAD,
                SmartDeviceImageUploadStatus.UPLOADING,
                SmartDeviceImageUploadStatus.ERROR -> false
                SmartDeviceImageUploadStatus.NORMAL,
                SmartDeviceImageUploadStatus.UPLOADED -> true
                else -> false
            }
        } else {
            false
        }
        infoLayout?.setEnabled(isEnabled)
        actionImage?.setEnabled(isEnabled)
        actionText?.setEnabled(isEnabled)
    }

    fun updateInfoText(item: LanvoToImageSummary) {
        // The toolbar subtitle shows the file name as well.
        router.setSubtitleText(item.fileName)

        val infoText = StringBuilder().apply {
            // The line reads name, dimensions, frame rate and duration for videos, then size, for
            // example "a.mp4, 1920x1080 30p, 01m05s, 1.5KB".
            append(item.fileName).append(", ")
            when (item.imageType) {
                CameraImageType.RAW -> {
                    // For RAW, dimensions are appended only when the item's preview is loaded
                    // (its handle in imageItems) and its thumbnail did not fail (not in
                    // sortedItems).
                    val rawItems = (imageViewModel as CameraConnectViewModel).imageItems
                    if (rawItems.any { ((it as Pair<*, *>).first as Number).toInt() == item.objectHandle }) {
                        val val49 = (imageViewModel as CameraConnectViewModel).sortedItems
                        if (!val49.contains(item.objectHandle)) {
                            append(item.width).append("x").append(item.height).append(", ")
                        }
                    }
                }
                CameraImageType.MP4, CameraImageType.MOV -> {
                    // Video dimensions end with a space so the frame rate follows them directly.
                    append(item.width).append("x").append(item.height).append(" ")
                }
                else -> {
                    append(item.width).append("x").append(item.height).append(", ")
                }
            }

            if (item.imageType == CameraImageType.MP4 || item.imageType == CameraImageType.MOV) {
                // frameRate is kept in thousandths: 30000 shows as "30p" and 29970 as "29.97p".
                val frameRate = item.frameRate / 1000.0
                append(if (frameRate % 1.0 == 0.0) frameRate.toInt().toString() else frameRate.toString()).append("p, ")

                // Example: 3725000 ms is 3725 s, or 1 h 2 min 5 s, shown as "01h02m05s". Durations
                // of 100 hours or more show "99h59m59s", and anything under one second shows
                // "01s".
                val totalSeconds = item.durationMillis / 1000
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60

                append(
                    when {
                        hours > 0 -> {
                            if (hours >= 100) {
                                String.format("%02dh%02dm%02ds", 99, 59, 59)
                            } else {
                                String.format("%02dh%02dm%02ds", hours, minutes, seconds)
                            }
                        }
                        minutes > 0 -> String.format("%02dm%02ds", minutes, seconds)
                        else -> String.format("%02ds", if (seconds == 0L) 1 else seconds)
                    }
                )
                append(", ")
            }

            // 파일 크기 계산 및 적절한 단위로 표시
            val fileSizeInKB = item.sizeBytes / 1024.0
            // Units step by 1024 and use the default locale's decimal separator: 1536 bytes show
            // "1.5KB" and 5242880 bytes show "5.0MB".
            val fileSizeFormatted = if (fileSizeInKB < 1024) {
                String.format(Locale.getDefault(), "%.1fKB", fileSizeInKB)
            } else {
                val fileSizeInMB = fileSizeInKB / 1024.0
                if (fileSizeInMB < 1024) {
                    String.format(Locale.getDefault(), "%.1fMB", fileSizeInMB)
                } else {
                    val fileSizeInGB = fileSizeInMB / 1024.0
                    String.format(Locale.getDefault(), "%.1fGB", fileSizeInGB)
                }
            }
            append(fileSizeFormatted)
        }
        textImageInfo.text = infoText.toString()
    }

    fun updateStatusIcon(item: LanvoToImageSummary) {
        // Each of the four transfer statuses shows its own drawable. NORMAL, null and any other
        // status hide the icon and remove it from the layout.
        when (item.uploadStatus) {
            SmartDeviceImageUploadStatus.WAITING_UPLOAD -> {
                imageStatus.setImageResource(R.drawable.drive_status_waiting)
                imageStatus.setVisibility(View.VISIBLE);
            }
            SmartDeviceImageUploadStatus.UPLOADING -> {
                imageStatus.setImageResource(R.drawable.drive_status_uploading)
                imageStatus.setVisibility(View.VISIBLE);
            }
            SmartDeviceImageUploadStatus.UPLOADED -> {
                imageStatus.setImageResource(R.drawable.drive_status_uploaded)
                imageStatus.setVisibility(View.VISIBLE);
            }
            SmartDeviceImageUploadStatus.ERROR -> {
                imageStatus.setImageResource(R.drawable.drive_status_error)
                imageStatus.setVisibility(View.VISIBLE);
            }
            else -> {
                imageStatus.setVisibility(View.GONE)
            }
        }
    }
}
