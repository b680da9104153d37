/*
 * Shows the FTP upload settings screen for one preset. There the user can turn on a quality change
 * and an optional long-side resize, and see a running estimate of the upload size. onCreate and
 * onCreateView read the launch arguments into fields and into the setting view model, bind the
 * views, and attach listener objects that call back into the public fields and methods here.
 * updateEstimatedSize adds up per-image estimates from estimateFileSize, keeps that sum until the
 * resize settings change, and formats the result with formatFileSize. On the complete menu item,
 * the chosen settings are packed into a Bundle, the screen navigates back, and the Bundle goes to
 * whichever calling fragment type is stored in fragment.
 */
package com.belvelia.norvabex.presentation.setting.ftpupload

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.textfield.TextInputEditText
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import app.crop.ui.CropFragment
import app.data.AlbumSummary
import app.binding2.FtpUploadBinding
import app.debounce.MediaUtils
import app.ftp.settings.CheckBoxListener
import app.gallery.ui.GalleryActionsFragment
import app.iptc2.IptcSettingFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.support.IptcEditListener
import app.settings.ObserverAdapter
import app.camera.session.FtpPresetStore
import app.camera.session.ImageController
import app.album.settings.DigitsOnlyFilter
import app.album.settings.LayoutChangeListener
import app.album.settings.SeekBarChangeListener
import ftpupload.FtpUploadCheckedChangeListener
import ftpupload.FtpUploadClickListener
import ftpupload.FtpUploadEditorActionListener
import ftpupload.FtpUploadFocusListener
import ftpupload.FtpUploadRunnable
import ftpupload.FtpUploadSizeLauncher
import ftpupload.FtpUploadViewModel
import ftpupload.FtpUploadViewModelLoader
import app.viewmodel.ViewModelFactory

/**
 * fragment and selectedIds are lateinit and never assigned in this class, so they must be set
 * before the complete action or updateEstimatedSize runs, or an
 * UninitializedPropertyAccessException is thrown. Most state is a public var so the listener
 * objects built with this can read and write it.
 */
class FtpUploadFragment : CropFragment(), IptcEditListener {

    /**
     * In the methods here only two values matter. INVALID_PARAM, the starting value, forces
     * updateEstimatedSize to rebuild its size sum, and that rebuild moves the status to
     * NOT_EDITING.
     */
    enum class EditStatus {
        QUALITY_EDITING,
        QUALITY_DONE,
        RESIZE_EDITING,
        RESIZE_DONE,
        KEYBOARD_HIDE,
        NOT_EDITING,
        INVALID_PARAM
    }

    /**
     * Preset index taken from the position argument and written back as position in the result
     * Bundle.
     */
    var position: Int = 0
    /**
     * Passed through as voice_uploaded; every receiving fragment hands it to updateFtpEnabled and
     * to its upload call.
     */
    var voiceUploaded: Boolean = false
    /**
     * Only when true is the voice row shown and its switch given a listener.
     */
    var needVoice: Boolean = false
    /**
     * From selected_raw; when true, the setting view model's port is pinned to false whatever
     * change_quality says.
     */
    var selectedRaw: Boolean = false
    /**
     * When true, the result carries the quality and resize values and all selected ids, and the
     * receivers take their multi-image path.
     */
    var changeQuality: Boolean = false

    companion object {
        /**
         * Divides by 1024 at each step and keeps one decimal in the default locale: 1536.0 gives
         * 1.5KB and 5242880.0 gives 5.0MB. Inputs under 1024 bytes still print in KB (512.0 gives
         * 0.5KB), and anything of 1024 GB or more stays in GB.
         */
        fun formatFileSize(sizeInBytes: Double): String {
            val kb = sizeInBytes / 1024.0

            if (kb < 1024.0) {
                return String.format(Locale.getDefault(), "%.1fKB", kb)
            }

            val mb = kb / 1024.0

            if (mb < 1024.0) {
                return String.format(Locale.getDefault(), "%.1fMB", mb)
            }

            val gb = mb / 1024.0

            return String.format(Locale.getDefault(), "%.1fGB", gb)
        }
    }

