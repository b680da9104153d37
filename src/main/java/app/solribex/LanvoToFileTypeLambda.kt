/*
 * Handles value callbacks from the settings screen, where the branch number fixed at construction
 * decides how the untyped value is cast and used. Branch 0 sets the stop flag and branches above 3
 * set the uploading flag on the shared device info, then refresh its state; branch 1 passes the
 * auto transfer switch to the fragment. Branches 2 and 3 take the chosen video or still type names
 * and turn them into localized labels kept on the view model. They rebuild the file type text from
 * both label lists, then map the names to camera types stored in queuedJobs or failedJobs.
 */
package app.solribex

import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToFileTypeDetail
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToImageFileTypeDetail
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType
import app.callback.SortComparator

class LanvoToFileTypeLambda(
    private val fragment: LanvoToSettingsFragment,
    private val branch: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                // This is a nullable cast, so a null value counts as false. In branch 1 the cast
                // is non-null, and a null value throws.
                val toggleStop = p1 as Boolean?
                val deviceInfo = fragment.lanvoToViewModel.deviceInfo
                // Only an explicit true sets the flag, and updateState is called after the
                // assignment so it sees the new value.
                deviceInfo.isStopped = toggleStop == true
                deviceInfo.updateState()
            }

            1 -> {
                val toggleAutoTransfer = p1 as Boolean
                fragment.setAutoTransfer(toggleAutoTransfer)
            }

            2 -> {
                val videoTypes = p1 as List<String>
                // The parsed details depend on downloadPaused as well as on the names.
                val fileTypes = LanvoToSettingViewModel.parseFileTypes(videoTypes, fragment.settingsViewModel.downloadPaused)
                val viewModel = fragment.lanvoToViewModel
                // Sorted in place only when there are two or more entries, so the label order
                // follows the sort, not the order of videoTypes.
                if (fileTypes.size > 1) fileTypes.sortWith(SortComparator(15))
                // Each detail adds its string resource through the resource resolver; a detail not
                // listed in the when adds no label.
                val stringList = mutableListOf<String>().also { list ->
                    for (fileType in fileTypes) {
                        when (fileType) {
                            LanvoToFileTypeDetail.MOV -> list.add(viewModel.resourceResolver.getString(LanvoToFileTypeDetail.MOV.detailName))
                            LanvoToFileTypeDetail.MP4 -> list.add(viewModel.resourceResolver.getString(LanvoToFileTypeDetail.MP4.detailName))
                            LanvoToFileTypeDetail.PRO_RES_422_HQ_10_BIT -> list.add(viewModel.resourceResolver.getString(LanvoToFileTypeDetail.PRO_RES_422_HQ_10_BIT.detailName))
                            LanvoToFileTypeDetail.H265_HEVC_10_BIT -> list.add(viewModel.resourceResolver.getString(LanvoToFileTypeDetail.H265_HEVC_10_BIT.detailName))
                            LanvoToFileTypeDetail.H265_HEVC_8_BIT -> list.add(viewModel.resourceResolver.getString(LanvoToFileTypeDetail.H265_HEVC_8_BIT.detailName))
                            LanvoToFileTypeDetail.H264_AVC_8_BIT -> list.add(viewModel.resourceResolver.getString(LanvoToFileTypeDetail.H264_AVC_8_BIT.detailName))
                        }
                    }
                }
                // Stored so branch 3 can rebuild the text with the current video labels.
                viewModel.videoDetails = stringList
                // Video labels come first, then image labels, joined with a comma and a space;
                // with no labels on either side the text is empty.
                val detailString = (stringList + viewModel.imageDetails).toList().joinToString(", ")
                fragment.selectFileTypeText.text = detailString
                val downloadPaused = fragment.settingsViewModel.downloadPaused
                // Map the selected video type names to camera video types
                val queuedVideoTypes = ArrayList<CameraVideoType>()
                for (videoType in videoTypes) {
                    // While downloads are paused, each name maps to its own codec type, and
                    // unknown names and MOV or MP4 names add nothing.
                    if (downloadPaused) {
                        when (videoType) {
                            "H265_HEVC_10_BIT" -> queuedVideoTypes.add(CameraVideoType.H265_HEVC_10_BIT)
                            "H265_HEVC_8_BIT" -> queuedVideoTypes.add(CameraVideoType.H265_HEVC_8_BIT)
                            "H264_AVC_8_BIT" -> queuedVideoTypes.add(CameraVideoType.H264_AVC_8_BIT)
                            "PRO_RES_422_HQ_10_BIT" -> queuedVideoTypes.add(CameraVideoType.PRO_RES_422_HQ_10_BIT)
                        }
                        // Skips the container mapping below for this name.
                        continue
                    }
                    // Otherwise names map to containers: HEVC 10 bit, HEVC 8 bit and ProRes share
                    // one MOV entry, which the contains check keeps from repeating, while each
                    // H264 name adds an MP4 entry. For example, [H265_HEVC_10_BIT,
                    // PRO_RES_422_HQ_10_BIT, H264_AVC_8_BIT] gives [MOV, MP4].
                    when (videoType) {
                        "H265_HEVC_10_BIT", "H265_HEVC_8_BIT", "PRO_RES_422_HQ_10_BIT" -> {
                            if (!queuedVideoTypes.contains(CameraVideoType.MOV)) {
                                queuedVideoTypes.add(CameraVideoType.MOV)
                            }
                        }
                        "H264_AVC_8_BIT" -> queuedVideoTypes.add(CameraVideoType.MP4)
                    }
                }
                // The previous list is replaced with the one built from this selection.
                fragment.settingsViewModel.queuedJobs = queuedVideoTypes
            }

            3 -> {
                val stillTypes = p1 as List<String>
                // Unlike branch 2, parsing here does not depend on downloadPaused.
                val fileTypes = LanvoToSettingViewModel.parseImageFileTypes(stillTypes)
                val viewModel = fragment.lanvoToViewModel
                if (fileTypes.size > 1) fileTypes.sortWith(SortComparator(13))
                val stringList = mutableListOf<String>().also { list ->
                    for (fileType in fileTypes) {
                        when (fileType) {
                            LanvoToImageFileTypeDetail.JPEG -> list.add(viewModel.resourceResolver.getString(LanvoToImageFileTypeDetail.JPEG.detailName))
                            LanvoToImageFileTypeDetail.RAW -> list.add(viewModel.resourceResolver.getString(LanvoToImageFileTypeDetail.RAW.detailName))
                        }
                    }
                }
                // Kept so branch 2 can join it after the video labels.
                viewModel.imageDetails = stringList
                // The order stays video first, then image, the same as in branch 2.
                val detailString = (viewModel.videoDetails + stringList).toList().joinToString(", ")
                fragment.selectFileTypeText.text = detailString
                // Map the selected still type names to camera image types
                val queuedImageTypes = ArrayList<CameraImageType>()
                for (stillType in stillTypes) {
                    // Names other than JPEG and RAW are ignored, and a repeated name adds a
                    // repeated entry.
                    when (stillType) {
                        "JPEG" -> queuedImageTypes.add(CameraImageType.STILL_JPEG)
                        "RAW" -> queuedImageTypes.add(CameraImageType.RAW)
                    }
                }
                // The still types go into failedJobs, not into queuedJobs as the video types do.
                fragment.settingsViewModel.failedJobs = queuedImageTypes
            }

            else -> {
                // Same nullable cast as branch 0, so null clears isUploading.
                val isUploading = p1 as Boolean?
                val deviceInfo = fragment.lanvoToViewModel.deviceInfo
                deviceInfo.isUploading = isUploading == true
                deviceInfo.updateState()
            }
        }
    }
}
