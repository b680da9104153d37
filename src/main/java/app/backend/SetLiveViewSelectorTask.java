/*
 * Applies a live view selector to the camera by running the registry's SET_LIVE_VIEW_SELECTOR
 * action. On success a LIVE_VIEW_SELECTOR setting update goes to the CameraCommandSender. On
 * failure a repository setter error code goes through a LiveViewSelectorSetter built on a
 * ReferenceHolder for this task. Four failure points are checked in order: no action registry, no
 * registered action, a selector with no camera mapping, and a failed run. The action object
 * carries the selector in a field, which call sets just before runAction. ERROR_MAP pairs the four
 * use case setter codes with the listener codes of the same name.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraLiveViewSelector;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewSelectorUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;

import results.ActionError;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;
import camera.actions.SetLiveViewSelectorAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraCommandSender;

import java.util.Arrays;
import java.util.HashMap;

// ================================================================
//  SetLiveViewSelectorTask
// ================================================================

public final class SetLiveViewSelectorTask extends PrioritizedCallable {

    // error code mapping (UseCase → ISetCameraSettingPropListener)
    public static final HashMap ERROR_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(LiveViewSelectorUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(LiveViewSelectorUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(LiveViewSelectorUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(LiveViewSelectorUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));

    public static final Logger2 LOG = new Logger2(SetLiveViewSelectorTask.class);

    /**
     * repository.owner supplies the LiveViewSelectorReader whose connection holds the action
     * registry.
     */
    public final LiveViewSelectorErrorMaps repository;
    public final CameraCommandSender listener;
    public final CameraLiveViewSelector selector;

    public SetLiveViewSelectorTask(
            LiveViewSelectorErrorMaps repository,
            CameraCommandSender listener,
            CameraLiveViewSelector selector) {
        this.repository = repository;
        this.listener  = listener;
        this.selector  = selector;
    }

    @Override
    public int getPriority() {
        // Same priority as SetCompressionTask and StartSessionTask.
        return 30;
    }

    /**
     * Sets the live view selector and reports the outcome. Success sends a LIVE_VIEW_SELECTOR
     * update to the listener, and any failure goes to setter.reportLiveViewSelectorError. The return value is true in
     * every case.
     */
    @Override
    public Object call() {
        LOG.getClass();
        LiveViewSelectorErrorMaps repository = this.repository;
        CameraLiveViewSelector selector = this.selector;
        // The setter wraps a ReferenceHolder on this task, and every error path in call goes
        // through it with a LiveViewSelectorRepository code.
        ReferenceHolder holder = new ReferenceHolder(this);
        LiveViewSelectorReader repositoryImpl = repository.owner;
        LiveViewSelectorSetter setter = new LiveViewSelectorSetter(holder);
        ActionRegistry registry = repositoryImpl.connection.controller;
        // With no registry nothing can be looked up, so this reports
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (registry == null) {
            setter.reportLiveViewSelectorError(LiveViewSelectorRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_LIVE_VIEW_SELECTOR;
            SetLiveViewSelectorAction action;
            // has is checked first so get runs only for an action the registry holds. Either a
            // missing entry or a null from get ends as UNSUPPORTED_ACTION.
            if (registry.has(actions)) {
                action = (SetLiveViewSelectorAction) registry.get(actions);
            } else {
                action = null;
            }
            if (action == null) {
                setter.reportLiveViewSelectorError(LiveViewSelectorRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                HashMap selectorMap = LiveViewSelectorReader.cameraLiveViewSelectorMap;
                // A selector without an entry in cameraLiveViewSelectorMap never reaches the camera and is
                // reported as SYSTEM_ERROR.
                if (selectorMap.containsKey(selector)) {
                    // The app-level selector is replaced by the camera-side LiveViewSelector value
                    // from the map before the action runs.
                    action.liveViewSelector = (LiveViewSelector) selectorMap.get(selector);
                    if (action.runAction()) {
                        try {
                            CameraCommandSender listener = this.listener;
                            CameraPropRequests.CameraSettingCommand update = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.LIVE_VIEW_SELECTOR);
                            // Only the item type LIVE_VIEW_SELECTOR is sent, not the selector
                            // value. An exception from the listener is swallowed, and call still
                            // returns true.
                            listener.onCameraSettingSelected(update);
                        } catch (Exception e) {
                            LOG.getClass();
                        }
                    } else {
                        // The response code is taken from ActionErrorWithCode; a timeout becomes
                        // -4095, and any other error, null included, becomes 8192. For example, a
                        // camera code of 8217 reports DEVICE_BUSY, while a timeout gives -4095 and
                        // so FAILED_COMMUNICATION_TO_CAMERA.
                        ActionResult error = action.getError();
                        short code = error instanceof ActionErrorWithCode ? ((ActionErrorWithCode) error).code
                                : error instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
                        LiveViewSelectorReader.LOG.getClass();
                        // 8217 (0x2019) は PTP の Device Busy 応答
                        setter.reportLiveViewSelectorError(code != 8217 ? LiveViewSelectorRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                                : LiveViewSelectorRepository.SetterErrorCode.DEVICE_BUSY);
                    }
                } else {
                    setter.reportLiveViewSelectorError(LiveViewSelectorRepository.SetterErrorCode.SYSTEM_ERROR);
                }
            }
        }
        LOG.getClass();
        return true;
    }

}
