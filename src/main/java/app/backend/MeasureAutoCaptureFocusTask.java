/*
 * Starts or stops a focus drive for the distance-setting step of auto capture and reports the
 * outcome to a listener that must be a CameraEventHandler. call() reads the current auto capture
 * mode and switches to DISTANCE_SETTING if needed. It then needs an action registry, converts the
 * requested direction and motion to the camera's enums, and executes the focus action. Success
 * updates the handler's view model; each failure path reports one MeasureAutoCaptureFocusErrorCode
 * through onMeasureFocusError, and the method still returns true.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocus;
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocusDirection;
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocusMotion;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.MeasureAutoCaptureFocusErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.FocusDirection;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.FocusMotion;

import results.ActionErrorWithCode;
import results.ActionResult;
import app.focus.actions.GetFocusDriveAction;
import app.camera.CameraViewModel;
import app.camera.CameraEventHandler;
import app.action.factories.ActionRegistry;
import app.camera.MeasureFocusListener;

/**
 * The listener is cast to CameraEventHandler on every path, so any other MeasureFocusListener
 * causes a ClassCastException.
 */
public final class MeasureAutoCaptureFocusTask extends PrioritizedCallable {

    /**
     * タグング設定値
     */
    public static final TagLogger LOG = new TagLogger(MeasureAutoCaptureFocusTask.class);
    public final MeasureAutoCaptureFocus focus;
    /**
     * コールバックリスナ.
     */
    public final MeasureFocusListener callback;
    public final CameraConnectionHolder modeProvider;

    /**
     * コンストラクタ
     */
    public MeasureAutoCaptureFocusTask(MeasureAutoCaptureFocus focus, CameraConnectionHolder modeProvider,
                                       MeasureFocusListener callback) {
        this.focus = focus;
        this.modeProvider = modeProvider;
        this.callback = callback;
    }

    /**
     * getPriority。
     *
     * @return 実行優先度 int
     */
    @Override
    public final int getPriority() {
        // Fixed priority 20; the image receive and ISO tasks return 30.
        return 20;
    }