    /**
     * Loader index 0 yields the setting view model. The lazy is typed Any and cast in
     * getSettingViewModel, so it resolves on first use, which is already inside onCreate.
     */
    val settingViewModelLazy: Lazy<Any> = lazy(FtpUploadViewModelLoader(this, 0))
    val uploadViewModelLazy: Lazy<Any> = lazy(FtpUploadViewModelLoader(this, 1))
    var uploadSettings: ViewModelFactory? = null
    var ftpClient: FtpPresetStore? = null
    /**
     * Assigned in onCreate; any getTopRouter call before that throws.
     */
    private lateinit var topRouter: FragmentNavigator
    lateinit var ptpImageConnectionUseCase: ImageController
    /**
     * Copy of the position argument; the complete action shadows it with a local of the same name
     * read back from the Bundle.
     */
    var presetIndex = 0
    /**
     * Receives the result; the complete action acts only on PagerFragment, IptcSettingFragment and
     * GalleryActionsFragment and does nothing for other types.
     */
    lateinit var fragment: Fragment
    var uploadRequested: Boolean = false
    /**
     * While true, onResume skips the toolbar setup and the progress dismissal; handleBackPress
     * clears it and replays onResume.
     */
    var needsResume: Boolean = false
    var stateRestored: Boolean = false

    /**
     * Resize limit written into the image-size input; 2000 when the argument is 0.
     */
    var imageSizeValue = 0
    /**
     * Seeds the quality input; like qualityValue it becomes 85 when CHANGE_QUALITY_VAL is 0.
     */
    var fileSizeValue = 0
    var qualityValue = 0
    var resizeEnabled: Boolean = false
    /**
     * Long-side limit in pixels used by estimateFileSize and sent out as CHANGE_RESIZE_VAL.
     */
    var resizeValue: Int = 0
    /**
     * Together with lastChangeResize, records the resize settings the stored totalSelectedSize was
     * built with.
     */
    var lastResizeValue: Int = 0
    /** True while the quality seek bar is being dragged (between its start and stop of tracking). */
    var pendingResizeFlag: Boolean = false

    lateinit var selectedIds: ArrayList<Long>

    /**
     * Byte count shown by updateOriginalSizeText; it starts at 0, which prints as 0.0KB.
     */
    var originalFileSize = 0L
    var fileSizeIndex: Int = 0
    var imageSizeIndex: Int = 0
    var textFileSizeTitle: TextView? = null
    var textImageSizeTitle: TextView? = null
    lateinit var switchFileSize: Switch
    lateinit var rowFileSize: TableRow
    lateinit var textQuality: TextView
    var qualitySeekBar: SeekBar? = null
    lateinit var textFileSizeInputEditText: TextInputEditText
    lateinit var rowImageSize: TableRow
    lateinit var switchImageSize: Switch
    lateinit var rowImageSizeVal: TableRow
    lateinit var textImageSizeInputEditText: TextInputEditText
    lateinit var textAboutFileSize: TextView

    var lastEditedFlag = false
    var lastQualityFlag = false
    var lastResizeFlag = false
    var resumed = false
    /**
     * Added unchanged to every quality-scaled estimate in updateEstimatedSize.
     */
    var baseSize = 0.0
    /**
     * Overwritten for each image inside estimateFileSize, so it only holds the orientation of the
     * last image measured.
     */
    var widthExceedsHeight = false
    /**
     * Stored sum of estimateFileSize over the selected images that are not RAW and not excluded,
     * before quality scaling.
     */
    var totalSelectedSize = 0.0
    /**
     * Ids left out of the sum; each is compared through toLong() with the summary id.
     */
    val excludedIds = ArrayList<Number>()

    var editStatus = EditStatus.INVALID_PARAM
    var lastChangeResize = false
    var lastVoiceFlag = false

    /**
     * Added to the view tree observer in onStart and removed in onStop with this same instance, so
     * it only fires while the fragment is started.
     */
    val layoutListener = LayoutChangeListener(this, 1)

