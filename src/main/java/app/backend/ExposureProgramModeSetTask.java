/*
 * Changes the camera's exposure program mode as a prioritized task. For shutter priority auto and
 * manual it reads the shutter speed, sets the mode, and reads the speed again. If the camera now
 * reports an unknown or bulb speed, it writes the earlier speed back before requesting the
 * resulting mode. Each failure along the way goes to reportSetError on an
 * ExposureProgramModeSetter built around this task, while other modes are set directly. Each
 * step's result is read from a one-element array right after the call returns, so those callbacks
 * must have run by then.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class ExposureProgramModeSetTask extends PrioritizedCallable {
    public final ExposureProgramModeErrorMapper cameraBridge;
    public final CameraCommandSender listener;
    public final CameraExposureProgramMode mode;

    public static final Logger2 logger = new Logger2(ExposureProgramModeSetTask.class);
    /**
     * Translates the use case's setter error codes to the listener-facing codes of the same name.
     * The table is filled once, when the class loads.
     */
    public static final HashMap errorCodeMap;
    static {
        List pairs = Arrays.asList(
                MapUtils.newEntry(ExposureProgramModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                MapUtils.newEntry(ExposureProgramModeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                MapUtils.newEntry(ExposureProgramModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                MapUtils.newEntry(ExposureProgramModeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
        );
        errorCodeMap = MapUtils.toHashMap(pairs);
    }

    public ExposureProgramModeSetTask(ExposureProgramModeErrorMapper cameraBridge, CameraCommandSender listener, CameraExposureProgramMode mode) {
        this.cameraBridge = cameraBridge;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        logger.getClass();
        ExposureProgramModeErrorMapper bridge = cameraBridge;
        CameraExposureProgramMode mode = this.mode;
        ExposureProgramModeSetter setter = new ExposureProgramModeSetter(this);
        bridge.getClass();

        CameraShutterSpeed savedSpeed = null;
        switch (mode) {
            case SHUTTER_PRIORITY_AUTO:
            case MANUAL: {
                CameraShutterSpeed[] result = new CameraShutterSpeed[1];
                bridge.useCase.getShutterSpeed(new ShutterSpeedCallback(result));
                // A null here means the callback stored no speed. That counts as a communication
                // failure and stops before the mode is touched.
                savedSpeed = result[0];

                if (savedSpeed == null) {
                    setter.reportSetError(ExposureProgramModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    return true;
                } else {
                    ExposureProgramModeUseCase.SetterErrorCode[] setError = new ExposureProgramModeUseCase.SetterErrorCode[1];
                    bridge.repository.setProgramMode(mode, new ExposureProgramModeErrorHolder(setError));

                    // Only a stored error code counts as failure; a null slot means the mode
                    // change succeeded.
                    if (setError[0] != null) {
                        setter.reportSetError(setError[0]);
                        return true;
                    } else {
                        CameraShutterSpeed[] getResult = new CameraShutterSpeed[1];
                        bridge.useCase.getShutterSpeed(new ShutterSpeedCallback(getResult));

                        CameraShutterSpeed currentSpeed = getResult[0];
                        if (currentSpeed == null) {
                            setter.reportSetError(ExposureProgramModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                            return true;
                        } else if (!currentSpeed.isUnknown() && !currentSpeed.isBulb()) {
                            setter.requestExposureProgramMode();
                            return true;
                        } else {
                            // Restore the shutter speed read before the mode change
                            ExposureProgramModeUseCase.SetterErrorCode[] errorArr2 = new ExposureProgramModeUseCase.SetterErrorCode[1];
                            // If this restore fails, its error is reported and the mode is not
                            // requested.
                            bridge.useCase.setShutterSpeed(savedSpeed, new ExposureProgramErrorListener(errorArr2));

                            if (errorArr2[0] != null) {
                                setter.reportSetError(errorArr2[0]);
                                return true;
                            } else {
                                setter.requestExposureProgramMode();
                                return true;
                            }
                        }
                    }
                }
            }
            default: {
                // Other modes skip the shutter speed checks, and the listener passes the outcome
                // on to the setter.
                bridge.repository.setProgramMode(mode, new ExposureProgramModeSetterListener(setter));
                return true;
            }
        }
    }
}
