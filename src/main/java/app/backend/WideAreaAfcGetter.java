/*
 * Reads the camera's wide-area AF-C2 size as a prioritized task. call() gets GET_WIDE_AREA_AFC2
 * from the action registry, executes it and converts the SDK WideAreaAFC2 value into the app's
 * CameraWideAreaAFC2. Errors travel through WideAreaAfcErrorHandler, which wraps a
 * WideAreaAfcGetterHolder around this task. A successful value goes straight to the CameraChannel
 * as a WIDE_AREA_AFC2 SettingValue. Unlike ExposureBiasCompensationGetter, there is no fallback
 * action.
 */
package app.backend;

import camera.actions.GetWideAreaAFC2Action;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC2Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC2UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WideAreaAfcGetter extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(WideAreaAfcGetter.class);
    /**
     * Maps each of the use case's three getter error codes to the listener error code of the same
     * name; any other key gives null from get.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(WideAreaAFC2UseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
            IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WideAreaAFC2UseCase.GetterErrorCode.UNSUPPORTED_ACTION,
            IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WideAreaAFC2UseCase.GetterErrorCode.SYSTEM_ERROR,
            IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final WideAreaAfErrorMaps connection;
    public final CameraChannel listener;

    public WideAreaAfcGetter(WideAreaAfErrorMaps wideAreaAfErrorMaps, CameraChannel cameraChannel) {
        connection = wideAreaAfErrorMaps;
        this.listener = cameraChannel;
    }

    @Override
    public final int getPriority() {
        // Fixed priority 30, matching ExposureBiasCompensationGetter.
        return 30;
    }

    @Override
    public final Object call() {
        logger.getClass();
        WideAreaAfErrorMaps useCase = connection;
        // The holder and handler are built before any camera access, so every error branch below
        // can report through errorHandler.
        WideAreaAfcGetterHolder callback = new WideAreaAfcGetterHolder(this);
        ClientHolder4 repository = useCase.holder;
        WideAreaAfcErrorHandler errorHandler = new WideAreaAfcErrorHandler(callback);
        ClientHolder4.log.getClass();
        ActionRegistry actionRegistry = repository.client.controller;
        // Without an action registry nothing can reach the camera, so this fails with
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (actionRegistry == null) {
            errorHandler.handleError(WideAreaAFC2Repository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            GetWideAreaAFC2Action action = (GetWideAreaAFC2Action) actionRegistry.getAction(Actions.GET_WIDE_AREA_AFC2);
            // A null action from getAction is reported as UNSUPPORTED_ACTION, and nothing is sent
            // to the camera.
            if (action == null) {
                errorHandler.handleError(WideAreaAFC2Repository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (action.execute()) {
                // wideAreaAFC2 is read only after execute() returned true; if it were null, the
                // switch below would throw NullPointerException.
                WideAreaAFC2 wideAreaAfc2 = action.wideAreaAFC2;
                // SDK value to the app's setting value; UNKNOWN has no counterpart
                CameraWideAreaAFC2 afc;
                switch (wideAreaAfc2) {
                    // Example: SIZE_5_3 from the camera becomes CameraWideAreaAFC2.SIZE_5_3 and is
                    // delivered as SettingValue(WIDE_AREA_AFC2, SIZE_5_3); each of the twenty
                    // sizes maps to the constant of the same name.
                    case SIZE_1_1:
                        afc = CameraWideAreaAFC2.SIZE_1_1;
                        break;
                    case SIZE_1_3:
                        afc = CameraWideAreaAFC2.SIZE_1_3;
                        break;
                    case SIZE_1_7:
                        afc = CameraWideAreaAFC2.SIZE_1_7;
                        break;
                    case SIZE_1_11:
                        afc = CameraWideAreaAFC2.SIZE_1_11;
                        break;
                    case SIZE_5_1:
                        afc = CameraWideAreaAFC2.SIZE_5_1;
                        break;
                    case SIZE_5_3:
                        afc = CameraWideAreaAFC2.SIZE_5_3;
                        break;
                    case SIZE_5_7:
                        afc = CameraWideAreaAFC2.SIZE_5_7;
                        break;
                    case SIZE_5_11:
                        afc = CameraWideAreaAFC2.SIZE_5_11;
                        break;
                    case SIZE_9_1:
                        afc = CameraWideAreaAFC2.SIZE_9_1;
                        break;
                    case SIZE_9_3:
                        afc = CameraWideAreaAFC2.SIZE_9_3;
                        break;
                    case SIZE_9_7:
                        afc = CameraWideAreaAFC2.SIZE_9_7;
                        break;
                    case SIZE_9_11:
                        afc = CameraWideAreaAFC2.SIZE_9_11;
                        break;
                    case SIZE_13_1:
                        afc = CameraWideAreaAFC2.SIZE_13_1;
                        break;
                    case SIZE_13_3:
                        afc = CameraWideAreaAFC2.SIZE_13_3;
                        break;
                    case SIZE_13_7:
                        afc = CameraWideAreaAFC2.SIZE_13_7;
                        break;
                    case SIZE_13_11:
                        afc = CameraWideAreaAFC2.SIZE_13_11;
                        break;
                    case SIZE_19_1:
                        afc = CameraWideAreaAFC2.SIZE_19_1;
                        break;
                    case SIZE_19_3:
                        afc = CameraWideAreaAFC2.SIZE_19_3;
                        break;
                    case SIZE_19_7:
                        afc = CameraWideAreaAFC2.SIZE_19_7;
                        break;
                    case SIZE_19_11:
                        afc = CameraWideAreaAFC2.SIZE_19_11;
                        break;
                    case UNKNOWN:
                        afc = null;
                        break;
                    // Reached only by an SDK constant not listed above; the error is not caught
                    // here and leaves call().
                    default:
                        throw new IncompatibleClassChangeError();
                }
                // A null result, which only UNKNOWN produces, is reported as SYSTEM_ERROR rather
                // than sent to the listener.
                if (afc == null) {
                    errorHandler.handleError(WideAreaAFC2Repository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // An exception thrown by the listener is swallowed, so a failing receiver
                    // neither reaches errorHandler nor stops call() from returning TRUE.
                    try {
                        CameraChannel cameraChannel = this.listener;
                        CameraPropRequests.SettingValue settingValue = new CameraPropRequests.SettingValue(CameraSettingItemType.WIDE_AREA_AFC2, afc);
                        cameraChannel.onCameraSettingChanged(settingValue);
                    } catch (Exception e) {
                        logger.getClass();
                    }
                }
            } else {
                // execute() returning false is reported as SYSTEM_ERROR, not as a communication
                // failure.
                errorHandler.handleError(WideAreaAFC2Repository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        logger.getClass();
        // TRUE on every path that returns; results and errors are delivered through the listener
        // or errorHandler.
        return Boolean.TRUE;
    }
}