    /**
     * Acts only when needsResume is set. Clearing the flag first makes the direct onResume call
     * take its toolbar branch, restoring the back icon, listener and title.
     */
    override fun handleBackPress() {
        if (needsResume) {
            needsResume = false
            onResume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // The component supplies the factory, router and dispatcher; topRouter has to be set here
        // because onDestroy and onResume read it.
        val app = componentHolder.component
        this.uploadSettings = app.createViewModelFactory()
        this.ftpClient = FtpPresetStore(
            app.module.appScope.presetAlbumRepository,
            app.module.appScope.ftpSettingRepository
        )
        this.topRouter = app.createRouter()
        this.ptpImageConnectionUseCase = app.module.appScope.createDispatcher()
        // The upload view model's FTP cache is cleared each time this screen is created.
        getUploadViewModel().clearFtpCache()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // A raw selection pins port to false. The block below still reads change_quality into
        // changeQuality, so the result Bundle carries it either way.
        selectedRaw = arguments?.getBoolean("selected_raw") ?: false
        if (selectedRaw) {
            getSettingViewModel().port.value = false
        }
        arguments?.let {
            changeQuality = it.getBoolean("change_quality")
            if (!selectedRaw) {
                getSettingViewModel().port.value = changeQuality
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireContext()
        val binding = FtpUploadBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        val viewModel = getSettingViewModel()
        binding.viewModel = viewModel
        // Bundle.getInt returns 0 for a missing key, so this block runs whenever arguments exist,
        // and a missing position selects preset 0.
        arguments?.getInt("position")?.let {
            presetIndex = it
            position = it
            viewModel.ftpUploadUseCase.saveIndex(it)
            viewModel.applyPreset(it)
        }
        arguments?.getBoolean("need_voice")?.let { needVoice = it }
        arguments?.getBoolean("voice_uploaded")?.let { voiceUploaded = it }
        // With the same 0 default, a missing or zero quality becomes 85, which goes into both
        // fields, the use case and the username live data.
        arguments?.getInt("CHANGE_QUALITY_VAL")?.let { value ->
            val quality = if (value == 0) 85 else value
            fileSizeValue = quality
            qualityValue = quality
            val settingViewModel = getSettingViewModel()
            settingViewModel.ftpUploadUseCase.setQuality(quality)
            settingViewModel.username.postValue(quality)
        }
        arguments?.getBoolean("CHANGE_RESIZE")?.let {
            lastChangeResize = it
            resizeEnabled = it
        }
        // A missing or zero resize value becomes 2000; this also resets lastResizeValue, which
        // updateEstimatedSize compares against.
        arguments?.getInt("CHANGE_RESIZE_VAL")?.let { value ->
            val resize = if (value == 0) 2000 else value
            imageSizeValue = resize
            lastResizeValue = resize
            resizeValue = resize
            getSettingViewModel().saveSizeLimit(resize)
        }
        binding.confirmButton.setOnClickListener(FtpUploadClickListener(this, 1))
        if (needVoice == true) {
            binding.voiceRow.visibility = View.VISIBLE
            binding.voiceSwitch.setOnCheckedChangeListener(CheckBoxListener(this, 1))
        } else {
            binding.voiceRow.visibility = View.GONE
        }
        // Dispatchers.Main posts this block, so it runs after onCreateView returns and
        // textAboutFileSize is bound; then the selected photos are sized (which closes the progress dialog).
        GlobalScope.launch(Dispatchers.Main) {
            updateOriginalSizeText()
            FtpUploadSizeLauncher(this@FtpUploadFragment).calculateSizes()
        }
        binding.fileSizeSwitch.setOnCheckedChangeListener(
            FtpUploadCheckedChangeListener(
                this,
                binding,
                0
            )
        )
        binding.imageSizeSwitch.setOnCheckedChangeListener(
            FtpUploadCheckedChangeListener(
                this,
                binding,
                1
            )
        )
        binding.qualitySlider.setOnSeekBarChangeListener(SeekBarChangeListener(binding, this, 1))
        binding.fileSizeInput.addTextChangedListener(FtpUploadTextWatcher(this))
        binding.imageSizeInput.addTextChangedListener(FtpUploadResizeWatcher(this))
        val layout = binding.root
        this.textFileSizeTitle = layout.findViewById(R.id.ftp_upload_file_size_title)
        this.textImageSizeTitle = layout.findViewById(R.id.ftp_upload_image_size_title)
        val switchFileSize =
            layout.findViewById<View>(R.id.ftp_upload_switch_file_size) as Switch
        this.switchFileSize = switchFileSize
        this.rowFileSize = layout.findViewById<View>(R.id.ftp_upload_row_file_size) as TableRow
        val textQuality = layout.findViewById<View>(R.id.ftp_upload_text_quality) as TextView
        this.textQuality = textQuality
        this.qualitySeekBar = layout.findViewById(R.id.quality_seek_bar)
        this.textFileSizeInputEditText =
            layout.findViewById<View>(R.id.ftp_upload_text_file_size_input) as TextInputEditText
        // Quality input takes digits only, at most three characters, so up to 999 can be typed
        // even though the seeded value is clamped to 1..100 below.
        textFileSizeInputEditText.filters = arrayOf(
            DigitsOnlyFilter(1), InputFilter.LengthFilter(3)
        )
        this.rowImageSize = layout.findViewById<View>(R.id.ftp_upload_row_image_size) as TableRow
        val switchImageSize =
            layout.findViewById<View>(R.id.ftp_upload_switch_image_size) as Switch
        this.switchImageSize = switchImageSize
        this.rowImageSizeVal = layout.findViewById<View>(R.id.ftp_upload_row_image_size_val) as TableRow
        this.textImageSizeInputEditText =
            layout.findViewById<View>(R.id.ftp_upload_text_image_size_input) as TextInputEditText
        // Resize input takes digits only, at most five characters.
        textImageSizeInputEditText.filters = arrayOf(
            DigitsOnlyFilter(1), InputFilter.LengthFilter(5)
        )
        this.textAboutFileSize = layout.findViewById<View>(R.id.ftp_upload_text_filesize) as TextView
        // Clamp examples: 0 shows 1, 150 shows 100, 85 shows 85.
        val quality = if (this.fileSizeValue <= 0) {
            1
        } else if (100 < this.fileSizeValue) {
            100
        } else {
            fileSizeValue
        }
        textFileSizeInputEditText.setText(quality.toString())
        val limit = imageSizeValue.toString()
        textImageSizeInputEditText.setText(limit)
        getSettingViewModel().quality.observe(viewLifecycleOwner, ObserverAdapter(3, this))
        // Row visibility follows the switch states at inflation. The quality and image-size rows
        // need the file-size switch on, and the size value row also needs the image-size switch
        // on.
        if (this.switchFileSize.isChecked) {
            this.rowFileSize.visibility = View.VISIBLE
            this.rowImageSize.visibility = View.VISIBLE
            if (this.switchImageSize.isChecked) {
                this.rowImageSizeVal.visibility = View.VISIBLE
            } else {
                this.rowImageSizeVal.visibility = View.GONE
            }
        } else {
            this.rowFileSize.visibility = View.GONE
            this.rowImageSize.visibility = View.GONE
            this.rowImageSizeVal.visibility = View.GONE
        }
        textFileSizeInputEditText.setOnFocusChangeListener(FtpUploadFocusListener(this, 0))
        textFileSizeInputEditText.setOnEditorActionListener(FtpUploadEditorActionListener(this, 0))
        textImageSizeInputEditText.setOnFocusChangeListener(FtpUploadFocusListener(this, 1))
        textImageSizeInputEditText.setOnEditorActionListener(FtpUploadEditorActionListener(this, 1))
        // Fills the size label before the view is returned.
        updateOriginalSizeText()
        return layout
    }

    /**
     * Only the complete item is shown. Every findItem result except menu_export is used without a
     * null check, so the menu must already hold each of these ids.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.menu_complete).isVisible = true
        menu.findItem(R.id.menu_focus).isVisible = false
        menu.findItem(R.id.menu_exclusion).isVisible = false
        menu.findItem(R.id.menu_live_view).isVisible = false
        menu.findItem(R.id.menu_3d).isVisible = false
        menu.findItem(R.id.menu_movie).isVisible = false
        menu.findItem(R.id.menu_starlight).isVisible = false
        menu.findItem(R.id.menu_gps).isVisible = false
        menu.findItem(R.id.menu_gps_synchro).isVisible = false
        menu.findItem(R.id.menu_spherical).isVisible = false
        menu.findItem(R.id.menu_macro).isVisible = false
        menu.findItem(R.id.menu_iptc).isVisible = false
        menu.findItem(R.id.menu_dust).isVisible = false
        menu.findItem(R.id.menu_album).isVisible = false
        menu.findItem(R.id.menu_add).isVisible = false
        val next = menu.findItem(R.id.menu_export)
        next?.isVisible = false
        menu.findItem(R.id.menu_print).isVisible = false
        menu.findItem(R.id.menu_protect).isVisible = false
        val next2 = menu.findItem(R.id.menu_edit)
        next2.isVisible = false
    }

    /**
     * Only menu_complete is handled, and only while MediaUtils.frameRateLoading is false.
     * Otherwise false is returned and the event goes on to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            R.id.menu_complete -> {
                if (!MediaUtils.frameRateLoading) {
                    uploadRequested = true
                    val args = Bundle()
                    args.putInt("position", position)
                    args.putBoolean("voice_uploaded", voiceUploaded)
                    args.putBoolean("need_voice", needVoice)
                    args.putBoolean("change_quality", changeQuality)
                    var originalIds: List<Long>? = null
                    // With changeQuality the ids are always attached; without it only a
                    // PagerFragment target gets them, and the gallery path then uploads from its
                    // own selection.
                    if (changeQuality) {
                        args.putInt("CHANGE_QUALITY_VAL", qualityValue)
                        args.putBoolean("CHANGE_RESIZE", resizeEnabled)
                        args.putInt("CHANGE_RESIZE_VAL", resizeValue)
                        val ids = LongArray(selectedIds.size)
                        for (i in 0 until selectedIds.size) {
                            ids[i] = selectedIds[i]
                        }
                        args.putLongArray("original_image_id", ids)
                    } else {
                        val currentFragment = fragment
                        if (currentFragment is PagerFragment) {
                            args.putLongArray("original_image_id", selectedIds.toLongArray())
                        }
                    }
                    val router = getTopRouter()
                    // target is captured before navigateBack, so dispatch still reaches the caller
                    // after this screen has closed.
                    val target = fragment
                    // The upload screen closes (the back step) before the result is handed to the calling
                    // fragment.
                    router.navigateBack()
                    when (target) {
                        is PagerFragment -> {
                            val voiceFlag = args.getBoolean("voice_uploaded", false)
                            // The Bundle always holds position, so this check only skips when
                            // position itself is -1.
                            val presetIndex = args.getInt("position", -1)
                            if (presetIndex != -1) {
                                val resizeFlag = args.getBoolean("change_quality", false)
                                target.viewModel.updateFtpEnabled(voiceFlag)
                                target.viewModel.selectFtpPreset(presetIndex)
                                originalIds = args.getLongArray("original_image_id")?.toList()
                                // Without a quality change one image is uploaded: the first
                                // selected id, else the pager's current summary. If there is no
                                // summary the method returns true at once and nothing is uploaded.
                                if (!resizeFlag) {
                                    val fallbackId: Long = if (!originalIds.isNullOrEmpty()) {
                                        originalIds[0]
                                    } else {
                                        val summary =
                                            target.getCurrentSummary() ?: return true
                                        summary.id
                                    }

                                    val presetVm = target.viewModel

                                    // The id is dropped from the pending upload ids, then
                                    // uploadSingleImage gets it as a one-entry map whose value is
                                    // an empty string.
                                    presetVm.removeUploadId(fallbackId)
                                    presetVm.uploadSingleImage(
                                        presetIndex,
                                        hashMapOf(fallbackId to ""),
                                        voiceFlag
                                    )
                                } else if (!originalIds.isNullOrEmpty()) {
                                    target.viewModel.uploadSelectedImages(originalIds, presetIndex, voiceFlag, args)
                                }
                            }
                        }

                        is IptcSettingFragment -> {
                            val voiceFlag = args.getBoolean("voice_uploaded", false)
                            val presetIndex = args.getInt("position", -1)
                            if (presetIndex != -1) {
                                // Multi-photo edits show the progress dialog and apply the
                                // settings in a main-thread coroutine. Single-photo edits first
                                // save the preset under appName, set dateSaved and run the
                                // target's back handling, then apply.
                                if (target.editType == IptcSettingViewModel.Type.PHOTO_MULTI) {
                                    target.topRouter.showProgressDialog()
                                    GlobalScope.launch(Dispatchers.Main) {
                                        target.applyMultiImageSettings(
                                            presetIndex,
                                            voiceFlag,
                                            args
                                        )
                                    }
                                } else {
                                    target.presetViewModel.save(target.topViewModel.appName)
                                    target.dateSaved = true
                                    target.handleBackPress()
                                    target.topViewModel.updateFtpEnabled(voiceFlag)
                                    target.topViewModel.selectFtpPreset(presetIndex)
                                    target.applyImageSettings(
                                        presetIndex,
                                        voiceFlag,
                                        args
                                    )
                                }
                            }
                        }

                        is GalleryActionsFragment -> {
                            val voiceFlag = args.getBoolean("voice_uploaded", false)
                            val presetIndex = args.getInt("position", -1)
                            if (presetIndex != -1) {
                                val resizeFlag = args.getBoolean("change_quality", false)
                                target.galleryViewModel.updateFtpEnabled(voiceFlag)
                                target.galleryViewModel.selectFtpPreset(presetIndex)
                                val adapter = target.selectionHandler
                                // Nothing is uploaded when the gallery has no selection handler.
                                if (adapter != null) {
                                    val stillIds = adapter.getSelectedStillImageIds(target.requireContext())
                                    if (!resizeFlag) {
                                        target.galleryViewModel.uploadFromSelection(
                                            presetIndex,
                                            stillIds,
                                            voiceFlag
                                        )
                                    } else {
                                        // With a quality change the ids come from
                                        // original_image_id; if the array is absent or empty,
                                        // nothing is uploaded.
                                        val resizedIds = args.getLongArray("original_image_id")
                                        if (resizedIds != null && resizedIds.size != 0) {
                                            target.galleryViewModel.uploadSelectedImages(
                                                resizedIds.asList(),
                                                presetIndex,
                                                voiceFlag,
                                                args
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                    // Also reached when the target matched no branch, so the item still counts as
                    // handled.
                    handled = true
                }
            }

            else -> handled = false
        }
        return handled
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any progress dialog the router still shows.
        getTopRouter().dismissProgress()
        U4_2.h(this)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (!needsResume) {
            // The toolbar is looked up again for the title; if it is missing, both steps are
            // skipped.
            var toolbar = this.activity?.findViewById<Toolbar>(R.id.top_toolbar)
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.vec_camera_back)
                toolbar.setNavigationOnClickListener(
                    FtpUploadClickListener(
                        this, 0
                    )
                )
            }
            this.getTopRouter().dismissProgress()
            toolbar = this.activity?.findViewById(R.id.top_toolbar)
            if (toolbar != null) {
                toolbar.setTitle(
                    getString(R.string.ftp_image_upload_title)
                )
            }
        }
        // Portrait is requested again on every resume, as in onCreate.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // A pending connection is cleared only when auto-connect is allowed.
        if (getUploadViewModel().canAutoConnect) {
            getUploadViewModel().setConnectPending(false)
        }
        val activity = activity
        if (activity != null) {
            // Runnable index 2 is queued on the UI thread after the checks above.
            activity.runOnUiThread(FtpUploadRunnable(this, 2))
        }
    }

    override fun onStart() {
        super.onStart()
        val root = view
        if (root != null) {
            val obs = root.getViewTreeObserver()
            obs?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onStop() {
        super.onStop()
        val cameraConnectViewModel = getUploadViewModel()
        // Posts -1L to whiteBalanceLiveData every time the screen stops.
        cameraConnectViewModel.whiteBalanceLiveData.postValue(-1L)
        val root = view
        if (root != null) {
            val obs = root.getViewTreeObserver()
            obs?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    fun getTopRouter(): FragmentNavigator {
        return topRouter
    }

    fun getUploadViewModel(): CameraViewModel {
        // Loader index 1 gives the activity's CameraViewModel, which holds the upload state read here.
        return uploadViewModelLazy.value as CameraViewModel
    }

    fun getSettingViewModel(): FtpUploadViewModel {
        // The cast throws ClassCastException if loader index 0 yields another type.
        return settingViewModelLazy.value as FtpUploadViewModel
    }

    /**
     * Picks the label by threshold: 100 is standard, 80 to 99 fine, 60 to 79 normal, 30 to 59
     * economy, anything lower basic. For example 85 shows fine, and values above 100 also land in
     * the fine band.
     */
    fun updateQualityText(value: Int) {
        when {
            value == 100 -> {
                textQuality.setText(R.string.ftp_upload_quality_standard)
            }

            value >= 80 -> {
                textQuality.setText(R.string.ftp_upload_quality_fine)
            }

            value >= 60 -> {
                textQuality.setText(R.string.ftp_upload_quality_normal)
            }

            value >= 30 -> {
                textQuality.setText(R.string.ftp_upload_quality_economy)
            }

            else -> {
                textQuality.setText(R.string.ftp_upload_quality_basic)
            }
        }
    }

    /**
     * Takes a quality value, rebuilds totalSelectedSize only when needed, scales it by the quality
     * factor, adds baseSize and writes the label.
     */
    fun updateEstimatedSize(value: Int) {
        // The summed image sizes are only recomputed when the resize settings changed
        if (editStatus != EditStatus.INVALID_PARAM &&
            (!resizeEnabled || lastResizeValue == resizeValue) && (resizeEnabled == lastChangeResize)) {
        } else {
            if (editStatus == EditStatus.INVALID_PARAM) {
                // The first call always rebuilds because editStatus starts at INVALID_PARAM. After
                // that, a changed resize value only triggers a rebuild while resize is on.
                editStatus = EditStatus.NOT_EDITING
            }
            lastResizeValue = resizeValue
            lastChangeResize = resizeEnabled
            totalSelectedSize = 0.0
            for (id in selectedIds) {
                val imageId = id.toLong()
                // Each id is looked up through the image controller; RAW images and excluded ids
                // add nothing.
                val summary = ptpImageConnectionUseCase.getImageSummary(imageId)

                if (summary.imageType == SmartDeviceImageType.RAW) continue

                if (excludedIds.any { it.toLong() == summary.id }) continue
                totalSelectedSize += estimateFileSize(summary)
            }
        }

        // Scale the summed uncompressed size by a factor derived from the JPEG quality
        val v = value.toDouble()
        // Factor values: quality 100 gives 1 - 0.93 = 0.07, 85 gives 1 - 0.954 = 0.046, 76 about
        // 0.032, 75 gives 0.03 and 50 about 0.0217. So 72,000,000 summed bytes at quality 85
        // become 3,312,000, which prints as 3.2MB.
        val calculatedSize = if (value >= 76) {
            totalSelectedSize * (1 - ((93 + (100 - v) * 0.16) / 100))
        } else {
            totalSelectedSize * (1 - ((97 + (75 - v) * (1.0 / 30.0)) / 100))
        }

        val totalSize = baseSize + calculatedSize
        // The label joins the localized prefix and formatFileSize's text with the full-width colon
        // in the literal.
        val formatted = String.format(
            "${activity?.getString(R.string.ftp_upload_text_about_filesize)}：%s",
            formatFileSize(totalSize)
        )
        textAboutFileSize.setText(formatted)
    }

    // Pixel count (long side optionally limited to the resize value) times 3 bytes per pixel
    fun estimateFileSize(o: AlbumSummary): Double {
        var originalWidth = 0.0
        var originalHeight = 0.0

        // Index 0 of the returned array is read as width and index 1 as height; an empty path is
        // passed when U4_2.e returns null.
        val imageSizeArray = getUploadViewModel().readImageSize(U4_2.e(context, o.uri) ?: "")

        originalWidth = imageSizeArray[0].toDouble()
        originalHeight = imageSizeArray[1].toDouble()
        // Non-positive dimensions make the image count as 0 bytes.
        if (originalHeight <= 0 || originalWidth <= 0) {
            return 0.0
        }

        // ratio is the short side over the long side; a square image takes the else branch with
        // ratio 1.
        val ratio = if (originalWidth > originalHeight) {
            widthExceedsHeight = true
            originalHeight / originalWidth
        } else {
            widthExceedsHeight = false
            originalWidth / originalHeight
        }

        // Example: 6000x4000 with resize 2000 gives ratio 0.667, and the width is not under 2000,
        // so about 2,666,667 pixels, times 3 is about 8,000,000 bytes. With resize off it is
        // 24,000,000 pixels, 72,000,000 bytes. A 1500x1000 image under a 2000 limit keeps its
        // 1,500,000 pixels.
        val size = if (resizeEnabled) {
            if (widthExceedsHeight && originalWidth < resizeValue) {
                ratio * originalWidth * originalWidth
            } else if (!widthExceedsHeight && originalHeight < resizeValue) {
                ratio * originalHeight * originalHeight
            } else {
                ratio * resizeValue * resizeValue
            }
        } else {
            originalWidth * originalHeight
        }
        val estimatedDevicePixelImage = size

        val totalEstimatedNumberOfPixel =
            estimatedDevicePixelImage * 1

        val result = totalEstimatedNumberOfPixel * 3
        return result
    }

    /**
     * Needs textAboutFileSize to be bound, so it can only run from the end of onCreateView onward.
     */
    fun updateOriginalSizeText() {
        val formatted = String.format(
            "${activity?.getString(R.string.ftp_upload_text_about_filesize)}：%s",
            formatFileSize(originalFileSize.toDouble())
        )
        textAboutFileSize.setText(formatted)
    }

}
