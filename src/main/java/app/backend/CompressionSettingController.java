/*
 * Sends a chosen compression mode to the connected camera and reports the outcome.
 * setCompressionMode gets the action registry from the reader's connection and fetches the
 * set-compression action. It converts the mode through the reader's shared mode-to-setting table
 * and runs the action. Success goes to the notifier's task listener as a selected compression
 * setting; each failure is passed as a repository setter error code to a forwarder wrapped around
 * the notifier. Two static tables pair repository getter and setter error codes with use-case
 * codes of the same name.
 */
package app.backend;

import camera.actions.SetCompressionSettingAction;
import results.ActionResult;
import app.action.factories.ActionRegistry;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.CompressionSettingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CompressionSettingUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;

import java.util.Arrays;
import java.util.HashMap;

public final class CompressionSettingController {
    /**
     * Three entries, each repository getter code paired with the use-case code of the same name;
     * this table has no DEVICE_BUSY entry.
     */
    public static final HashMap<CompressionSettingRepository.GetterErrorCode, CompressionSettingUseCase.GetterErrorCode> GETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CompressionSettingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, CompressionSettingUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(CompressionSettingRepository.GetterErrorCode.UNSUPPORTED_ACTION, CompressionSettingUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(CompressionSettingRepository.GetterErrorCode.SYSTEM_ERROR, CompressionSettingUseCase.GetterErrorCode.SYSTEM_ERROR)));
    /**
     * Four entries, with DEVICE_BUSY added alongside the three codes the getter table also
     * carries.
     */
    public static final HashMap<CompressionSettingRepository.SetterErrorCode, CompressionSettingUseCase.SetterErrorCode> SETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CompressionSettingRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, CompressionSettingUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(CompressionSettingRepository.SetterErrorCode.DEVICE_BUSY, CompressionSettingUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(CompressionSettingRepository.SetterErrorCode.UNSUPPORTED_ACTION, CompressionSettingUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(CompressionSettingRepository.SetterErrorCode.SYSTEM_ERROR, CompressionSettingUseCase.SetterErrorCode.SYSTEM_ERROR)));
    public final CompressionSettingReader service;

    public CompressionSettingController(CompressionSettingReader service) {
        this.service = service;
    }

    /**
     * Checks run in a fixed order and the first failure ends the call: no registry, then
     * unsupported action, then unmapped mode, then a failed run.
     */
    public final void setCompressionMode(CameraCompressionMode mode, CompressionSettingErrorNotifier notifier) {
        CompressionSettingErrorForwarder forwarder = new CompressionSettingErrorForwarder(notifier);
        // A missing registry is reported as FAILED_COMMUNICATION_TO_CAMERA before any action
        // lookup.
        ActionRegistry actionRegistry = this.service.connection.controller;
        if (actionRegistry == null) {
            forwarder.onSetError(CompressionSettingRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actions = Actions.SET_COMPRESSION_SETTING;
        SetCompressionSettingAction action;
        // getAction is only asked for a supported action, so an unsupported action and a registry
        // that returns null both end as UNSUPPORTED_ACTION.
        if (actionRegistry.isActionSupported(actions)) {
            action = (SetCompressionSettingAction) actionRegistry.getAction(actions);
        } else {
            action = null;
        }
        if (action == null) {
            forwarder.onSetError(CompressionSettingRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap settingMap = CompressionSettingReader.modeToSettingMap;
        // A mode absent from modeToSettingMap, null included, skips the camera call and is
        // reported as SYSTEM_ERROR.
        if (settingMap.containsKey(mode)) {
            action.compressionSetting = (CompressionSetting) settingMap.get(mode);
            if (action.runAction()) {
                // Exceptions from the listener are swallowed after success.
                try {
                    // Success bypasses the forwarder and goes straight to the listener held by the
                    // notifier's task, with a result naming COMPRESSION_SETTING.
                    CameraPropRequests.CameraCommandSender listener = notifier.task.listener;
                    CameraPropRequests.SettingChangeResult result = new CameraPropRequests.SettingChangeResult(CameraSettingItemType.COMPRESSION_SETTING);
                    listener.onCameraSettingSelected(result);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            // getError is read only after runAction returned false; for example a timeout becomes
            // -4095 and a null error 8192, and since neither equals 8217 both end as
            // FAILED_COMMUNICATION_TO_CAMERA.
            ActionResult error = action.getError();
            // A ActionErrorWithCode keeps its own code. A ActionTimeoutError becomes -4095, and
            // anything else, including a null error, becomes 8192.
            short responseCode = error instanceof ActionErrorWithCode ? ((ActionErrorWithCode) error).responseCode : error instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
            // Only the busy response code is reported as DEVICE_BUSY.
            forwarder.onSetError(responseCode != 8217 ? CompressionSettingRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    : CompressionSettingRepository.SetterErrorCode.DEVICE_BUSY);
            // Returning here leaves the SYSTEM_ERROR report below to unmapped modes only.
            return;
        }
        forwarder.onSetError(CompressionSettingRepository.SetterErrorCode.SYSTEM_ERROR);
    }
}
