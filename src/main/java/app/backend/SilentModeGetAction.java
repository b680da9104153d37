/*
 * Reads the camera's silent mode as a prioritized task and reports it to the camera channel as a
 * SILENT_MODE setting change. call() looks up GET_SILENT_MODE in the connection's action registry,
 * executes it and translates the device value. Each failure goes instead to a
 * SilentModeGetterErrorHandler that reaches back to this task through DelegateHolder2.
 */
package app.backend;

import camera.actions.GetSilentModeAction;
import app.camera.TopConnectionListener;
import app.backend.CameraPropRequests.CameraChannel;
import app.backend.CameraPropRequests.SettingValue;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.SilentModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.SilentModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.HashMap;

public final class SilentModeGetAction extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(SilentModeGetAction.class);
    /**
     * Maps three use case getter errors one-to-one onto the same-named listener error codes.
     * HashMap.get returns null for any other code.
     */
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(SilentModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(SilentModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(SilentModeUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));
    public final SilentModeErrorMapper session;
    public final CameraChannel listener;

    @Override
    public final int getPriority() {
        return 30;
    }

    public SilentModeGetAction(SilentModeErrorMapper session, CameraChannel cameraChannel) {
        this.session = session;
        this.listener = cameraChannel;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        SilentModeErrorMapper session = this.session;
        // Errors travel through this handler chain, while a successful read is delivered straight
        // to listener further down.
        DelegateHolder2 holder = new DelegateHolder2(this);
        CameraOperationHolder cameraOperation = session.context;
        SilentModeGetterErrorHandler callback = new SilentModeGetterErrorHandler(holder);
        CameraOperationHolder.logger.getClass();
        ActionRegistry actionRegistry = cameraOperation.context.controller;
        // With no action registry on the connection context, the read is reported as
        // FAILED_COMMUNICATION_TO_CAMERA without trying any action.
        if (actionRegistry == null) {
            callback.onGetterError(SilentModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            GetSilentModeAction getsilentmodeaction = (GetSilentModeAction) actionRegistry.getAction(Actions.GET_SILENT_MODE);
            // A registry that returns no GET_SILENT_MODE action yields UNSUPPORTED_ACTION.
            if (getsilentmodeaction == null) {
                callback.onGetterError(SilentModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (getsilentmodeaction.execute()) {
                SilentMode data = getsilentmodeaction.silentMode;
                CameraSilentMode result;
                // Switching on a null silentMode throws NullPointerException. The default branch
                // is reached only by a SilentMode constant not listed here.
                switch (data) {
                    case OFF:
                        result = CameraSilentMode.OFF;
                        break;
                    case ON:
                        result = CameraSilentMode.ON;
                        break;
                    // UNKNOWN becomes null here and is reported below as SYSTEM_ERROR instead of
                    // as a setting change.
                    case UNKNOWN:
                        result = null;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                if (result == null) {
                    callback.onGetterError(SilentModeRepository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // A channel that is not a TopConnectionListener, or that throws while handling
                    // the change, is absorbed here. No error is sent to the handler in that case.
                    try {
                        CameraChannel cameraChannel = this.listener;
                        SettingValue setting = new SettingValue(CameraSettingItemType.SILENT_MODE, result);
                        ((TopConnectionListener) cameraChannel).onCameraSettingChanged(setting);
                    } catch (Exception e) {
                        LOG.getClass();
                    }
                }
            } else {
                // A failed execute() is reported as SYSTEM_ERROR, with no further breakdown of the
                // action's result.
                callback.onGetterError(SilentModeRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        LOG.getClass();
        // Every path that completes returns TRUE, including the error paths. The outcome reaches
        // callers only through the channel or the error handler.
        return Boolean.TRUE;
    }
}
