/*
 * Adapts one object to several camera, crop, import, menu, scroll and IPTC callback interfaces,
 * and forwards each callback to the object held in obj. Each method casts obj to the one type it
 * needs, so a dispatcher must be built with an obj that matches the callbacks it will receive. For
 * the auto-capture focus callbacks, id chooses which fragment type is expected. Crop and menu
 * results go to the UI thread through runOnUiThread, while import failures change the manager's
 * futures queue under its lock.
 */
package app.dispatch2

import app.camera.menu.ActivityMenuRunnable

import app.iptc2.IptcSettingFragment
import app.solribex.PhotoDetailFragment
import com.belvelia.norvabex.presentation.top.detail.SnapOnScrollListener

import app.importing.ImportFilesManager

import app.capture.CropFragment
import app.capture.CropCallback
import capture.CropUiRunnable

import app.callbacks2.ReceiveImmediatelyCallback
import app.debounce.ResultListener
import app.capture.AutoCaptureListener
import cameralisteners.ZoomDriveListener

import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraZZoomDriveErrorCode
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener

/**
 * 按 [id] 区分用途、由绑定对象 [obj] 完成具体工作的通用回调实现。
 */
class TaggedDispatcher : ReceiveImmediatelyCallback, ResultListener,
	AutoCaptureListener, ZoomDriveListener, CropCallback, SnapOnScrollListener.SnapChangeListener {
	/**
	 * Selects the branch in the focus callbacks: 17 expects an AutoCaptureDistanceFragment, and in
	 * onCompleted 18 expects an AutoCaptureFragment3.
	 */
	val id: Int
	/**
	 * Read by an unchecked cast in every non-empty callback, so a null or wrongly typed value
	 * throws at that cast.
	 */
	var obj: Any?

	constructor(id: Int) {
		// With this constructor obj starts as null and must be assigned before any casting
		// callback runs.
		this.id = id
		this.obj = null
	}

	constructor(id: Int, obj: Any?) {
		this.id = id
		this.obj = obj
	}

	/**
	 * Ignores the completion flag and does nothing.
	 */
	override fun onCompleted(completed: Boolean) {
	}

	/** The LanvoTo detail pager (id 24): the snapped item's info, status and buttons are shown, as on resume. */
	override fun onSnapChanged() {
		val fragment = obj as PhotoDetailFragment
		// When there is no current item, the method returns before any of the three view updates.
		val item = fragment.getCurrentItem() ?: return
		fragment.updateInfoText(item)
		fragment.updateStatusIcon(item)
		fragment.updateNavigationButtons(item)
	}

	/**
	 * Error state is cleared before focus drive resumes. Ids other than 17 and 18 expect an
	 * AutoCaptureSettingFragment2.
	 */
	override fun onCompleted()
	{
		when (id)
		{
			17 ->
			{
				val fragment: AutoCaptureDistanceFragment = obj as AutoCaptureDistanceFragment
				fragment.viewModel.setFocusError(false)

				// The min button is checked first, so if both buttons are selected the focus drive
				// goes to target 0, not 1.
				if (fragment.minDistanceLvButton.isSelected()) {
					val viewModel = fragment.viewModel
					val target = 0
					viewModel.driveFocus(target, true)

				} else if (fragment.maxDistanceLvButton.isSelected()) {
					val viewModel2 = fragment.viewModel
					val target2 = 1
					viewModel2.driveFocus(target2, true)

				} else fragment.viewModel.isDistanceMeasuring = false
			}
			18 ->
			{
				val fragment: AutoCaptureFragment3 = obj as AutoCaptureFragment3
				fragment.viewModel.setFocusError(false)
			}
			else ->
			{
				val fragment: AutoCaptureSettingFragment2 = obj as AutoCaptureSettingFragment2
				fragment.viewModel.setFocusError(false)
			}
		}
	}

	override fun onError(code : CameraAutoCaptureErrorCode?)
	{
		when (id)
		{
			17 ->
			{
				val message = "changeFocusArea is Error:" + code?.name
				val fragment: AutoCaptureDistanceFragment = obj as AutoCaptureDistanceFragment
				fragment.viewModel.setFocusError(true)
				// Only the distance fragment also stops measuring on error, so the measure state
				// does not stay stuck after a failed drive.
				fragment.viewModel.isDistanceMeasuring = false
			}
			else ->
			{
				val message = "afDriveListener is Error:" + code?.name
				val fragment: AutoCaptureSettingFragment2 = obj as AutoCaptureSettingFragment2
				fragment.viewModel.setFocusError(true)
			}
		}
	}

	override fun onZoomDriveError(code: CameraZZoomDriveErrorCode?) {
		val message = "stopPowerZoom error = $code"
		(obj as AutoCaptureFragment3).viewModel.setFocusError(true)
	}

	/**
	 * Receive errors on this interface are ignored, including the retry flag.
	 */
	override fun onError(
		code: CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode?,
		retry: Boolean
	) {
	}

    override fun onCropFailed() {
		val fragment: CropFragment = (this.obj as CropFragment)
		val activity = fragment.activity
		// A detached fragment has no activity, so no UI runnable is posted, but isCropped is still
		// reset below.
		if (activity != null) {
			activity.runOnUiThread(CropUiRunnable(fragment, 2))
		}
		fragment.isCropped = false
	}

    fun onImportFailed(code: CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode?) {
        // The queue is changed under the manager's lock, but the error is reported after the lock
        // is released.
        synchronized((this.obj as ImportFilesManager).lock) {
            // With an empty queue the method returns without reporting any error.
            if ((this.obj as ImportFilesManager).futures.size == 0) {
                return
            }
            // 删除队列最前面的一个
            (this.obj as ImportFilesManager).futures.removeAt(0)
        }

        // IMPORT_LIMIT reports that code and cancels every remaining import, while any other code,
        // including null, reports FAILED_SAVE_IMAGE.
        if (code ==
            CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.IMPORT_LIMIT
        ) {
            (this.obj as ImportFilesManager).notifyError(ImportFilesListener.ErrorCode.IMPORT_LIMIT)
            (this.obj as ImportFilesManager).cancelAll()
            return
        }
        (this.obj as ImportFilesManager).notifyError(ImportFilesListener.ErrorCode.FAILED_SAVE_IMAGE)
    }

    override fun onResult() {
        // 在主线程更新 UI
        (this.obj as CameraMenuFragment)
            .activity?.let { activity ->
                activity.runOnUiThread(ActivityMenuRunnable(activity, 1)) }
    }

    /**
     * A cropped copy that could not be saved ends the crop as a failed crop does.
     */
    override fun onSaveFailed() {
        onCropFailed()
    }

    /**
     * This uses the same detached-activity rule as onCropFailed, with CropUiRunnable kind 3.
     */
    override fun onSaveCompleted(progress: Long) {
        val fragment: CropFragment = (this.obj as CropFragment)
		val activity = fragment.activity
		if (activity != null) {
			activity.runOnUiThread(CropUiRunnable(fragment, 3))
		}
		fragment.isCropped = false
	}

    fun setIptcValue(type: kotlin.String, text: kotlin.String) {
        val iptcEditViewModel = (this.obj as IptcSettingFragment).presetViewModel
        // Set before the branch because the PHOTO_SINGLE case below chooses the field from
        // currentField.
        iptcEditViewModel.currentField = type
        when (iptcEditViewModel.type) {
            IptcSettingViewModel.Type.PRESET -> {
                iptcEditViewModel.setFieldValue(iptcEditViewModel.editedIptc, text)
            }
            IptcSettingViewModel.Type.PHOTO_SINGLE -> {
                // With no image data the method returns, but currentField has already changed.
                val photo: SmartDeviceImageIptc = iptcEditViewModel.imageIptc ?: return
                // For example, type "CITY" with text "Oslo" sets photo.city to "Oslo". An unknown
                // key changes no field.
                when (iptcEditViewModel.currentField) {
						"JOB_ID" -> photo.jobID = text
						"DESCRIPTION_WRITER" -> photo.descriptionWriter = text
						"SOURCE" -> photo.source = text
						"INSTRUCTION" -> photo.instructions = text
						"PROVINCE_OR_STATE" -> photo.provinceOrState = text
						"HEADLINE" -> photo.headline = text
						"CITY" -> photo.city = text
						"EVENT" -> photo.event = text
						"TITLE" -> photo.title = text
						"SUPPLEMENTAL_CATEGORY" -> photo.supplementalCategories = text
						"DESCRIPTION" -> photo.description = text
						"CATEGORY" -> photo.category = text
						"CREATORS_JOB_TITLE" -> photo.creatorsJobTitle = text
						"KEYWORDS" -> photo.keywords = text
						"COUNTRY" -> photo.country = text
						"CREATOR" -> photo.creator = text
						"CREDIT" -> photo.credit = text
					}
                // The photo is written back to imageIptc even when no key matched.
                iptcEditViewModel.imageIptc = photo
            }
            IptcSettingViewModel.Type.PHOTO_MULTI -> {
                iptcEditViewModel.setFieldValue(iptcEditViewModel.editedIptc, text)
            }
        }
    }

}
