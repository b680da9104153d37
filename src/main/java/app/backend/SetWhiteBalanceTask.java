/*
 * A priority-30 task that runs SET_WHITE_BALANCE and reports the camera's resulting white balance,
 * plus any pending values the action holds, to a WhiteBalanceResponder built on a holder that
 * wraps this task. A missing controller yields FAILED_COMMUNICATION_TO_CAMERA. A missing or
 * rejected action falls back to WhiteBalanceGetter.getWhiteBalance to read the current value.
 * Values are translated through WhiteBalanceGetter.toCameraMap, and call returns Boolean.TRUE on
 * every path.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.data.repositories.camera.remote.WhiteBalanceRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WhiteBalanceUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;

import app.action.factories.ActionRegistry;
import camera.actions.SetWhiteBalanceAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class SetWhiteBalanceTask extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(SetWhiteBalanceTask.class);
    // maps use-case getter errors to listener error codes
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(WhiteBalanceUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WhiteBalanceUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WhiteBalanceUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    }));

    public SetWhiteBalanceTask(WhiteBalanceSetter whiteBalanceSetter, CameraPropRequests.CameraChannel iGetCameraSettingPropListener) {
        this.owner = whiteBalanceSetter;
        this.callback = iGetCameraSettingPropListener;
    }

    public final WhiteBalanceSetter owner;
    public final CameraPropRequests.CameraChannel callback;

    @Override
    public final Object call() {
        LOG.getClass();
        WhiteBalanceSetter setter = this.owner;
        StoreHolder taskListener = new StoreHolder(this);
        WhiteBalanceGetter repository = setter.repository;
        WhiteBalanceResponder listener = new WhiteBalanceResponder(taskListener);
        ActionRegistry registry = repository.connectionManager.controller;
        // With no controller there is no session, so the error is reported without any action
        // being attempted.
        if (registry == null) {
            listener.notifyWhiteBalanceError(WhiteBalanceRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_WHITE_BALANCE;
            SetWhiteBalanceAction action;
            // An unsupported SET_WHITE_BALANCE is treated like a null action and goes to the
            // read-only fallback.
            if (registry.isSupported(actions)) {
                action = (SetWhiteBalanceAction) registry.get(actions);
            } else {
                action = null;
            }
            if (action == null) {
                WhiteBalanceGetter.getWhiteBalance(registry, listener);
            } else if (action.execute()) {
                WhiteBalance balance = (WhiteBalance) action.getValueOrDefault();
                HashMap map = WhiteBalanceGetter.toCameraMap;
                // A current value with no entry in toCameraMap is reported as SYSTEM_ERROR rather
                // than completed.
                if (map.containsKey(balance)) {
                    if (!action.hasPendingValues()) {
                        // Without pending values the listener gets an empty list, never null,
                        // alongside the current value.
                        listener.notifyWhiteBalanceChanged((CameraWhiteBalance) map.get(balance), Collections.EMPTY_LIST);
                    } else {
                        CameraWhiteBalance current = (CameraWhiteBalance) map.get(balance);
                        // Pending values are copied from the action and converted one by one. Any
                        // value without an entry in toCameraMap is dropped, so the list passed on
                        // can be shorter: three pending values with one unmapped give a
                        // two-element list.
                        LinkedList supported = action.copyPendingValues();
                        ArrayList converted = new ArrayList<>();
                        for (int i = 0; i < supported.size(); i++) {
                            HashMap supportedMap = WhiteBalanceGetter.toCameraMap;
                            if (supportedMap.containsKey(supported.get(i))) {
                                converted.add((CameraWhiteBalance) supportedMap.get(supported.get(i)));
                            }
                        }
                        listener.notifyWhiteBalanceChanged(current, converted);
                    }
                } else {
                    listener.notifyWhiteBalanceError(WhiteBalanceRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged first, whichever way it is classified below.
                CommandResultUtil.logFailure("SetWhiteBalanceAction", action.getError());
                // A result for which isRejected holds is answered by reading the current value
                // back. Any other failure becomes FAILED_COMMUNICATION_TO_CAMERA.
                if (CommandResultUtil.isRejected(action.getError())) {
                    WhiteBalanceGetter.getWhiteBalance(registry, listener);
                } else {
                    listener.notifyWhiteBalanceError(WhiteBalanceRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOG.getClass();
        return Boolean.TRUE;
    }

    @Override
    public final int getPriority() {
        // Equal to SetActiveDLightingTask's 30 and above SetAutoCaptureModeTask's 20 among
        // PrioritizedCallable tasks.
        return 30;
    }
}
