package app.capture

/**
 * What the crop screen reports to the action that started the crop: the crop failed, or the
 * cropped copy was saved (with the id of its image record) or could not be saved.
 */
interface CropCallback {
    fun onCropFailed()
    fun onSaveCompleted(id: Long)
    fun onSaveFailed()
}
