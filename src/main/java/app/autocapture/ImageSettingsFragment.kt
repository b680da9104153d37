/*
 * Builds a portrait-locked list of three image settings (compression, image size and ADL) from the
 * camera view model's current values. onCreateView maps each value to a detail index and turns it
 * into a label with describeDetail. It then stores one entry per category ordinal in
 * itemsByCategory and hands that map to the adapter. updateItem later swaps a single entry and
 * redraws the list. An entry is disabled during high-speed frame capture with autofocus on, and
 * image size is also disabled under RAW compression.
 */
package app.autocapture

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.settings.DialogResultHandler
import app.binding2.CameraSettingImageBinding
import app.callback.MultiTypeAdapter
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.libversion.BoundedCache
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ADLDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CompressionSettingDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageSizeDetail
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting
import com.belvelia.sage.backend.data.entities.camera.CameraCaptureAreaCrop
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick
import com.belvelia.norvabex.R

class ImageSettingsFragment : CropFragment() {
    /**
     * Assigned in onCreate from the app component; being lateinit, reading it before onCreate
     * throws.
     */
    lateinit var settingsStore: ViewModelFactory
    val viewModelLazy: Lazy<CameraViewModel> = LazyUtils.createLazy(ViewModelSupplier(2, this))
    var adapter: MultiTypeAdapter? = null

    /**
     * Every read goes through viewModelLazy.value, so all the mapping methods below need the
     * fragment to be set up for the supplier to resolve.
     */
    val viewModel: CameraViewModel get() = viewModelLazy.value

    /**
     * Keys are ImageCategory ordinals. Values are the category label, the detail index paired with
     * its label, and the enabled flag. A linked map keeps the categories in enum order, and the
     * adapter receives this map as its items.
     */
    var itemsByCategory =
        linkedMapOf<Int, Triple<String, Pair<Int, String>, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = componentHolder.component
        settingsStore = appComponent.createViewModelFactory()
        appComponent.createRouter()
        // The safe call means that with no attached activity the orientation request is simply
        // skipped.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Results posted under the "image_setting" key are routed to DialogResultHandler(8,
        // this).invoke.
        setFragmentResultListener("image_setting",
            DialogResultHandler(8,
                this
            )::invoke
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CameraSettingImageBinding.inflate(inflater, container, false).apply {
            // The bare read forces the view model to be obtained before the list is filled.
            this@ImageSettingsFragment.viewModel
            lifecycleOwner = this@ImageSettingsFragment
        }
        val view = binding.root
        // The cast fails if the inflated layout has no view with this id.
        val list = (view.findViewById(R.id.setting_list) as RecyclerView).apply {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter is kept in the fragment's field as well, so updateItem can push later
            // changes to the same instance.
            adapter = MultiTypeAdapter(BoundedCache(18, this@ImageSettingsFragment), 0.toByte())
                .also { this@ImageSettingsFragment.adapter = it }
        }


        // The map is built separately and then replaces itemsByCategory whole, so rebuilding the
        // view never mixes entries from an earlier pass.
        val newItemsMap = linkedMapOf<Int, Triple<String, Pair<Int, String>, Boolean>>()
        ImageCategory.values().forEach { value ->
            val itemDetailIndex = when (value.ordinal) {
                ImageCategory.COMPRESSION_SETTING.ordinal -> compressionSettingOrdinal()
                ImageCategory.IMAGE_SIZE.ordinal -> imageSizeOrdinal()
                ImageCategory.ADL.ordinal -> adlDetailOrdinal(viewModel.activeDLighting)
                else -> -1
            }
            val itemDetailName: String = describeDetail(
                value.ordinal,
                itemDetailIndex
            ) ?: "null..."

            // For example, compression JPEG_FINE is stored as (label,
            // CompressionSettingDetail.JPEG_FINE.ordinal to its string, true), unless high-speed
            // capture disables it.
            newItemsMap[value.ordinal] =
                Triple(requireActivity().getString(value.categoryName),
                    itemDetailIndex to itemDetailName,
                    isCategoryEnabled(value.ordinal)
                )
        }

        itemsByCategory = newItemsMap

        // The whole map is handed over and the full list is redrawn, not just the changed rows.
        adapter?.run {
            items = newItemsMap
            notifyDataSetChanged()
        }

        // All four observers are the same class; the trailing number 0–3 tells each instance which
        // stream it is attached to. They are tied to viewLifecycleOwner, so they stop when the
        // view is destroyed.
        viewModel.connectState.observe(
            viewLifecycleOwner, CameraSettingChangeObserver(
                this, 0
            )
        )
        viewModel.focusLiveData2.observe(
            viewLifecycleOwner, CameraSettingChangeObserver(
                this, 1
            )
        )

        viewModel.cameraStatusLiveData.observe(
            viewLifecycleOwner, CameraSettingChangeObserver(
                this, 2
            )
        )

        viewModel.filterLiveData.observe(
            viewLifecycleOwner, CameraSettingChangeObserver(
                this, 3
            )
        )
        return view
    }

