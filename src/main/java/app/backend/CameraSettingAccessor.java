/*
 * Reads and writes one camera setting through actions taken from the connection's action registry,
 * and turns each outcome into a result object or a response code. Both methods check the same
 * gates in the same order: a missing registry, then a missing action, then an interrupted current
 * thread, and each gate ends the call early. getSettingValue splits the action's raw bytes into a
 * name and a value. setSettingValue stores the value on the shared action under its monitor and
 * then maps any error to a response code. Every failed read yields a result that holds null, so a
 * caller cannot tell those failures apart from the result alone.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.camerasettingmanagement.CameraSettingManagementRepository;
import results.ActionResult;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import camera.actions.GetCameraSettingAction;
import camera.actions.SetCameraSettingAction;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import ptpdata.SettingValue;
import results.SettingValueResult;

public final class CameraSettingAccessor {
    public static final TagLogger LOGGER = new TagLogger(CameraSettingAccessor.class);
    /**
     * The controller field of this shared connection is read again on every call, so a registry
     * that has become null since the last call is caught by the first gate.
     */
    public final CameraConnectionManager connection;

    public CameraSettingAccessor(CameraConnectionManager cameraconnectionmanager) {
        this.connection = cameraconnectionmanager;
    }

    /**
     * Builds a SettingValue from the get action's settingData when the action reports success.
     * Every other outcome returns a result that wraps null, including a buffer that is too short
     * or has no name.
     */
    public final SettingValueResult getSettingValue() {
        ActionRegistry actionRegistry = this.connection.controller;
        // With no registry the read stops at once with a null value. Unlike setSettingValue, no
        // response code reaches the caller.
        if (actionRegistry == null) {
            TagLogger tagLogger = LOGGER;
            CameraSettingManagementRepository.CameraSettingResponseCode cameraSettingManagementRepository$CameraSettingResponseCode = CameraSettingManagementRepository.CameraSettingResponseCode.FAILED_COMMUNICATION_TO_CAMERA;
            cameraSettingManagementRepository$CameraSettingResponseCode.toString();
            tagLogger.getClass();
            return new SettingValueResult((SettingValue) null);
        }
        GetCameraSettingAction getCameraSettingAction = (GetCameraSettingAction) actionRegistry.get(Actions.GET_CAMERA_SETTING);
        // The registry holds no get-setting action, and this case also ends in a null value.
        if (getCameraSettingAction == null) {
            TagLogger tagLogger2 = LOGGER;
            CameraSettingManagementRepository.CameraSettingResponseCode cameraSettingManagementRepository$CameraSettingResponseCode2 = CameraSettingManagementRepository.CameraSettingResponseCode.UNSUPPORTED_ACTION;
            cameraSettingManagementRepository$CameraSettingResponseCode2.toString();
            tagLogger2.getClass();
            return new SettingValueResult((SettingValue) null);
        }
        // isInterrupted only reads the flag and does not clear it, so callers further up the stack
        // still see the interrupt after this early return.
        if (Thread.currentThread().isInterrupted()) {
            return new SettingValueResult((SettingValue) null);
        }
        if (getCameraSettingAction.isSuccess()) {
            // The first 64 bytes hold the null-terminated setting name, the rest is the setting data
            byte[] data = getCameraSettingAction.settingData;
            // A buffer shorter than the 64-byte name block cannot hold a name, so it is rejected
            // before any index past its end is read.
            if (data.length < 64) {
                return new SettingValueResult((SettingValue) null);
            }
            int nameLength = 0;
            // Scans for the first zero byte but never past index 63, so a name that fills all 64
            // bytes with no terminator gets length 64. For example, the bytes 'I','S','O',0 give a
            // length of 3.
            while (nameLength < 64 && data[nameLength] != 0) {
                nameLength++;
            }
            // A zero first byte means an empty name, which is treated as no setting at all.
            if (nameLength == 0) {
                return new SettingValueResult((SettingValue) null);
            }
            byte[] nameBytes = new byte[nameLength];
            System.arraycopy(data, 0, nameBytes, 0, nameLength);
            // The name is decoded with the platform's default charset.
            String name = new String(nameBytes);
            // Everything after byte 64 is the value. A 70-byte buffer gives a 6-byte value, and a
            // buffer of exactly 64 bytes gives an empty array, not null.
            byte[] valueBytes = new byte[data.length - 64];
            System.arraycopy(data, 64, valueBytes, 0, data.length - 64);
            SettingValue settingValue = new SettingValue(name, valueBytes);
            LOGGER.getClass();
            return new SettingValueResult(settingValue);
        }
        ActionResult error = getCameraSettingAction.getError();
        // A cancelled action, an error that carries a camera code and any other error all produce
        // the same null result.
        if (error instanceof CancelledOutcome) {
            LOGGER.getClass();
            return new SettingValueResult((SettingValue) null);
        }
        if (error instanceof ActionErrorWithCode) {
            ActionResult errorResponse = error;
            if (errorResponse instanceof ActionErrorWithCode) {
                ((ActionErrorWithCode) errorResponse).getClass();
            } else if (!(errorResponse instanceof ActionTimeoutError)) {
                boolean isTimeout = errorResponse instanceof ActionTimeoutError;
            }
            LOGGER.getClass();
            return new SettingValueResult((SettingValue) null);
        }
        return new SettingValueResult((SettingValue) null);
    }

    /**
     * Stores the given value on the set action and reports the outcome as a response code. Unlike
     * the read, each gate returns its own code: FAILED_COMMUNICATION_TO_CAMERA, UNSUPPORTED_ACTION
     * or INTERRUPTED_ACTION.
     */
    public final CameraSettingManagementRepository.CameraSettingResponseCode setSettingValue(SettingValue settingValue) {
        ActionRegistry actionRegistry = this.connection.controller;
        if (actionRegistry == null) {
            TagLogger tagLogger = LOGGER;
            CameraSettingManagementRepository.CameraSettingResponseCode cameraSettingManagementRepository$CameraSettingResponseCode = CameraSettingManagementRepository.CameraSettingResponseCode.FAILED_COMMUNICATION_TO_CAMERA;
            cameraSettingManagementRepository$CameraSettingResponseCode.toString();
            tagLogger.getClass();
            return cameraSettingManagementRepository$CameraSettingResponseCode;
        }
        SetCameraSettingAction setCameraSettingAction = (SetCameraSettingAction) actionRegistry.get(Actions.SET_CAMERA_SETTING);
        if (setCameraSettingAction == null) {
            TagLogger tagLogger2 = LOGGER;
            CameraSettingManagementRepository.CameraSettingResponseCode cameraSettingManagementRepository$CameraSettingResponseCode2 = CameraSettingManagementRepository.CameraSettingResponseCode.UNSUPPORTED_ACTION;
            cameraSettingManagementRepository$CameraSettingResponseCode2.toString();
            tagLogger2.getClass();
            return cameraSettingManagementRepository$CameraSettingResponseCode2;
        }
        if (Thread.currentThread().isInterrupted()) {
            return CameraSettingManagementRepository.CameraSettingResponseCode.INTERRUPTED_ACTION;
        }
        // The value is written while holding the action's own monitor, so the write is ordered
        // with any other code that synchronizes on the same action object.
        synchronized (setCameraSettingAction) {
            setCameraSettingAction.setting = settingValue;
        }
        // Success is checked right after the value is stored, and OK is returned without looking
        // at any error.
        if (setCameraSettingAction.isSuccess()) {
            return CameraSettingManagementRepository.CameraSettingResponseCode.OK;
        }
        ActionResult error = setCameraSettingAction.getError();
        // A cancellation maps to INTERRUPTED_ACTION, the same code given for an interrupted thread
        // before the write.
        if (error instanceof CancelledOutcome) {
            LOGGER.getClass();
            return CameraSettingManagementRepository.CameraSettingResponseCode.INTERRUPTED_ACTION;
        }
        // Errors that carry no response code and are neither a communication failure nor a timeout
        // are reported as SYSTEM_ERROR.
        if (!(error instanceof ActionErrorWithCode) && !(error instanceof CommunicationFailedResult) && !(error instanceof ActionTimeoutError)) {
            LOGGER.getClass();
            return CameraSettingManagementRepository.CameraSettingResponseCode.SYSTEM_ERROR;
        }
        ActionResult errorResponse = error;
        short s5;
        // Non-code errors are folded into the same short value as camera codes. -4095 marks a
        // communication failure and -4094 a timeout, and 8192 has no case, so it ends in CAMERA_ERROR.
        if (errorResponse instanceof ActionErrorWithCode) {
            s5 = ((ActionErrorWithCode) errorResponse).code;
        } else if (errorResponse instanceof CommunicationFailedResult) {
            s5 = -4095;
        } else if (errorResponse instanceof ActionTimeoutError) {
            s5 = -4094;
        } else {
            s5 = 8192;
        }
        LOGGER.getClass();
        // Worked example: an ActionErrorWithCode with code 8204 falls in the first group and
        // returns STORE_NOT_AVAILABLE. A code of 8193 returns OK. A code with no case, such as
        // 8200, returns CAMERA_ERROR.
        switch (s5) {
            case -24543:
            case -24542:
            case 8204:
            case 8206:
            case 8211:
                return CameraSettingManagementRepository.CameraSettingResponseCode.STORE_NOT_AVAILABLE;
            case -4095:
                return CameraSettingManagementRepository.CameraSettingResponseCode.FAILED_COMMUNICATION_TO_CAMERA;
            case -4094:
                return CameraSettingManagementRepository.CameraSettingResponseCode.TIMEOUT;
            case 8193:
                return CameraSettingManagementRepository.CameraSettingResponseCode.OK;
            case 8195:
                return CameraSettingManagementRepository.CameraSettingResponseCode.SESSION_NOT_OPEN;
            case 8196:
                return CameraSettingManagementRepository.CameraSettingResponseCode.INVALID_TRANSACTION_ID;
            case 8198:
                return CameraSettingManagementRepository.CameraSettingResponseCode.PARAMETER_NOT_SUPPORTED;
            case 8199:
                return CameraSettingManagementRepository.CameraSettingResponseCode.INCOMPLETE_TRANSFER;
            case 8205:
                return CameraSettingManagementRepository.CameraSettingResponseCode.OBJECT_WRITE_PROTECT;
            case 8207:
                return CameraSettingManagementRepository.CameraSettingResponseCode.ACCESS_DENIED;
            default:
                return CameraSettingManagementRepository.CameraSettingResponseCode.CAMERA_ERROR;
        }
    }
}
