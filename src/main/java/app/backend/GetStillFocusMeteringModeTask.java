/*
 * A prioritized task that reads the camera's still focus metering mode and the modes the camera
 * can switch to. It reports the outcome to a FocusMeteringModeController built around the task. It
 * prefers the setter action, whose successful execute gives both the current value and a list of
 * pending values. It falls back to StillFocusMeteringModeGetter's getter path when that action is
 * missing or when its failure counts as a rejection. SDK mode values become camera modes through
 * the shared sdkToCameraModes map, and each completed run returns Boolean.TRUE, so results travel
 * only through the controller.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;

import camera.actions.SetStillFocusMeteringModeAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class GetStillFocusMeteringModeTask extends PrioritizedCallable {
    public static final TagLogger LOGGER = new TagLogger(GetStillFocusMeteringModeTask.class);
    /**
     * Maps use-case getter errors to listener error codes for three cases:
     * FAILED_COMMUNICATION_TO_CAMERA, UNSUPPORTED_ACTION and SYSTEM_ERROR. Any other code has no
     * entry.
     */
    public static final HashMap ERROR_CODES = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(StillFocusMeteringModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
            IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(StillFocusMeteringModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
            IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(StillFocusMeteringModeUseCase.GetterErrorCode.SYSTEM_ERROR,
            IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final StillFocusMeteringSetter session;
    public final CameraChannel callback;

    public GetStillFocusMeteringModeTask(StillFocusMeteringSetter stillFocusMeteringSetter, CameraChannel camerachannel) {
        this.session = stillFocusMeteringSetter;
        this.callback = camerachannel;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        LOGGER.getClass();
        StillFocusMeteringSetter stillFocusMeteringSetter = this.session;
        // The holder keeps a reference to this task, and the controller is given only that holder.
        ProviderHolder3 providerHolder = new ProviderHolder3(this);
        StillFocusMeteringModeGetter getter = stillFocusMeteringSetter.context;
        FocusMeteringModeController focusMeteringModeController = new FocusMeteringModeController(providerHolder);
        ActionRegistry actionRegistry = getter.context.controller;
        // With no registry the error goes to the controller and the task still returns TRUE.
        if (actionRegistry == null) {
            focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_STILL_FOCUS_METERING_MODE;
            SetStillFocusMeteringModeAction action;
            // An action the registry does not report as present becomes null, and null sends the
            // read down the getter path below.
            if (actionRegistry.hasAction(actions)) {
                action = (SetStillFocusMeteringModeAction) actionRegistry.get(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // Without the setter action the mode is read through the getter path
                StillFocusMeteringModeGetter.getStillFocusMeteringMode(actionRegistry, focusMeteringModeController);
            } else if (action.execute()) {
                StillFocusMeteringMode mode = (StillFocusMeteringMode) action.getValueOrDefault();
                HashMap modes = StillFocusMeteringModeGetter.sdkToCameraModes;
                // A mode value that the map does not know is reported as SYSTEM_ERROR instead of
                // being passed on.
                if (modes.containsKey(mode)) {
                    // With no pending values, the current mode is reported with an empty
                    // selectable list.
                    if (!action.hasPendingValues()) {
                        focusMeteringModeController.setFocusMeteringMode((CameraStillFocusMeteringMode) modes.get(mode), Collections.EMPTY_LIST);
                    } else {
                        CameraStillFocusMeteringMode currentMode = (CameraStillFocusMeteringMode) modes.get(mode);
                        LinkedList list = action.copyPendingValues();
                        ArrayList selectableModes = new ArrayList<>();
                        // Pending values the map does not know are dropped, so the selectable list
                        // can be shorter than the pending list. For example, pending [A, X, B]
                        // with X unmapped gives the camera modes for A and B only.
                        for (int i = 0; i < list.size(); i++) {
                            HashMap knownModes = StillFocusMeteringModeGetter.sdkToCameraModes;
                            if (knownModes.containsKey(list.get(i))) {
                                selectableModes.add((CameraStillFocusMeteringMode) knownModes.get(list.get(i)));
                            }
                        }
                        focusMeteringModeController.setFocusMeteringMode(currentMode, selectableModes);
                    }
                } else {
                    focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged with the action's error. A rejected error then retries
                // through the getter path, and any other error is reported as lost communication.
                CommandResultUtil.logFailure("SetStillFocusMeteringModeAction", action.getError());
                if (CommandResultUtil.isRejected(action.getError())) {
                    StillFocusMeteringModeGetter.getStillFocusMeteringMode(actionRegistry, focusMeteringModeController);
                } else {
                    focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOGGER.getClass();
        return Boolean.TRUE;
    }
}
