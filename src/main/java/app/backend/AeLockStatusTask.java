/*
 * Reads the camera's AE lock status once per call and delivers either the value or an error code.
 * call() goes from the manager's useCase to the client's ActionRegistry, looks up the
 * GET_AE_LOCK_STATUS action and executes it. Errors go through an AeLockStatusErrorHandler that
 * wraps a CallbackHolder built around this task. A missing registry, a missing action, a failed
 * execution and an UNKNOWN reading each end in one error report. An OFF or ON reading reaches the
 * listener as an AE_LOCK_STATUS setting.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraAeLockStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.AeLockStatusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.AeLockStatusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AELockStatus;

import camera.actions.GetAELockStatusAction;
import app.action.factories.ActionRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class AeLockStatusTask extends PrioritizedCallable{
    public static final TagLogger LOG = new TagLogger(AeLockStatusTask.class);
    /**
     * Pairs each of the three use-case getter error codes with the listener error code of the same
     * name, e.g. SYSTEM_ERROR with SYSTEM_ERROR; it is built once when the class loads.
     */
    public static final HashMap ERROR_CODE_MAP;
    static {
        ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(
                AeLockStatusUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(
                AeLockStatusUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(
                AeLockStatusUseCase.GetterErrorCode.SYSTEM_ERROR,
                IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    }

    public final AeLockStatusErrorMap camera;
    public final CameraPropRequests.CameraChannel listener;

    public AeLockStatusTask(AeLockStatusErrorMap manager, CameraPropRequests.CameraChannel listener) {
        this.camera = manager;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        // Fixed scheduling priority; WideAreaAfcTask returns the same 30.
        return 30;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        AeLockStatusErrorMap manager = this.camera;
        // Errors flow from the handler into the CallbackHolder and from there to this task, so
        // every error report below ends up tied to this task.
        CallbackHolder callback = new CallbackHolder(this);
        ClientHolder3 repository = manager.useCase;
        AeLockStatusErrorHandler repositoryCallback = new AeLockStatusErrorHandler(callback);
        ActionRegistry connection = repository.client.controller;
        // A null controller means there is no camera connection, so FAILED_COMMUNICATION_TO_CAMERA
        // is reported without looking up any action.
        if (connection == null) {
            repositoryCallback.onAeLockStatusError(AeLockStatusRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // The registered action must be an GetAELockStatusAction, or this cast throws
            // ClassCastException.
            GetAELockStatusAction action = (GetAELockStatusAction) connection.getAction(Actions.GET_AE_LOCK_STATUS);
            // A registry without this action means the camera offers no way to read the status, so
            // UNSUPPORTED_ACTION is reported.
            if (action == null) {
                repositoryCallback.onAeLockStatusError(AeLockStatusRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (action.execute()) {
                // Map the camera's value to the app's setting value and hand it to the listener
                AELockStatus constant = action.aeLockStatus;
                CameraAeLockStatus status;
                // UNKNOWN yields null and becomes a SYSTEM_ERROR below. A null reading throws
                // NullPointerException at this switch, and a constant added to AELockStatus later
                // reaches default and throws IncompatibleClassChangeError.
                switch (constant) {
                    case OFF:
                        status = CameraAeLockStatus.OFF;
                        break;
                    case ON:
                        status = CameraAeLockStatus.ON;
                        break;
                    case UNKNOWN:
                        status = null;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                if (status == null) {
                    ClientHolder3.log.getClass();
                    repositoryCallback.onAeLockStatusError(AeLockStatusRepository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // An exception from the listener is caught and only logged, so it neither
                    // escapes call() nor becomes an error report.
                    try {
                        CameraPropRequests.CameraChannel channel = this.listener;
                        CameraPropRequests.SettingValue setting =
                                new CameraPropRequests.SettingValue(CameraSettingItemType.AE_LOCK_STATUS, status);
                        ((CameraPropRequests.CameraChannel) channel).onCameraSettingChanged(setting);
                    } catch (Exception e) {
                        LOG.getClass();
                    }
                }
            } else {
                // execute() returning false is reported as SYSTEM_ERROR, the same code as an
                // UNKNOWN reading.
                ClientHolder3.log.getClass();
                repositoryCallback.onAeLockStatusError(AeLockStatusRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        LOG.getClass();
        // TRUE is returned after a success and after any reported error alike; the outcome travels
        // only through the listener or the error handler.
        return Boolean.TRUE;
    }
}
