/*
 * Reads the white balance colour temperature through the action registry. It reports either the
 * action's pending values with the current value, or a getter error code, to a notifier that wraps
 * this task. It first tries the SET_WB_COLOR_TEMP action and falls back to a getter fetch when
 * that action is missing or its command is rejected. The static map translates use-case getter
 * codes into the listener interface's codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbColorTempUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import camera.actions.GetWbColorTempAction;
import camera.actions.SetWbColorTempAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class SetWbColorTempTask extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(SetWbColorTempTask.class);
    public final WbColorTempErrorMaps gateway;
    public final CameraChannel callback;
    public static final HashMap<WbColorTempUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> errorCodeMap;

    public SetWbColorTempTask(final WbColorTempErrorMaps gateway, final CameraChannel callback) {
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        SetWbColorTempTask.logger.getClass();
        final WbColorTempErrorMaps wbColorTempErrorMaps = this.gateway;
        final ConnectionHolder listener = new ConnectionHolder(this);
        final WbColorTempGetter repository = wbColorTempErrorMaps.repository;
        final WbColorTempNotifier wbColorTempCallback = new WbColorTempNotifier(listener);
        final ActionRegistry connection = repository.connection.controller;
        // Without a controller no action can be looked up, so this is reported as a communication
        // failure.
        if (connection == null) {
            wbColorTempCallback.reportWbColorTempError(WbColorTempRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            final SetWbColorTempAction action = (SetWbColorTempAction) connection.getAction(Actions.SET_WB_COLOR_TEMP);
            if (action == null) {
                // Fall back to the getter action when the setter is not available
                if (!GetWbColorTempAction.supportsColorTemp(connection)) {
                    // When the registry reports no colour temperature support either, the result
                    // is UNSUPPORTED_ACTION.
                    wbColorTempCallback.reportWbColorTempError(WbColorTempRepository.GetterErrorCode.UNSUPPORTED_ACTION);
                } else {
                    WbColorTempGetter.fetchWbColorTemp(connection, wbColorTempCallback);
                }
            } else if (action.execute()) {
                // Without pending values, a new empty list is sent in their place. In both cases
                // the value is cast to Short, so getValueOrDefault must return a Short.
                if (action.hasPendingValues()) {
                    wbColorTempCallback.reportWbColorTemp(action.copyPendingValues(), (Short) action.getValueOrDefault());
                } else {
                    wbColorTempCallback.reportWbColorTemp(new ArrayList(), (Short) action.getValueOrDefault());
                }
            } else {
                CommandResultUtil.logFailure("SetWbColorTempAction", action.getError());
                // A rejected command is retried through the getter path instead of being reported;
                // any other failure becomes FAILED_COMMUNICATION_TO_CAMERA.
                if (CommandResultUtil.isRejected(action.getError())) {
                    WbColorTempGetter.fetchWbColorTemp(connection, wbColorTempCallback);
                } else {
                    wbColorTempCallback.reportWbColorTempError(WbColorTempRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        // Always true; results reach the caller only through the notifier.
        return true;
    }

    static {
        errorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(WbColorTempUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WbColorTempUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WbColorTempUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    }
}
