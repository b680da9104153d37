/*
 * Holds the LiveData flags, texts and colors of an upload screen and rebuilds them from four
 * boolean phase fields. Callers set isInitial, isFinished, isUploading and isStopped, then call
 * updateState. It checks them in that order and posts the values for the first phase that is true.
 * Because it uses postValue, it can run off the main thread, and observers get the values later.
 * remainingUploads follows remainingUploadNumber through an observer attached in init.
 */
package app.solribex

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.album.settings.FunctionDelegateObserver
import app.settings.ScreenUpdater
import app.resources.ResourceResolver
import com.belvelia.norvabex.R

/**
 * Observable upload-related view state holder.
 */
class UploadStateHolder(
    val resourceResolver: ResourceResolver,
    remainingUploadNumber: MutableLiveData<Int>,
) {

    val cancelButtonVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val progressVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val retryVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val clearVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val titleText: MutableLiveData<String> = MutableLiveData(resourceResolver.getString(R.string.upload_state_holder_title_text_04a))

    /**
     * Starts with the normal color, but the initial branch of updateState posts the uploading
     * color. So the first updateState call changes the color even while isInitial stays true.
     */
    val titleColor: MutableLiveData<Int> = MutableLiveData(resourceResolver.getColor(R.color.upload_title_normal))

    val hintVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val subtitleText: MutableLiveData<String> = MutableLiveData(resourceResolver.getString(R.string.upload_state_holder_subtitle_text_049));

    val enabledFlag: MutableLiveData<Boolean> = MutableLiveData(true)

    val closeVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * isInitial is checked first, so isFinished only matters once isInitial is cleared. With these
     * defaults, clearing isInitial alone shows the finished state.
     */
    var isInitial = true

    var isFinished = true

    var isStopped = false

    var isUploading = false

    var isActive = true

    val uploadLimit = 9999

    val remainingUploads = MediatorLiveData<Int>()

    init {
        remainingUploads.removeSource(remainingUploadNumber)
        remainingUploads.addSource(remainingUploadNumber, FunctionDelegateObserver(
            ScreenUpdater(4, remainingUploads, this), 5));
    }

    /**
     * Posts the view state that matches the current upload phase.
     */
    fun updateState() {
        // This branch does not post subtitleText, enabledFlag or closeVisible, so they keep
        // whatever values they had before.
        if (isInitial) {
            cancelButtonVisible.postValue(false)
            progressVisible.postValue(false)
            retryVisible.postValue(false)
            clearVisible.postValue(false)
            titleText.postValue(resourceResolver.getString(R.string.upload_state_holder_title_text_04a))
            titleColor.postValue(resourceResolver.getColor(R.color.upload_title_uploading))
            hintVisible.postValue(false)
        } else if (isFinished) {
            progressVisible.postValue(true)
            retryVisible.postValue(false)
            // For example, with isFinished and isStopped both true, the clear control is hidden.
            // Hint visibility follows isUploading in this branch.
            clearVisible.postValue(!isStopped)
            titleText.postValue(resourceResolver.getString(R.string.upload_state_holder_text_05e))
            titleColor.postValue(resourceResolver.getColor(R.color.upload_title_normal))
            hintVisible.postValue(isUploading)
            subtitleText.postValue(resourceResolver.getString(R.string.upload_state_holder_text_2d1))
            enabledFlag.postValue(true)
            closeVisible.postValue(false)
        } else if (isUploading) {
            progressVisible.postValue(true)
            retryVisible.postValue(true)
            clearVisible.postValue(true)
            titleText.postValue(resourceResolver.getString(R.string.upload_state_holder_text_05a))
            titleColor.postValue(resourceResolver.getColor(R.color.upload_title_normal))
            hintVisible.postValue(true)
            subtitleText.postValue(resourceResolver.getString(R.string.upload_state_holder_subtitle_text_049))
            enabledFlag.postValue(false)
            closeVisible.postValue(isStopped)
        } else if (isStopped) {
            progressVisible.postValue(true)
            retryVisible.postValue(false)
            clearVisible.postValue(false)
            titleText.postValue(resourceResolver.getString(R.string.upload_state_holder_text_04e))
            titleColor.postValue(resourceResolver.getColor(R.color.upload_title_error))
            hintVisible.postValue(false)
            enabledFlag.postValue(false)
            closeVisible.postValue(true)
        } else {
            progressVisible.postValue(true)
            retryVisible.postValue(false)
            clearVisible.postValue(true)
            titleText.postValue(resourceResolver.getString(R.string.upload_state_holder_text_044))
            titleColor.postValue(resourceResolver.getColor(R.color.upload_title_normal))
            hintVisible.postValue(false)
            subtitleText.postValue(resourceResolver.getString(R.string.upload_state_holder_subtitle_text_049))
            enabledFlag.postValue(true)
            closeVisible.postValue(false)
        }
    }

}
