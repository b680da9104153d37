package app.solribex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device2.BackendServices
import app.callback.SortComparator
import app.camera.FragmentNavigator
import app.camera.session.CustomTabController
import app.camera.session.LanvoToController
import app.realm.store.LanvoToRepository
import app.camera.session.FunctionSupplier
import app.resources.ResourceResolver
import app.data.ProfileSettingsAccessor
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToFileTypeDetail
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToImageFileTypeDetail
import kotlin.math.max
import kotlin.text.Regex

class LanvoToSettingViewModel(
    val lanvoToSettingUseCase: LanvoToRepository,
    val lanvoToC2CUseCase: LanvoToController,
    val resourceResolver: ResourceResolver,
    val router: FragmentNavigator,
    val customTabUseCase: CustomTabController,
) : ViewModel() {

    // Live datas
    val lanvoToEnabledLiveData = MutableLiveData(true)
    val cameraVersionLiveData = MutableLiveData(true)
    val isLoadingLiveData = MutableLiveData(false)
    val settingStateLiveData = MutableLiveData<Any>()
    val fileTypesLiveData = MutableLiveData<Any>()
    var imageFileTypes = arrayListOf<LanvoToImageFileTypeDetail>()
    var fileTypeDetails = arrayListOf<LanvoToFileTypeDetail>()
    // Display names of the selected video and image types, joined for the file type row
    var videoDetails: List<String> = emptyList()
    var imageDetails: List<String> = emptyList()

    // Lazily created components, each identified by its factory index
    val cameraInfoLazy = lazy(ViewModelSupplier(this, 0))
    val c2cStateLazy = lazy(ViewModelSupplier(this, 1))
    val deviceInfoLazy = lazy(ViewModelSupplier(this, 2))
    val pairingLazy = lazy(ViewModelSupplier(this, 3))
    val customTabLazy = lazy(ViewModelSupplier(this, 4))

    // Init block
    init {
        (lanvoToSettingUseCase.realm.where(ProfileSettingsAccessor::class.java).findFirst()
            ?: lanvoToSettingUseCase.createFileTypeOptions())
            .apply {
                // When no record is stored, a default record from createFileTypeOptions supplies the
                // value.
                lanvoToEnabledLiveData.value = isEnabled
            }
        (lanvoToSettingUseCase.realm.where(ProfileSettingsAccessor::class.java).findFirst()
            ?: lanvoToSettingUseCase.createFileTypeOptions())
            .apply {
                // Repeats the same lookup or default fallback, this time for the visibility flag.
                cameraVersionLiveData.value = isVisible
            }
        settingStateLiveData.value = lanvoToSettingUseCase.settingState
        fileTypesLiveData.value = lanvoToSettingUseCase.fileTypes
    }

    /**
     * The factory at index 4 must produce a CustomTabHolder, or this cast throws
     * ClassCastException. The getters below depend on their indices in the same way.
     */
    val customTab: CustomTabHolder
        get() = customTabLazy.value as CustomTabHolder

    val cameraInfo: LanvoToConnection
        get() = cameraInfoLazy.value as LanvoToConnection

    val deviceInfo: UploadStateHolder
        get() = deviceInfoLazy.value as UploadStateHolder

    val c2cState: LanvoToUploadViewModel
        get() = c2cStateLazy.value as LanvoToUploadViewModel

    // Last loading value requested, which may not have reached isLoadingLiveData yet
    @Volatile
    private var requestedLoading = false

    // Loading state function
    fun setLoading(b: Boolean) {
        (requestedLoading != b || isLoadingLiveData.value != b).also {
            if (it) {
                // Posts only when the value differs from the one last requested or the one held
                // (ConnectionFragment posts false straight to isLoadingLiveData). postValue allows
                // calls from any thread.
                requestedLoading = b
                isLoadingLiveData.postValue(b)
            }
        }
    }

    // C2C backend connection setup
    fun connect(appInstance: String, ipSpace: String, camVersion: String, onFunctionsFetched: () -> Any?) {
        lanvoToC2CUseCase.label = appInstance
        // Keeps only the last 8 characters, e.g. "abcdefghij" gives "cdefghij"; max(0, …) keeps
        // shorter strings whole instead of passing a negative index.
        lanvoToC2CUseCase.detail = ipSpace.substring(max(0, ipSpace.length - 8))

        // Drop the leading non-digit prefix and pad the version to at least three numeric parts
        camVersion.replace(Regex("^\\D+"), "")
            .split(".")
            .map { it.toIntOrNull()?.toString() ?: "0" }
            .run {
                // Non-numeric parts become "0" and leading zeros drop, then short lists are padded
                // to three parts: "V1.2" gives "1.2.0", "1.x.03" gives "1.0.3", and "" gives
                // "0.0.0". Parts beyond three are kept.
                toMutableList().run {
                    while (size < 3) {
                        add("0")
                    }
                    this
                }
            }
            .joinToString(".")
            .run {
                lanvoToC2CUseCase.lanvoToService = BackendServices(lanvoToC2CUseCase.application, this, appInstance, FunctionSupplier(onFunctionsFetched))
            }
    }

    companion object {
        // Utility functions for files formatting
        @JvmStatic
        fun parseImageFileTypes(realmList: List<String>): ArrayList<LanvoToImageFileTypeDetail> {
            val value = arrayListOf<LanvoToImageFileTypeDetail>()
            for (value1 in realmList) {
                if (value1 == "JPEG") {
                    value.add(LanvoToImageFileTypeDetail.JPEG)
                } else if (value1 == "RAW") {
                    value.add(LanvoToImageFileTypeDetail.RAW)
                }
            }
            // Strings other than "JPEG" and "RAW" are dropped and duplicates are kept. Sorting is
            // skipped for zero or one entries.
            if (value.size > 1) {
                value.sortWith(SortComparator(14))
            }
            return value
        }

        @JvmStatic
        fun parseFileTypes(realmList: List<String>, proresOnly: Boolean): ArrayList<LanvoToFileTypeDetail> {
            val value = arrayListOf<LanvoToFileTypeDetail>()
            for (value1 in realmList) {
                // In ProRes-only mode each codec string maps to its own detail. Unknown strings
                // are ignored.
                if (proresOnly) {
                    when (value1) {
                        "PRO_RES_422_HQ_10_BIT" -> {
                            value.add(LanvoToFileTypeDetail.PRO_RES_422_HQ_10_BIT)
                        }
                        "H265_HEVC_10_BIT" -> {
                            value.add(LanvoToFileTypeDetail.H265_HEVC_10_BIT)
                        }
                        "H265_HEVC_8_BIT" -> {
                            value.add(LanvoToFileTypeDetail.H265_HEVC_8_BIT)
                        }
                        "H264_AVC_8_BIT" -> {
                            value.add(LanvoToFileTypeDetail.H264_AVC_8_BIT)
                        }
                    }
                } else {
                    when (value1) {
                        "PRO_RES_422_HQ_10_BIT", "H265_HEVC_10_BIT", "H265_HEVC_8_BIT" -> {
                            // The three MOV-container codecs collapse into a single MOV entry, so
                            // MOV appears at most once.
                            LanvoToFileTypeDetail.MOV.run { if (!value.contains(this)) value.add(this) }
                        }
                        "H264_AVC_8_BIT" -> {
                            value.add(LanvoToFileTypeDetail.MP4)
                        }
                    }
                }
            }
            if (value.size > 1) {
                value.sortWith(SortComparator(16))
            }
            return value
        }
    }
}
