/*
 * Drives the camera's power zoom and checks zoom support, through the session held by the settings
 * coordinator. Start and stop share one sequence: they need initialized settings, a published
 * controller, zoom-drive support and the zoom action, then set mode, direction and speed and
 * execute. Failures are mapped to ErrorType values and reported to the caller's notifier, and
 * success calls the owner's completion callback. The support check instead runs the lens-type
 * action and posts its answer to the view model.
 */
package app.backend

import results.ActionErrorResult
import results.CommunicationFailedResult
import results.ActionTimeoutError
import app.action.factories.CameraSession
import app.camera.CameraViewModel
import app.camera.TopConnectionListener
import com.belvelia.sage.backend.data.entities.camera.ZZoomDriveDirection
import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository.ErrorType
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.ZZoomDriveAction
import camera.actions.GetLensTypeAction
import camera.ptpclient.ModeCommandA

/**
 * repository supplies settings.initialized, which gates start and stop, and session.controller,
 * the camera session every call acts on.
 */
class ZoomDriveController(val repository: CameraSettingsCoordinator) {
    /**
     * Sends the stop command with direction UNKNOWN and speed 0. Every reporting path dereferences
     * errorNotifier with !!, so callers must pass a non-null one.
     */
    fun stopZoomDrive(errorNotifier: ZoomDriveErrorNotifier?) {
        val coordinator: CameraSettingsCoordinator = repository
        if (!coordinator.settings.initialized) {
            ErrorType.NOT_STARTED_LIVE_VIEW.name
            errorNotifier!!.onError(ErrorType.NOT_STARTED_LIVE_VIEW)
            return
        }
        val controller: CameraSession? = coordinator.session.controller
        if (controller == null) {
            ErrorType.FAILED_COMMUNICATION_TO_CAMERA.name
            errorNotifier!!.onError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            return
        }
        // Support is checked on the session before the action lookup; either failing reports
        // NOT_SUPPORT_ACTION.
        if (!ZZoomDriveAction.isSupported(controller)) {
            ErrorType.NOT_SUPPORT_ACTION.name
            errorNotifier!!.onError(ErrorType.NOT_SUPPORT_ACTION)
            return
        }
        val action: ZZoomDriveAction? = controller.findAction(Actions.ZZOOM_DRIVE) as ZZoomDriveAction?
        if (action == null) {
            ErrorType.NOT_SUPPORT_ACTION.name
            errorNotifier!!.onError(ErrorType.NOT_SUPPORT_ACTION)
            return
        }
        action.mode = ModeCommandA.StartStopMode.STOP
        action.direction = ZZoomDriveAction.Direction.UNKNOWN
        action.speed = 0
        if (!action.execute()) {
            val result = action.lastResult()
            if (result is ActionErrorResult) {
                // Only ActionErrorResult carries a device code: -24565 maps to
                // NOT_STARTED_LIVE_VIEW and 8217 to DEVICE_BUSY, so a code of 1 gives
                // SYSTEM_ERROR. Communication failure, timeout and any other result all become
                // FAILED_COMMUNICATION_TO_CAMERA.
                val resultError: ErrorType =
                    when (result.errorCode.toInt()) {
                        8217 -> ErrorType.DEVICE_BUSY
                        -24565 -> ErrorType.NOT_STARTED_LIVE_VIEW
                        else -> ErrorType.SYSTEM_ERROR
                    }
                errorNotifier!!.onError(resultError)
            } else if (result as? CommunicationFailedResult != null) {
                errorNotifier!!.onError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            } else if (result as? ActionTimeoutError != null) {
                errorNotifier!!.onError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            } else {
                errorNotifier!!.onError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            }
        } else {
            // On success the owner's callback gets onCompleted; a missing owner or callback is
            // skipped, and anything the callback throws is swallowed.
            val owner = errorNotifier!!.owner
            try {
                owner?.callback?.onCompleted()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Errors go to the handler, but the support result is posted to the view model's intervalSettings as a
     * Boolean. Unlike start and stop, live view is not checked here.
     */
    fun checkZoomSupport(actionMapHolder: ActionHolder?) {
        val settingHandler: CameraSettingsCoordinator = repository
        val handler = ZoomDriveErrorHandler(actionMapHolder)
        val controller = settingHandler.session.controller
        if (controller == null) {
            val resultError = ErrorType.FAILED_COMMUNICATION_TO_CAMERA
            resultError.name
            handler.handleErrorType(resultError)
            return
        }
        // Support is read from the lens-type action's status instead of trying a zoom; a missing
        // action reports NOT_SUPPORT_ACTION.
        val getLensTypeAction: GetLensTypeAction? = controller.findAction(Actions.GET_LENS_TYPE_ML) as GetLensTypeAction?
        if (getLensTypeAction == null) {
            val resultError = ErrorType.NOT_SUPPORT_ACTION
            resultError.name
            handler.handleErrorType(resultError)
            return
        }
        if (!getLensTypeAction.execute()) {
            val result = getLensTypeAction.lastResult()
            if (result is ActionErrorResult) {
                val actionErrorResult = result
                // Same error-code mapping as stopZoomDrive.
                val resultError: ErrorType? =
                    when (actionErrorResult.errorCode.toInt()) {
                        8217 -> ErrorType.DEVICE_BUSY
                        -24565 -> ErrorType.NOT_STARTED_LIVE_VIEW
                        else -> ErrorType.SYSTEM_ERROR
                    }
                handler.handleErrorType(resultError!!)
            } else if (result as? CommunicationFailedResult != null) {
                handler.handleErrorType(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            } else if (result as? ActionTimeoutError != null) {
                handler.handleErrorType(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            } else {
                handler.handleErrorType(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            }
            // A failed lens-type query posts nothing to intervalSettings.
            return
        }
        var supportZoomDriveMF: Boolean
        // MF zoom drive counts as supported only if the session supports zoom drive and bit 0x100
        // of the lens type status is set. For example, status 0x1100 gives true and 0x0400 gives false.
        supportZoomDriveMF = if (ZZoomDriveAction.isSupported(controller) && (getLensTypeAction.status and 0x100L) == 0x100L) {
            true
        } else {
            false
        }
        try {
            run {
                // The holder's delegate callback must be a TopConnectionListener. A null holder, a
                // null callback or another callback type throws, the catch swallows it, and
                // nothing is posted.
                val target: TopConnectionListener = actionMapHolder!!.delegate.callback as TopConnectionListener
                if (target != null) {
                    val captureVM: CameraViewModel = target.viewModel
                    if (captureVM != null) {
                        // postValue hands the value to the main thread later, so observers see it
                        // after finishRequest(false) has run.
                        captureVM.finishRequest(false)
                        captureVM.intervalSettings.postValue(supportZoomDriveMF)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same checks as stopZoomDrive, but the notifier is non-null and errors go through
     * reportZoomDriveError. Any direction besides WIDE and TELE is sent as UNKNOWN, and speed is
     * passed on without a range check.
     */
    fun startZoomDrive(direction: ZZoomDriveDirection, speed: Int, errorNotifier: ZoomDriveErrorNotifier2) {
        val coordinator: CameraSettingsCoordinator = repository
        if (!coordinator.settings.initialized) {
            ErrorType.NOT_STARTED_LIVE_VIEW.name
            errorNotifier.reportZoomDriveError(ErrorType.NOT_STARTED_LIVE_VIEW)
            return
        }
        val controller: CameraSession? = coordinator.session.controller
        if (controller == null) {
            ErrorType.FAILED_COMMUNICATION_TO_CAMERA.name
            errorNotifier.reportZoomDriveError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            return
        }
        if (!ZZoomDriveAction.isSupported(controller)) {
            ErrorType.NOT_SUPPORT_ACTION.name
            errorNotifier.reportZoomDriveError(ErrorType.NOT_SUPPORT_ACTION)
            return
        }
        val action: ZZoomDriveAction? = controller.findAction(Actions.ZZOOM_DRIVE) as ZZoomDriveAction?
        if (action == null) {
            ErrorType.NOT_SUPPORT_ACTION.name
            errorNotifier.reportZoomDriveError(ErrorType.NOT_SUPPORT_ACTION)
            return
        }
        var driveDirection = ZZoomDriveAction.Direction.UNKNOWN
        if (direction == ZZoomDriveDirection.WIDE) driveDirection = ZZoomDriveAction.Direction.WIDE else if (direction == ZZoomDriveDirection.TELE) driveDirection = ZZoomDriveAction.Direction.TELE
        action.mode = ModeCommandA.StartStopMode.START
        action.direction = driveDirection
        action.speed = speed
        // Error mapping and success handling match stopZoomDrive.
        if (!action.execute()) {
            val result = action.lastResult()
            if (result is ActionErrorResult) {
                val resultError: ErrorType =
                    when (result.errorCode.toInt()) {
                        8217 -> ErrorType.DEVICE_BUSY
                        -24565 -> ErrorType.NOT_STARTED_LIVE_VIEW
                        else -> ErrorType.SYSTEM_ERROR
                    }
                errorNotifier.reportZoomDriveError(resultError)
            } else if (result as? CommunicationFailedResult != null) {
                errorNotifier.reportZoomDriveError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            } else if (result as? ActionTimeoutError != null) {
                errorNotifier.reportZoomDriveError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            } else {
                errorNotifier.reportZoomDriveError(ErrorType.FAILED_COMMUNICATION_TO_CAMERA)
            }
        } else {
            try {
                errorNotifier.owner?.callback?.onCompleted()
            } catch (e: Exception) {
            }
        }
    }
}
