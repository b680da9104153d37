/*
 * Runs as a priority-30 task that pushes one exposure metering mode to a connected camera. call()
 * reaches the action registry through the mapper's gateway and its session, then looks up the
 * set-metering action. It converts the mode through ExposureMeteringModeQuery.toDeviceModeMap and
 * runs the action. Success becomes an EXPOSURE_METERING_MODE setting event for the
 * CameraCommandSender. Each failure goes to an ExposureMeteringModeSetterCallback built around a
 * HolderWrapper of this task, so the Boolean.TRUE returned says nothing about the outcome.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;
import camera.actions.SetExposureMeteringModeAction;
import app.backend.CameraPropRequests.CameraCommandSender;
import app.action.factories.ActionRegistry;
import results.ActionResult;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Sets the exposure metering mode given at construction and notifies the listener. Failures go
 * through ExposureMeteringModeSetterCallback.
 */
public final class ExposureMeteringModeSetter extends PrioritizedCallable {

    public static final Logger2 LOG = new Logger2(ExposureMeteringModeSetter.class);
    /**
     * Pairs each of the four use-case setter codes with the setting-prop listener code of the same
     * name, one for one, built once at class load.
     */
    public static final HashMap<ExposureMeteringModeUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> ERROR_MAP =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(ExposureMeteringModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(ExposureMeteringModeUseCase.SetterErrorCode.DEVICE_BUSY,
                            ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                    MapUtils.newEntry(ExposureMeteringModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION,
                            ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(ExposureMeteringModeUseCase.SetterErrorCode.SYSTEM_ERROR,
                            ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            )
            );

    /**
     * Source of the gateway whose session holds the camera's action registry.
     */
    public final ExposureMeteringErrorMapper owner;
    /**
     * Receives the success event. An exception it throws is caught and swallowed, so call() still
     * returns TRUE.
     */
    public final CameraCommandSender listener;
    /**
     * App-side mode to send. It must be a key of toDeviceModeMap, or call() reports SYSTEM_ERROR
     * without contacting the camera.
     */
    public final CameraExposureMeteringMode mode;

    public ExposureMeteringModeSetter(ExposureMeteringErrorMapper exposureMeteringModeRepository, CameraCommandSender listener, CameraExposureMeteringMode mode) {
        this.owner = exposureMeteringModeRepository;
        this.listener = listener;
        this.mode = mode;
    }

    @java.lang.Override
    public final int getPriority() {
        // Same priority, 30, as the other camera-setting tasks here.
        return 30;
    }

    @java.lang.Override
    public final java.lang.Object call() {
        LOG.getClass();
        ExposureMeteringErrorMapper mapper = this.owner;
        CameraExposureMeteringMode mode = this.mode;
        // The error callback is built around a wrapper of this task, so error reports can reach
        // back to it.
        HolderWrapper holderWrapper = new HolderWrapper(this);
        ExposureMeteringModeQuery remoteSource = mapper.gateway;
        ExposureMeteringModeSetterCallback callback = new ExposureMeteringModeSetterCallback(holderWrapper);
        ActionRegistry registry = remoteSource.session.controller;
        // A null controller means the session has no registry, so the result is
        // FAILED_COMMUNICATION_TO_CAMERA before any action lookup.
        if (registry == null) {
            callback.onSetterError(ExposureMeteringModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_EXPOSURE_METERING_MODE;
            SetExposureMeteringModeAction action;
            // hasAction guards getAction. An absent action leaves action null and ends as
            // UNSUPPORTED_ACTION.
            if (registry.hasAction(actions)) {
                action = (SetExposureMeteringModeAction) registry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                callback.onSetterError(ExposureMeteringModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                HashMap modeMap = ExposureMeteringModeQuery.toDeviceModeMap;
                if (modeMap.containsKey(mode)) {
                    // The converted device mode must be stored on the action before runAction is
                    // called, so the action runs with it.
                    action.exposureMeteringMode = (ExposureMeteringMode) modeMap.get(mode);
                    if (action.runAction()) {
                        // The try guards only the listener call, and a listener exception cannot
                        // turn into an error report.
                        try {
                            CameraCommandSender listener = this.listener;
                            CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.EXPOSURE_METERING_MODE);
                            listener.onCameraSettingSelected(event);
                        } catch (Exception e) {
                            LOG.getClass();
                        }
                    } else {
                        // For example, an ActionErrorWithCode carrying 8217 gives DEVICE_BUSY, and
                        // one carrying any other code gives FAILED_COMMUNICATION_TO_CAMERA.
                        ActionResult result = action.getResult();
                        // The ActionTimeoutError default (-4095) and the other default (8192) both
                        // differ from 8217. Only a real busy response yields DEVICE_BUSY.
                        short responseCode = result instanceof ActionErrorWithCode ? ((ActionErrorWithCode) result).responseCode
                                : result instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
                        ExposureMeteringModeQuery.LOG.getClass();
                        // 8217 (0x2019) is the PTP "Device Busy" response code
                        callback.onSetterError(responseCode != 8217 ? ExposureMeteringModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                                : ExposureMeteringModeRepository.SetterErrorCode.DEVICE_BUSY);
                    }
                } else {
                    callback.onSetterError(ExposureMeteringModeRepository.SetterErrorCode.SYSTEM_ERROR);
                }
            }
        }
        LOG.getClass();
        // TRUE is returned after errors too, and outcomes reach callers through the listener or
        // the callback.
        return java.lang.Boolean.TRUE;
    }
}
