/*
 * Reads the camera's wide-area AF-C1 setting once per call and delivers either the value or an
 * error code. call() goes from the manager's repository to the connection's ActionRegistry, looks
 * up GET_WIDE_AREA_AFC1 and executes it. Errors go through a WideAreaAfc1ErrorHandler wrapping a
 * ConfigHolder2 built around this task. A missing registry, a missing action, a failed execution
 * and an UNKNOWN reading each end in one error report. Any of the twenty size readings reaches the
 * listener as a WIDE_AREA_AFC1 setting.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC1Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC1UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC1;

import camera.actions.GetWideAreaAFC1Action;
import app.action.factories.ActionRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WideAreaAfcTask extends PrioritizedCallable{
    public static final TagLogger LOG = new TagLogger(WideAreaAfcTask.class);
    /**
     * Pairs each of the three use-case getter error codes with the listener error code of the same
     * name; it is built once when the class loads.
     */
    public static final HashMap ERROR_CODE_MAP;
    static {
        ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(
                WideAreaAFC1UseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(
                WideAreaAFC1UseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(
                WideAreaAFC1UseCase.GetterErrorCode.SYSTEM_ERROR,
                IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    }

    /**
     * Manager whose repository leads to the camera connection; read on every call.
     */
    public final WideAreaAfcErrorMapper camera;
    public final CameraPropRequests.CameraChannel listener;

    public WideAreaAfcTask(WideAreaAfcErrorMapper manager, CameraPropRequests.CameraChannel listener) {
        this.camera = manager;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        // Fixed scheduling priority, the same 30 used by AeLockStatusTask.
        return 30;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        WideAreaAfcErrorMapper manager = this.camera;
        // Error reports travel from the handler into the ConfigHolder2 and on to this task.
        ConfigHolder2 callback = new ConfigHolder2(this);
        ClientHolder2 repository = manager.repository;
        WideAreaAfc1ErrorHandler repositoryCallback = new WideAreaAfc1ErrorHandler(callback);
        LOG.getClass();
        ActionRegistry connection = repository.connection.controller;
        // A null controller means there is no camera connection, so FAILED_COMMUNICATION_TO_CAMERA
        // is reported and no action is tried.
        if (connection == null) {
            repositoryCallback.reportError(WideAreaAFC1Repository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // The action registered under GET_WIDE_AREA_AFC1 must be a GetWideAreaAFC1Action, or this
            // cast throws ClassCastException.
            GetWideAreaAFC1Action action = (GetWideAreaAFC1Action) connection.getAction(Actions.GET_WIDE_AREA_AFC1);
            if (action == null) {
                // The camera registry has no such action, so the setting cannot be read.
                repositoryCallback.reportError(WideAreaAFC1Repository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (action.execute()) {
                // Map the camera's value to the app's setting value and hand it to the listener
                WideAreaAFC1 constant = action.wideAreaAFC1;
                CameraWideAreaAFC1 afc1;
                // Each SIZE_ constant maps to the app constant with the same name, e.g. SIZE_5_3
                // to CameraWideAreaAFC1.SIZE_5_3. UNKNOWN yields null and becomes a SYSTEM_ERROR
                // below. A null reading throws NullPointerException here. A constant added to
                // WideAreaAFC1 later reaches default and throws IncompatibleClassChangeError.
                switch (constant) {
                    case SIZE_1_1:
                        afc1 = CameraWideAreaAFC1.SIZE_1_1;
                        break;
                    case SIZE_1_3:
                        afc1 = CameraWideAreaAFC1.SIZE_1_3;
                        break;
                    case SIZE_1_7:
                        afc1 = CameraWideAreaAFC1.SIZE_1_7;
                        break;
                    case SIZE_1_11:
                        afc1 = CameraWideAreaAFC1.SIZE_1_11;
                        break;
                    case SIZE_5_1:
                        afc1 = CameraWideAreaAFC1.SIZE_5_1;
                        break;
                    case SIZE_5_3:
                        afc1 = CameraWideAreaAFC1.SIZE_5_3;
                        break;
                    case SIZE_5_7:
                        afc1 = CameraWideAreaAFC1.SIZE_5_7;
                        break;
                    case SIZE_5_11:
                        afc1 = CameraWideAreaAFC1.SIZE_5_11;
                        break;
                    case SIZE_9_1:
                        afc1 = CameraWideAreaAFC1.SIZE_9_1;
                        break;
                    case SIZE_9_3:
                        afc1 = CameraWideAreaAFC1.SIZE_9_3;
                        break;
                    case SIZE_9_7:
                        afc1 = CameraWideAreaAFC1.SIZE_9_7;
                        break;
                    case SIZE_9_11:
                        afc1 = CameraWideAreaAFC1.SIZE_9_11;
                        break;
                    case SIZE_13_1:
                        afc1 = CameraWideAreaAFC1.SIZE_13_1;
                        break;
                    case SIZE_13_3:
                        afc1 = CameraWideAreaAFC1.SIZE_13_3;
                        break;
                    case SIZE_13_7:
                        afc1 = CameraWideAreaAFC1.SIZE_13_7;
                        break;
                    case SIZE_13_11:
                        afc1 = CameraWideAreaAFC1.SIZE_13_11;
                        break;
                    case SIZE_19_1:
                        afc1 = CameraWideAreaAFC1.SIZE_19_1;
                        break;
                    case SIZE_19_3:
                        afc1 = CameraWideAreaAFC1.SIZE_19_3;
                        break;
                    case SIZE_19_7:
                        afc1 = CameraWideAreaAFC1.SIZE_19_7;
                        break;
                    case SIZE_19_11:
                        afc1 = CameraWideAreaAFC1.SIZE_19_11;
                        break;
                    case UNKNOWN:
                        afc1 = null;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                // Only UNKNOWN leaves afc1 null, because every other path through the switch
                // assigns a value or throws.
                if (afc1 == null) {
                    repositoryCallback.reportError(WideAreaAFC1Repository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // An exception from the listener is caught and only logged, so it neither
                    // escapes call() nor becomes an error report.
                    try {
                        CameraPropRequests.CameraChannel channel = this.listener;
                        CameraPropRequests.SettingValue setting =
                                new CameraPropRequests.SettingValue(CameraSettingItemType.WIDE_AREA_AFC1, afc1);
                        ((CameraPropRequests.CameraChannel) channel).onCameraSettingChanged(setting);
                    } catch (Exception e) {
                        LOG.getClass();
                    }
                }
            } else {
                // execute() returning false is reported as SYSTEM_ERROR, the same code as an
                // UNKNOWN reading.
                repositoryCallback.reportError(WideAreaAFC1Repository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        LOG.getClass();
        // TRUE is returned after a success and after any reported error alike; callers learn the
        // outcome only through the listener or the error handler.
        return Boolean.TRUE;
    }
}
