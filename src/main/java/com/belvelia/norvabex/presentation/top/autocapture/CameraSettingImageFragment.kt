/*
 * Builds the image settings screen: each ImageCategory becomes one row in a RecyclerView, showing
 * the category label, a text for the current camera value and whether the row can be used.
 * onCreateView reads CameraExposureViewModel, turns each value into a detail index with
 * getCompressionIndex, getImageSizeIndex or getAdlIndex, gets the text from getDetailText and the
 * flag from isCategoryEnabled. It stores the rows in settingItems, keyed by category ordinal, and
 * passes them to the adapter. updateItem later rewrites one row and refreshes the adapter, but it
 * only replaces keys that onCreateView has already put into the map.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ADLDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CompressionSettingDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageSizeDetail
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting
import com.belvelia.sage.backend.data.entities.camera.CameraCaptureAreaCrop
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraImageSize
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick
import f8.CameraExposureViewModel
import g7.CameraSettingImageBinding
import h8.SettingAdapterListener
import h8.SettingObserver
import h8.ViewModelInitializer
import i8.CameraSettingAdapter
import o7.BaseFragment
import w7.AfWbResultListener
import y3.FragmentResultHelper

class CameraSettingImageFragment : BaseFragment(), LifecycleObserver {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: CameraExposureViewModel by lazy(ViewModelInitializer(this))

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException, as
     * it is lateinit.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var settingAdapter: CameraSettingAdapter? = null

    /**
     * Key is an ImageCategory ordinal; value is Triple(category label, Pair(detail index, detail
     * text), enabled flag). onCreateView fills it and updateItem edits entries in place.
     */
    private var settingItems = mutableMapOf<Int, Triple<String, Pair<Int, String>, Boolean>>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The factory is created and inject is called before any code in this class reads
        // viewModel, which first happens in onCreateView.
        val holder = componentHolder.component
        viewModelFactory = holder.createViewModelFactory()
        holder.inject()
        // 画面を縦向きに固定
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Registers a fragment result listener under the key "image_setting", so results sent with
        // that key reach AfWbResultListener for this fragment.
        FragmentResultHelper.setResultListener(
            this,
            "image_setting",
            AfWbResultListener(this, 7)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view model and a lifecycle owner lets the layout's data binding
        // expressions observe LiveData and update with this fragment's lifecycle.
        val binding = CameraSettingImageBinding.inflate(inflater, container, false).apply {
            viewModel = this@CameraSettingImageFragment.viewModel
            lifecycleOwner = this@CameraSettingImageFragment
        }
        val contentView = binding.root
        // RecyclerView を取り出す
        contentView.findViewById<RecyclerView>(R.id.image_recyclerview).apply {
            // Row size changes do not resize the list, so RecyclerView can skip a relayout of
            // itself when items change.
            setHasFixedSize(true)

            // 縦方向のオーバースクロールを無効化
            overScrollMode = View.OVER_SCROLL_NEVER

            layoutManager = LinearLayoutManager(requireContext())
            settingAdapter = CameraSettingAdapter(listener = SettingAdapterListener(this@CameraSettingImageFragment))
            adapter = settingAdapter

            // A fresh map on each view creation means rows from an earlier view of this fragment
            // are not carried over.
            settingItems = mutableMapOf()
            // A category with no mapping gets detailIndex -1. For example, if p2 is JPEG_FINE, the
            // compression row gets CompressionSettingDetail.JPEG_FINE.ordinal and its text. When
            // getDetailText returns null, as it does for index -1 on ADL or compression, the row
            // shows the literal "null...".
            ImageCategory.values().forEach {
                // 項目が圧縮設定の場合
                val detailIndex = if (it.ordinal == ImageCategory.COMPRESSION_SETTING.ordinal) {
                    getCompressionIndex()
                } else if (it.ordinal == ImageCategory.IMAGE_SIZE.ordinal) {
                    getImageSizeIndex()
                } else if (it.ordinal == ImageCategory.ADL.ordinal) {
                    // Unlike the other two helpers, getAdlIndex takes the value as an argument;
                    // here it is the view model's q2.
                    getAdlIndex(viewModel.q2)
                } else {
                    -1
                }
                settingItems[it.ordinal] = Triple(
                    requireActivity().getString(it.categoryName),
                    Pair(detailIndex, getDetailText(it.ordinal, detailIndex) ?: "null..."),
                    isCategoryEnabled(it.ordinal)
                )
            }
            // settingAdapter was assigned just above, so this block runs. refresh is called after
            // items is set, so the adapter sees the full map.
            settingAdapter?.let { adapter ->
                adapter.items = settingItems
                adapter.refresh()
            }
        }

        // Four LiveData sources share SettingObserver, told apart by the integer. Because they are
        // bound to viewLifecycleOwner, observation ends when this view is destroyed, not when the
        // fragment is.
        viewModel.g1.observe(
            viewLifecycleOwner,
            SettingObserver(this, 0)
        )
        viewModel.i1.observe(
            viewLifecycleOwner,
            SettingObserver(this, 1)
        )
        viewModel.h1.observe(
            viewLifecycleOwner,
            SettingObserver(this, 2)
        )
        viewModel.l1.observe(
            viewLifecycleOwner,
            SettingObserver(this, 3)
        )

        return contentView
    }

    /**
     * Rewrites one row. A -1 for either index means there is no mapping, so the call does nothing.
     * A null text, for an out-of-range ADL or compression index, also returns early. A category
     * index outside ImageCategory throws. replace changes nothing if the key is absent, for
     * example before onCreateView has filled the map.
     */
    fun updateItem(targetCategoryIndex: Int, detailIndex: Int) {
        if (targetCategoryIndex == -1 || detailIndex == -1)
            return
        val categoryName =
            requireActivity().getString(ImageCategory.values()[targetCategoryIndex].categoryName)
        val detailText = getDetailText(targetCategoryIndex, detailIndex) ?: return
        settingItems.replace(
            targetCategoryIndex,
            Triple(categoryName, Pair(detailIndex, detailText), isCategoryEnabled(targetCategoryIndex))
        )
        settingAdapter?.let { adapter ->
            adapter.items = settingItems
            adapter.refresh()
        }

    }

    /**
     * Maps the camera's ADL value to the matching ADLDetail ordinal; for example, STANDARD gives
     * ADLDetail.STANDARD.ordinal. Any value not listed gives -1, which updateItem ignores.
     */
    fun getAdlIndex(adl: CameraActiveDLighting): Int {
        return when (adl) {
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

    fun getCompressionIndex(): Int {
        // Reads the compression mode from p2. isCategoryEnabled also reads p2, to check for RAW.
        return when (viewModel.p2) {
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
    }

    // 0: L, 1: M, 2: S
    fun getImageSizeIndex(): Int {
        // The crop area is dropped here: all four L variants give 0, all M give 1, all S give 2.
        // getDetailText gets the crop back from s2. For example, SIZE_DX_M gives 1, and with s2 =
        // RANGE_DX, getDetailText(IMAGE_SIZE, 1) formats SIZE_DX_M.
        return when (viewModel.r2) {
            CameraImageSize.SIZE_FX_L, CameraImageSize.SIZE_DX_L, CameraImageSize.SIZE_1_1_L, CameraImageSize.SIZE_16_9_L -> {
                0
            }
            CameraImageSize.SIZE_FX_M, CameraImageSize.SIZE_DX_M, CameraImageSize.SIZE_1_1_M, CameraImageSize.SIZE_16_9_M -> {
                1
            }
            CameraImageSize.SIZE_FX_S, CameraImageSize.SIZE_DX_S, CameraImageSize.SIZE_1_1_S, CameraImageSize.SIZE_16_9_S -> {
                2
            }
            else -> -1
        }
    }

    /**
     * Each inner return leaves the whole function. The result is null only from the ADL and
     * compression branches. An unknown category, a size index outside 0..2 or an unmatched crop
     * area gives the empty string, which updateItem accepts as a valid text.
     */
    fun getDetailText(categoryIndex: Int, detailIndex: Int): String? {
        return when (categoryIndex) {
            ImageCategory.IMAGE_SIZE.ordinal -> {
                return when (detailIndex) {
                    0 -> {
                        // Index 0 is the L size; the ImageSizeDetail entry is picked by the
                        // current crop area in s2.
                        return when (viewModel.s2) {
                            CameraCaptureAreaCrop.RANGE_FX -> formatSize(
                                ImageSizeDetail.SIZE_FX_L.sizeName,
                                ImageSizeDetail.SIZE_FX_L.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_DX -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_DX_L.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_DX_L.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_1_1 -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_1_1_L.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_1_1_L.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_16_9 -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_16_9_L.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_16_9_L.detailName
                            )
                            else -> return ""
                        }
                    }
                    // Same selection as the L branch, using the M entries.
                    1 -> {
                        return when (viewModel.s2) {
                            CameraCaptureAreaCrop.RANGE_FX -> formatSize(
                                ImageSizeDetail.SIZE_FX_M.sizeName,
                                ImageSizeDetail.SIZE_FX_M.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_DX -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_DX_M.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_DX_M.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_1_1 -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_1_1_M.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_1_1_M.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_16_9 -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_16_9_M.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_16_9_M.detailName
                            )
                            else -> return ""
                        }
                    }
                    // Same selection again, using the S entries.
                    2 -> {
                        return when (viewModel.s2) {
                            CameraCaptureAreaCrop.RANGE_FX -> formatSize(
                                ImageSizeDetail.SIZE_FX_S.sizeName,
                                ImageSizeDetail.SIZE_FX_S.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_DX -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_DX_S.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_DX_S.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_1_1 -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_1_1_S.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_1_1_S.detailName
                            )
                            CameraCaptureAreaCrop.RANGE_16_9 -> formatSize(
                                sizeName = ImageSizeDetail.SIZE_16_9_S.sizeName,
                                pixelValue = ImageSizeDetail.SIZE_16_9_S.detailName
                            )
                            else -> return ""
                        }
                    }
                    else -> return ""
                }
            }
            // The ADL and compression branches look detailIndex up as an ordinal of ADLDetail or
            // CompressionSettingDetail. A value of -1 or one past the end returns null.
            ImageCategory.ADL.ordinal -> ADLDetail.values().getOrNull(detailIndex)?.detailName?.let { getDetailString(it) }
            ImageCategory.COMPRESSION_SETTING.ordinal -> CompressionSettingDetail.values().getOrNull(detailIndex)?.detailName?.let { getDetailString(it) }
            else -> ""
        }
    }

    /**
     * Compression is enabled unless a high-speed capture mode is active. Image size also needs a
     * compression mode other than RAW, so RAW_JPEG modes keep it enabled. ADL is always enabled
     * and any other category is disabled. For example, with p2 = RAW and no high-speed mode:
     * compression true, image size false.
     */
    fun isCategoryEnabled(targetedCategoryIndex: Int): Boolean {
        return if (targetedCategoryIndex == ImageCategory.COMPRESSION_SETTING.ordinal) {
            isNotHighSpeedCapture()
        } else if (targetedCategoryIndex == ImageCategory.IMAGE_SIZE.ordinal) {
            isNotHighSpeedCapture() && viewModel.p2 != CameraCompressionMode.RAW
        } else if (targetedCategoryIndex == ImageCategory.ADL.ordinal) {
            true
        } else {
            false
        }
    }

    fun isNotHighSpeedCapture(): Boolean {
        // When c2 is false, u2 is not checked and the result is true. When c2 is true, the result
        // is false only if u2 is one of the four HIGH_SPEED_FRAME_CAPTURE modes.
        return if (viewModel.c2) {
            viewModel.u2 !in listOf(
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15,
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30,
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60,
                CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120
            )
        } else {
            true
        }
    }
}
