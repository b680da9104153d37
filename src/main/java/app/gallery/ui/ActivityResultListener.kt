/*
 * Handles an activity result by branching on the resultId fixed at construction and ignores the
 * result itself. postValue lets the album list be published from any thread, and the fragment's
 * view model holds all state touched here.
 */
package app.gallery.ui

import androidx.activity.result.ActivityResult
import app.activityresult.ResultListener

/**
 * Activity-result 回调：
 *  - resultId == 0：调 galleryViewModel.setIsRecording(false)
 *  - 其余：把 liveViewRepository 的当前值 post 到 awbLockLiveData
 */
@Suppress("unused")
class ActivityResultListener(
    val fragment: GalleryActionsFragment,
    val resultId: Int
) : ResultListener<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (resultId) {
            0 -> {
                fragment.galleryViewModel.setIsRecording(false)
            }
            else -> {
                val galleryNavigator = fragment.galleryViewModel
                galleryNavigator.awbLockLiveData.postValue(galleryNavigator.liveViewRepository.getAlbumList())
            }
        }
    }
}
