/*
 * A prioritized task that runs the camera's SET_WB_PRESET_DATA_NO action when the registry offers
 * it. It reports the resulting white-balance preset number through a WbPresetDataNoNotifier, which
 * wraps a WbPresetSetCallback built from this task. The registry comes from the session of the
 * presenter's service. When the action is absent or the camera rejects it, the task falls back to
 * WbPresetDataNoReader.fetchWbPresetDataNo; other failures end in a repository getter error code.
 * getterErrorMap translates use-case getter codes into the listener's ErrorCode values.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraChannel;
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbPresetDataNoRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbPresetDataNoUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;
import camera.actions.SetWbPresetDataNoAction;
import app.action.factories.ActionRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class WbPresetSetAction extends PrioritizedCallable {
    public static final TagLogger log = new TagLogger(WbPresetSetAction.class);
    /**
     * Use-case getter codes mapped to listener error codes, one-to-one by constant name. A code
     * outside the three keys maps to null.
     */
    public static final HashMap getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(WbPresetDataNoUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WbPresetDataNoUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WbPresetDataNoUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final WbPresetDataNoPresenter handler;
    /**
     * Stored alongside the handler. The callback built in call receives this whole task.
     */
    public final CameraChannel listener;

    public WbPresetSetAction(WbPresetDataNoPresenter wbPresetDataNoPresenter, CameraChannel cameraChannel) {
        this.handler = wbPresetDataNoPresenter;
        this.listener = cameraChannel;
    }

    @Override
    public final int getPriority() {
        // The same constant for every instance of this task.
        return 30;
    }

    @Override
    public final Object call() {
        log.getClass();
        WbPresetDataNoPresenter wbPresetDataNoPresenter = this.handler;
        WbPresetSetCallback wbPresetSetCallback = new WbPresetSetCallback(this);
        WbPresetDataNoReader wbPresetDataNoSource = wbPresetDataNoPresenter.service;
        WbPresetDataNoNotifier wbPresetDataNoNotifier = new WbPresetDataNoNotifier(wbPresetSetCallback);
        ActionRegistry actionRegistry = wbPresetDataNoSource.session.controller;
        // A missing registry is treated as a lost connection and reported as
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (actionRegistry == null) {
            wbPresetDataNoNotifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_WB_PRESET_DATA_NO;
            SetWbPresetDataNoAction wbPresetSetting;
            // has is checked before get, so an unregistered action becomes null and triggers the
            // fallback.
            if (actionRegistry.has(actions)) {
                wbPresetSetting = (SetWbPresetDataNoAction) actionRegistry.get(actions);
            } else {
                wbPresetSetting = null;
            }
            if (wbPresetSetting == null) {
                // Without the action, the value is read through the reader's fetch path, which is
                // handed the same notifier.
                WbPresetDataNoReader.fetchWbPresetDataNo(actionRegistry, wbPresetDataNoNotifier);
            } else if (wbPresetSetting.execute()) {
                WbPresetDataNo wbPresetDataNo = (WbPresetDataNo) wbPresetSetting.getValueOrDefault();
                // The SDK preset number must have an entry in wbToCameraPresetMap. An unmapped
                // value is reported as SYSTEM_ERROR.
                HashMap presetMap = WbPresetDataNoReader.wbToCameraPresetMap;
                if (presetMap.containsKey(wbPresetDataNo)) {
                    // Both branches report the same mapped current preset. The pending-values
                    // branch also converts the action's pending SDK values, skipping any that have
                    // no mapping.
                    if (!wbPresetSetting.hasPendingValues()) {
                        CameraWbPresetDataNo cameraWbPresetDataNo = (CameraWbPresetDataNo) presetMap.get(wbPresetDataNo);
                        List candidates = Collections.EMPTY_LIST;
                        wbPresetDataNoNotifier.notifyWbPresetDataNo(cameraWbPresetDataNo);
                    } else {
                        CameraWbPresetDataNo cameraWbPresetDataNo = (CameraWbPresetDataNo) presetMap.get(wbPresetDataNo);
                        LinkedList sdkCandidates = wbPresetSetting.copyPendingValues();
                        ArrayList candidates = new ArrayList<>();
                        for (int i = 0; i < sdkCandidates.size(); i++) {
                            HashMap candidateMap = WbPresetDataNoReader.wbToCameraPresetMap;
                            if (candidateMap.containsKey(sdkCandidates.get(i))) {
                                candidates.add((CameraWbPresetDataNo) candidateMap.get(sdkCandidates.get(i)));
                            }
                        }
                        wbPresetDataNoNotifier.notifyWbPresetDataNo(cameraWbPresetDataNo);
                    }
                } else {
                    wbPresetDataNoNotifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged first. A rejected command then falls back to the plain
                // fetch, and any other error is reported as FAILED_COMMUNICATION_TO_CAMERA.
                CommandResultUtil.logFailure("SetWbPresetDataNoAction", wbPresetSetting.getError());
                if (CommandResultUtil.isRejected(wbPresetSetting.getError())) {
                    WbPresetDataNoReader.fetchWbPresetDataNo(actionRegistry, wbPresetDataNoNotifier);
                } else {
                    wbPresetDataNoNotifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        log.getClass();
        return Boolean.TRUE;
    }
}
