/*
 * Sets the camera's quick still-capture mode through the registry held by the fetcher's connection
 * manager, and reports the outcome to the caller's ProviderHolder. Failures go through a
 * StillCaptureModeQuickErrorListener that wraps the holder, each as one setter error code. On
 * success, a STILL_CAPTURE_MODE_QUICK setting command goes to the holder's delegate listener
 * instead. Two static tables translate repository-level getter and setter error codes into their
 * use-case counterparts.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeQuickRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeQuickRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeQuickUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeQuickUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import camera.actions.SetStillCaptureModeQuickAction;
import norvabex.backend.StillCaptureModeQuickFetcher;
import app.backend.CameraPropRequests.CameraSettingCommand;

import java.util.Arrays;
import java.util.HashMap;

public final class StillCaptureModeQuickSetter {
    /**
     * Supplies both the connection manager and the static app-to-device mode table.
     */
    public final StillCaptureModeQuickFetcher dataSource;

    public StillCaptureModeQuickSetter(StillCaptureModeQuickFetcher dataSource) {
        super();
        this.dataSource = dataSource;
    }

    /**
     * Checks run in a fixed order, and each reports exactly one error before returning. No
     * registry gives FAILED_COMMUNICATION_TO_CAMERA, no set action gives UNSUPPORTED_ACTION, and a
     * value absent from the fetcher's device-mode table gives SYSTEM_ERROR. Only after all three
     * checks pass is the action executed.
     */
    public final void setStillCaptureModeQuick(CameraStillCaptureModeQuick value, ProviderHolder holder) {
        StillCaptureModeQuickErrorListener listener = new StillCaptureModeQuickErrorListener(holder);
        ActionRegistry actionRegistry = dataSource.connectionManager.controller;
        if (actionRegistry == null) {
            listener.onStillCaptureModeQuickError(
                    StillCaptureModeQuickRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
            );
            return;
        }

        SetStillCaptureModeQuickAction action =
                actionRegistry.hasAction(Actions.SET_STILL_CAPTURE_MODE_QUICK)
                ? (SetStillCaptureModeQuickAction)actionRegistry.getAction(Actions.SET_STILL_CAPTURE_MODE_QUICK)
                : null;

        if (action == null) {
            listener.onStillCaptureModeQuickError(
                    StillCaptureModeQuickRepository.SetterErrorCode.UNSUPPORTED_ACTION
            );
            return;
        }

        // A value missing from the shared table is reported as SYSTEM_ERROR rather than passed on
        // to the action as a missing mode.
        HashMap quickModeMap = StillCaptureModeQuickFetcher.toDeviceModes;
        if (!quickModeMap.containsKey(value)) {
            listener.onStillCaptureModeQuickError(
                    StillCaptureModeQuickRepository.SetterErrorCode.SYSTEM_ERROR
            );
            return;
        }

        Object rawQuickMode = quickModeMap.get(value);
        StillCaptureModeQuick quickMode = (StillCaptureModeQuick)rawQuickMode;
        action.stillCaptureModeQuick = quickMode;

        // On success the error listener is never called. Any exception thrown while notifying the
        // delegate listener is caught and dropped, so it cannot turn a successful set into an
        // error report.
        if (action.execute()) {
            try {
                CameraPropRequests.CameraCommandSender settingSink = holder.delegate.listener;
                CameraSettingCommand command = new CameraSettingCommand(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK);
                settingSink.onCameraSettingSelected(command);
            } catch (Exception ex) {
                StillCaptureModeQuickTask.log.getClass();
            }
            return;
        }

        ActionResult error = action.getError();
        // Used for an error that is neither a coded error nor a timeout; a timeout uses -4095 and
        // a coded error uses its own code. Only 8217 becomes DEVICE_BUSY, so a timeout, for
        // example, ends as FAILED_COMMUNICATION_TO_CAMERA.
        short code = 8192;
        if (error instanceof ActionErrorWithCode) {
            code = ((ActionErrorWithCode)error).code;
        } else if (error instanceof ActionTimeoutError) {
            code = -4095;
        }

        StillCaptureModeQuickFetcher.LOG.getClass();
        listener.onStillCaptureModeQuickError(
                code == 8217
                        ? StillCaptureModeQuickRepository.SetterErrorCode.DEVICE_BUSY
                        : StillCaptureModeQuickRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
        );
    }

    /**
     * Keyed by the repository's getter error codes, with the use-case codes of the same name as
     * values. It has no DEVICE_BUSY entry, unlike the setter table.
     */
    public static final HashMap GETTER_ERROR_CODES = MapUtils.toHashMap(
            Arrays.asList(
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            StillCaptureModeQuickUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    ),
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                            StillCaptureModeQuickUseCase.GetterErrorCode.UNSUPPORTED_ACTION
                    ),
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.GetterErrorCode.SYSTEM_ERROR,
                            StillCaptureModeQuickUseCase.GetterErrorCode.SYSTEM_ERROR
                    )
            )
    );

    /**
     * Same translation for setter errors, covering all four codes that setStillCaptureModeQuick
     * can report.
     */
    public static final HashMap SETTER_ERROR_CODES = MapUtils.toHashMap(
            Arrays.asList(
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            StillCaptureModeQuickUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    ),
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.SetterErrorCode.DEVICE_BUSY,
                            StillCaptureModeQuickUseCase.SetterErrorCode.DEVICE_BUSY
                    ),
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.SetterErrorCode.UNSUPPORTED_ACTION,
                            StillCaptureModeQuickUseCase.SetterErrorCode.UNSUPPORTED_ACTION
                    ),
                    MapUtils.newEntry(
                            StillCaptureModeQuickRepository.SetterErrorCode.SYSTEM_ERROR,
                            StillCaptureModeQuickUseCase.SetterErrorCode.SYSTEM_ERROR
                    )
            )
    );
}