    /**
     * For compression and ADL, detailOrdinal indexes the detail enum directly; -1 (a value the
     * camera has not reported) yields "". For image size it is the L/M/S position, and the current crop
     * area picks the family. For example, 1 with RANGE_DX gives SIZE_DX_M. An unknown crop area,
     * position or category yields "".
     */
    fun describeDetail(categoryOrdinal: Int, detailOrdinal: Int): String? {
        if (categoryOrdinal == ImageCategory.COMPRESSION_SETTING.ordinal) {
            val detailName = CompressionSettingDetail.values().getOrNull(detailOrdinal)?.detailName ?: return ""
            return getString(detailName)
        }
        // Each size label comes from getString(sizeName, detailName): sizeName is the format
        // resource and detailName is passed as its format argument. The family is taken from
        // captureAreaCrop, not from imageSize.
        if (categoryOrdinal == ImageCategory.IMAGE_SIZE.ordinal) {
            // The three branches differ only in the L, M or S entry they pick for the same four
            // crop areas.
            return when (detailOrdinal) {
                0 -> {
                    val f = when (viewModel.captureAreaCrop) {
                        CameraCaptureAreaCrop.RANGE_FX -> getString(
                            ImageSizeDetail.SIZE_FX_L.sizeName,
                            ImageSizeDetail.SIZE_FX_L.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_DX -> getString(
                            ImageSizeDetail.SIZE_DX_L.sizeName,
                            ImageSizeDetail.SIZE_DX_L.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_1_1 -> getString(
                            ImageSizeDetail.SIZE_1_1_L.sizeName,
                            ImageSizeDetail.SIZE_1_1_L.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_16_9 -> getString(
                            ImageSizeDetail.SIZE_16_9_L.sizeName,
                            ImageSizeDetail.SIZE_16_9_L.detailName
                        )
                        else -> ""
                    }

                    f
                }
                1 -> {
                    val f = when (viewModel.captureAreaCrop) {
                        CameraCaptureAreaCrop.RANGE_FX -> getString(
                            ImageSizeDetail.SIZE_FX_M.sizeName,
                            ImageSizeDetail.SIZE_FX_M.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_DX -> getString(
                            ImageSizeDetail.SIZE_DX_M.sizeName,
                            ImageSizeDetail.SIZE_DX_M.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_1_1 -> getString(
                            ImageSizeDetail.SIZE_1_1_M.sizeName,
                            ImageSizeDetail.SIZE_1_1_M.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_16_9 -> getString(
                            ImageSizeDetail.SIZE_16_9_M.sizeName,
                            ImageSizeDetail.SIZE_16_9_M.detailName
                        )
                        else -> ""
                    }

                    f
                }
                2 -> {
                    val f = when (viewModel.captureAreaCrop) {
                        CameraCaptureAreaCrop.RANGE_FX -> getString(
                            ImageSizeDetail.SIZE_FX_S.sizeName,
                            ImageSizeDetail.SIZE_FX_S.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_DX -> getString(
                            ImageSizeDetail.SIZE_DX_S.sizeName,
                            ImageSizeDetail.SIZE_DX_S.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_1_1 -> getString(
                            ImageSizeDetail.SIZE_1_1_S.sizeName,
                            ImageSizeDetail.SIZE_1_1_S.detailName
                        )
                        CameraCaptureAreaCrop.RANGE_16_9 -> getString(
                            ImageSizeDetail.SIZE_16_9_S.sizeName,
                            ImageSizeDetail.SIZE_16_9_S.detailName
                        )
                        else -> ""
                    }

                    f
                }
                else -> ""
            }
        }
        if (categoryOrdinal == ImageCategory.ADL.ordinal) {
            val detailName = ADLDetail.values().getOrNull(detailOrdinal)?.detailName ?: return ""
            return getString(detailName)
        }
        return ""
    }

    // Position of the size within its crop area: 0 = L, 1 = M, 2 = S.
    fun imageSizeOrdinal() =
        when (viewModel.imageSize) {
            // The family is dropped here and only the position is kept. So SIZE_DX_M gives 1, and
            // describeDetail rebuilds the label from the current crop area. With RANGE_FX set, the
            // label would read as SIZE_FX_M.
            CameraImageSize.SIZE_FX_L -> 0
            CameraImageSize.SIZE_FX_M -> 1
            CameraImageSize.SIZE_FX_S -> 2
            CameraImageSize.SIZE_DX_L -> 0
            CameraImageSize.SIZE_DX_M -> 1
            CameraImageSize.SIZE_DX_S -> 2
            CameraImageSize.SIZE_1_1_L -> 0
            CameraImageSize.SIZE_1_1_M -> 1
            CameraImageSize.SIZE_1_1_S -> 2
            CameraImageSize.SIZE_16_9_L -> 0
            CameraImageSize.SIZE_16_9_M -> 1
            CameraImageSize.SIZE_16_9_S -> 2
            else -> -1
        }

    /**
     * Maps the camera's compression mode to the matching CompressionSettingDetail ordinal. Any
     * mode not listed gives -1, which describeDetail renders as "".
     */
    fun compressionSettingOrdinal() =
        when (viewModel.compressionMode) {
            CameraCompressionMode.JPEG_BASIC -> CompressionSettingDetail.JPEG_BASIC.ordinal
            CameraCompressionMode.JPEG_BASIC_STAR -> CompressionSettingDetail.JPEG_BASIC_STAR.ordinal
            CameraCompressionMode.JPEG_NORMAL -> CompressionSettingDetail.JPEG_NORMAL.ordinal
            CameraCompressionMode.JPEG_NORMAL_STAR -> CompressionSettingDetail.JPEG_NORMAL_STAR.ordinal
            CameraCompressionMode.JPEG_FINE -> CompressionSettingDetail.JPEG_FINE.ordinal
            CameraCompressionMode.JPEG_FINE_STAR -> CompressionSettingDetail.JPEG_FINE_STAR.ordinal
            CameraCompressionMode.RAW -> CompressionSettingDetail.RAW.ordinal
            CameraCompressionMode.RAW_JPEG_BASIC -> CompressionSettingDetail.RAW_JPEG_BASIC.ordinal
            CameraCompressionMode.RAW_JPEG_BASIC_STAR -> CompressionSettingDetail.RAW_JPEG_BASIC_STAR.ordinal
            CameraCompressionMode.RAW_JPEG_NORMAL -> CompressionSettingDetail.RAW_JPEG_NORMAL.ordinal
            CameraCompressionMode.RAW_JPEG_NORMAL_STAR -> CompressionSettingDetail.RAW_JPEG_NORMAL_STAR.ordinal
            CameraCompressionMode.RAW_JPEG_FINE -> CompressionSettingDetail.RAW_JPEG_FINE.ordinal
            CameraCompressionMode.RAW_JPEG_FINE_STAR -> CompressionSettingDetail.RAW_JPEG_FINE_STAR.ordinal
            else -> -1
        }

    /**
     * Returns false only when autofocus is enabled and the quick still-capture mode is one of the
     * four high-speed frame capture values. Any other combination, including autofocus off,
     * returns true.
     */
    fun isNotHighSpeedCapture(): Boolean {
        if (viewModel.autoFocusEnabled) {
            when (viewModel.stillCaptureModeQuick) {
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15,
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30,
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60,
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120 -> return false
                else -> {
                }
            }
        }
        return true
    }

    /**
     * The argument is an ImageCategory ordinal. Image size needs both non-high-speed capture and a
     * compression mode other than RAW. ADL is always enabled, and any unknown ordinal is disabled.
     */
    fun isCategoryEnabled(categoryItemViewType: Int): Boolean {
        return when (categoryItemViewType) {
            ImageCategory.COMPRESSION_SETTING.ordinal -> isNotHighSpeedCapture()
            ImageCategory.IMAGE_SIZE.ordinal -> isNotHighSpeedCapture() &&
                    viewModel.compressionMode != CameraCompressionMode.RAW
            ImageCategory.ADL.ordinal -> true
            else -> false
        }
    }

    companion object {
        /**
         * Static for Java callers. Maps each listed lighting value to the matching ADLDetail
         * ordinal; any other value gives -1.
         */
        @JvmStatic
        fun adlDetailOrdinal(lighting: CameraActiveDLighting) =
            when (lighting) {
                CameraActiveDLighting.NOT -> ADLDetail.NOT.ordinal
                CameraActiveDLighting.WEAKENING -> ADLDetail.WEAKENING.ordinal
                CameraActiveDLighting.STANDARD -> ADLDetail.STANDARD.ordinal
                CameraActiveDLighting.STRENGTHENING -> ADLDetail.STRENGTHENING.ordinal
                CameraActiveDLighting.STRONGER1 -> ADLDetail.STRONGER1.ordinal
                CameraActiveDLighting.STRONGER2 -> ADLDetail.STRONGER2.ordinal
                CameraActiveDLighting.AUTO -> ADLDetail.AUTO.ordinal
                else -> -1
            }
    }

    /**
     * Does nothing if either argument is -1. Any other categoryOrdinal outside the enum range
     * makes the values() lookup throw. replace only overwrites a key already present, so before
     * onCreateView has filled the map nothing is added, and the adapter is still null. The enabled
     * flag is recomputed from the current view model state.
     */
    fun updateItem(categoryOrdinal: Int, ordinal: Int) {
        if (categoryOrdinal != -1 && ordinal != -1) {
            val name = requireActivity().getString(ImageCategory.values()[categoryOrdinal].categoryName)
            val detailName =
                describeDetail(categoryOrdinal, ordinal) ?: return

            itemsByCategory.replace(
                categoryOrdinal,
                Triple(name,
                    ordinal to detailName,
                    isCategoryEnabled(categoryOrdinal)
                )
            )
            adapter?.run {
                items = itemsByCategory
                notifyDataSetChanged()
            }
        }
    }
}
