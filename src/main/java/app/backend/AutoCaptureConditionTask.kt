/*
 * Asks the connected camera whether automatic capture is currently prohibited and reports the
 * outcome through an AutoCaptureResultCallback. call() takes the controller from the held camera
 * connection, runs the GET_AUTO_CAPTURE_PROHIBIT_CONDITION action, and translates either its
 * condition or its error code into AutoCaptureSettingErrorCode values. A successful read goes to
 * the companion helper, which publishes the condition to the view model and, when capture is
 * prohibited, queues an AutoCaptureModeTask on the camera session. Every return in call() is true,
 * so results reach callers only through the callback or a thrown exception.
 */
package app.backend

import results.ActionErrorWithCode
import app.action.factories.ActionRegistry
import camera.autocapture.GetAutoCaptureProhibitConditionAction
import app.camera.CameraConnectionHandler
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureProhibitCondition
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureProhibitCondition
import app.camera.AutoCaptureResultCallback

/**
 * カメラから自動撮影の禁止条件を取得し、結果をコールバックへ通知する。
 * 実際の問い合わせ手段は [GetAutoCaptureProhibitConditionAction]。
 */
class AutoCaptureConditionTask(holder: CameraHolder, callback: AutoCaptureResultCallback) :
    PrioritizedCallable() {
    val context: CameraHolder
    val callback: AutoCaptureResultCallback

    init {
        context = holder
        this.callback = callback
    }

    /**
     * Fixed value reported to the PrioritizedCallable base.
     */
    override fun getPriority(): Int {
        return 20
    }

    @Throws(Exception::class)
    override fun call(): Any? {
        val camera: ConnectionHolder4 = this.context.camera
        val pool: ActionRegistry? = camera.connection.controller
        // No controller means no usable link, so the action is never looked up.
        if (pool == null) {
            this.callback.onAutoCaptureProhibitError(AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
            return true
        } else {
            val action: GetAutoCaptureProhibitConditionAction? =
                pool.getAction(Actions.GET_AUTO_CAPTURE_PROHIBIT_CONDITION) as GetAutoCaptureProhibitConditionAction?
            if (action == null) {
                // The controller has no action for this request.
                this.callback.onAutoCaptureProhibitError(AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION)
                return true
            } else if (action.execute()) {
                // execute() succeeded, so prohibitCondition holds the camera's answer; only
                // EXECUTABLE and PROHIBITED are mapped, and any other value leaves condition null.
                val prohibitCondition: AutoCaptureProhibitCondition = action.prohibitCondition
                val condition: CameraAutoCaptureProhibitCondition?
                if (prohibitCondition === AutoCaptureProhibitCondition.EXECUTABLE) {
                    condition = CameraAutoCaptureProhibitCondition.EXECUTABLE
                } else if (prohibitCondition === AutoCaptureProhibitCondition.PROHIBITED) {
                    condition = CameraAutoCaptureProhibitCondition.PROHIBITED
                } else {
                    condition = null
                }

                if (condition == null) {
                    // An unmapped condition is reported as SYSTEM_ERROR instead of being
                    // published.
                    this.callback.onAutoCaptureProhibitError(AutoCaptureSettingErrorCode.SYSTEM_ERROR)
                    return true
                } else {
                    // The success path requires the callback to be the view model's connection
                    // handler, or the cast throws.
                    handleAutoCaptureCondition((this.callback as CameraConnectionHandler), condition)
                    return true
                }
            } else {
                val actionError: Any? = action.error
                if (actionError is ActionErrorWithCode) {
                    // Coded errors map as follows: 8198 to PARAMETER_NOT_SUPPORTED, 8207 to
                    // ACCESS_DENIED and 8221 to INVALID_PARAMETER; any other code, such as 8192,
                    // falls through to SYSTEM_ERROR.
                    val errorCode: Short = actionError.errorCode
                    val error: AutoCaptureSettingErrorCode
                    if (errorCode == 8198.toShort()) {
                        error = AutoCaptureSettingErrorCode.PARAMETER_NOT_SUPPORTED
                    } else if (errorCode == 8207.toShort()) {
                        error = AutoCaptureSettingErrorCode.ACCESS_DENIED
                    } else {
                        error = if (errorCode == 8221.toShort()) AutoCaptureSettingErrorCode.INVALID_PARAMETER else {
                            AutoCaptureSettingErrorCode.SYSTEM_ERROR
                        }
                    }
                    this.callback.onAutoCaptureProhibitError(error)
                } else {
                    // A null error or one without a code also becomes SYSTEM_ERROR.
                    this.callback.onAutoCaptureProhibitError(AutoCaptureSettingErrorCode.SYSTEM_ERROR)
                }
                return true
            }
        }
    }

    companion object {
        @JvmField
        val log = TagLogger(AutoCaptureConditionTask::class.java)

        /** 取得した禁止条件を通知し、禁止時は AutoCaptureModeTask を登録する */
        private fun handleAutoCaptureCondition(
            dispatcher1: CameraConnectionHandler,
            condition: CameraAutoCaptureProhibitCondition?
        ) {
            val viewModel = dispatcher1.viewModel
            // postValue can be called off the main thread; LiveData observers receive the
            // condition on the main thread.
            viewModel.modeLiveData.postValue(condition)
            // Only PROHIBITED schedules follow-up work, while EXECUTABLE is only published.
            if (condition == CameraAutoCaptureProhibitCondition.PROHIBITED) {
                val camera1 = viewModel.cameraManager
                val connectionStore = viewModel.connectionStore
                val pool = camera1.cameraSession
                // With no camera session the condition is still posted, but no AutoCaptureModeTask
                // is submitted.
                if (pool != null) {
                    val modeTask = AutoCaptureModeTask(pool.connectionHolder2, connectionStore)
                    pool.imageDetailRepository.submit(modeTask)
                }
            }
        }
    }
}