    /**
     * 実行処理.
     *
     * @return 固定値True
     */
    @Override
    public final Object call() {
        CameraConnectionHolder sessionTmp = this.modeProvider;
        MeasureAutoCaptureFocus focusTmp = this.focus;
        MeasureFocusListener callbackTmp = this.callback;

        // 現在のモード取得
        CameraAutoCaptureMode precedingMode = sessionTmp.service.getAutoCaptureMode();
        // A null mode is reported as SYSTEM_ERROR, and nothing is sent to the camera.
        if (precedingMode == null) {
            ((CameraEventHandler) callbackTmp).onMeasureFocusError(
                    focusTmp, MeasureAutoCaptureFocusErrorCode.SYSTEM_ERROR);
            return true;
        }
        // changeAutoCaptureMode is called only when the camera is not already in DISTANCE_SETTING;
        // this method does not switch back to the earlier mode.
        if ((precedingMode == CameraAutoCaptureMode.DISTANCE_SETTING)
                || (sessionTmp.service.changeAutoCaptureMode(
                precedingMode, CameraAutoCaptureMode.DISTANCE_SETTING))) {

            CameraContextHolder contextHolder = sessionTmp.repository;

            ActionRegistry context = contextHolder.context.controller;
            // The registry is read only after the mode step, so a missing registry is reported
            // only once the mode has been handled.
            if (context == null) {
                ((CameraEventHandler) callbackTmp).onMeasureFocusError(
                        focusTmp, MeasureAutoCaptureFocusErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                return true;
            }

            // カメラ対応済みのフォーカスタイプへ変換
            FocusDirection direction = null;
            // Switching on a null direction or motion throws NullPointerException; a value without
            // a case leaves the converted enum null.
            switch (focusTmp.direction) {
                case NEAR:
                    direction = FocusDirection.NEAR;
                    break;
                case FAR:
                    direction = FocusDirection.FAR;
                    break;
            }

            // カメラ対応済みのフォーカスモーションへ変換
            FocusMotion motion = null;
            switch (focusTmp.motion) {
                case START:
                    motion = FocusMotion.START;
                    break;
                case STOP:
                    motion = FocusMotion.STOP;
                    break;
            }

            // Example: START with NEAR converts to FocusMotion.START and FocusDirection.NEAR. If
            // either switch found no case, INVALID_PARAMETER is reported before any action is
            // looked up.
            if ((direction == null) || (motion == null)) {
                ((CameraEventHandler) callbackTmp).onMeasureFocusError(
                        focusTmp, MeasureAutoCaptureFocusErrorCode.INVALID_PARAMETER);
                return true;
            }

            // アクション取得
            GetFocusDriveAction action =
                    (GetFocusDriveAction) context.getAction(Actions.MEASURE_AUTO_CAPTURE_FOCUS);
            // No isSupported check precedes getAction here, so a null action is the only
            // unsupported case.
            if (action == null) {
                ((CameraEventHandler) callbackTmp).onMeasureFocusError(
                        focusTmp, MeasureAutoCaptureFocusErrorCode.UNSUPPORTED_ACTION);
                return true;
            }

            // Both fields must be set before execute runs.
            action.focusDirection = direction;
            action.focusMotion = motion;

            if (action.execute()) {
                CameraViewModel viewModel = ((CameraEventHandler) callbackTmp).viewModel;
                // finishRequest(false) is called on every success, before the focus state is
                // updated.
                viewModel.finishRequest(false);
                // START drives focus with 0 for NEAR and 1 for FAR; STOP dispatches both FOCUS_FAR
                // and FOCUS_NEAR with false.
                if (focusTmp.motion == MeasureAutoCaptureFocusMotion.START) {
                    if (focusTmp.direction == MeasureAutoCaptureFocusDirection.NEAR) {
                        viewModel.driveFocus(0, false);
                    } else {
                        viewModel.driveFocus(1, false);
                    }
                } else {
                    viewModel.dispatchAutoCaptureSetting(
                            AutoCaptureSettingType.FOCUS_FAR, false);
                    viewModel.dispatchAutoCaptureSetting(
                            AutoCaptureSettingType.FOCUS_NEAR, false);
                }
            } else {
                // Only results that carry a response code are mapped. 8207, 8198 and 8221 each
                // have their own error code, and every other value becomes SYSTEM_ERROR, as does a
                // result without a code.
                ActionResult result = action.getResult();
                if (result instanceof ActionErrorWithCode) {
                    short errorCode = ((ActionErrorWithCode) result).responseCode;
                    MeasureAutoCaptureFocusErrorCode errorCode2;
                    switch (errorCode) {
                        case 8207:
                            errorCode2 = MeasureAutoCaptureFocusErrorCode.ACCESS_DENIED;
                            break;
                        case 8198:
                            errorCode2 = MeasureAutoCaptureFocusErrorCode.PARAMETER_NOT_SUPPORTED;
                            break;
                        case 8221:
                            errorCode2 = MeasureAutoCaptureFocusErrorCode.INVALID_PARAMETER;
                            break;
                        default:
                            errorCode2 = MeasureAutoCaptureFocusErrorCode.SYSTEM_ERROR;
                            break;
                    }
                    ((CameraEventHandler) callbackTmp).onMeasureFocusError(focusTmp, errorCode2);
                } else {
                    ((CameraEventHandler) callbackTmp).onMeasureFocusError(
                            focusTmp, MeasureAutoCaptureFocusErrorCode.SYSTEM_ERROR);
                }
            }
        } else {
            // 現在のモードがDISTANCE_SETTINGではない、かつDISTANCE_SETTINGへの移行にも失敗
            ((CameraEventHandler) callbackTmp).onMeasureFocusError(
                    focusTmp, MeasureAutoCaptureFocusErrorCode.FAILED_CHANGE_MODE);
        }
        // Always true; the outcome is visible only through the listener.
        return true;
    }
}
