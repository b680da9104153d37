/*
 * Prioritized task that sets the white-balance auto type through the camera's SET_WB_AUTO_TYPE
 * action. It reports either the current value plus the available values, or an error, through a
 * notifier built around this task. When the set action is absent, or its failure counts as
 * rejected, it calls WbAutoTypeGetter.getWbAutoType to read and report the value instead.
 */
package app.backend;

import camera.actions.WbAutoTypeAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbAutoTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbAutoTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbAutoType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public final class SetWbAutoTypeTask extends PrioritizedCallable {

    public static final Logger2 log = new Logger2(SetWbAutoTypeTask.class);

    /**
     * Maps three use-case getter errors to the listener codes of the same name. A code outside
     * these three makes get return null.
     */
    public static final HashMap<WbAutoTypeUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> ERROR_CODE_MAP =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(WbAutoTypeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(WbAutoTypeUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                            IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(WbAutoTypeUseCase.GetterErrorCode.SYSTEM_ERROR,
                            IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            ));

    public final WbAutoTypeSetter setter;
    public final CameraChannel channel;

    public SetWbAutoTypeTask(WbAutoTypeSetter setter, CameraChannel channel) {
        this.setter = setter;
        this.channel = channel;
    }

    @Override
    public final int getPriority() {
        // Fixed priority 30, compared with 20 for ChangeAutoCaptureModeTask2.
        return 30;
    }

    @Override
    public final Object call() {
        log.getClass();
        setWbAutoType(setter);
        log.getClass();
        // Always returns true; outcomes reach the channel only through the notifier.
        return true;
    }

    private void setWbAutoType(WbAutoTypeSetter setter) {
        UploadQueueHolder handler = new UploadQueueHolder(this);
        WbAutoTypeGetter getter = setter.owner;
        WbAutoTypeNotifier notifier = new WbAutoTypeNotifier(handler);
        // The registry comes from setter.owner.gateway.controller. A null registry means no camera
        // link and is reported as FAILED_COMMUNICATION_TO_CAMERA.
        ActionRegistry registry = getter.gateway.controller;

        if (registry == null) {
            notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }

        Actions key = Actions.SET_WB_AUTO_TYPE;
        // Checking contains first means an absent key yields null without calling get.
        WbAutoTypeAction action = (WbAutoTypeAction)
                (registry.contains(key) ? registry.get(key) : null);
        if (action == null) {
            // Without a set action, the current value is read and reported instead of failing.
            WbAutoTypeGetter.getWbAutoType(registry, notifier);
            return;
        }

        if (action.execute()) {
            // The action's value must have a camera equivalent in wbAutoTypeToCamera; otherwise
            // SYSTEM_ERROR is reported.
            WbAutoType wbAutoType = (WbAutoType) action.getValueOrDefault();

            if (WbAutoTypeGetter.wbAutoTypeToCamera.containsKey(wbAutoType)) {
                CameraWbAutoType current = WbAutoTypeGetter.wbAutoTypeToCamera.get(wbAutoType);
                // With no pending values, the current type is reported with an empty list of
                // alternatives.
                if (!action.hasPendingValues()) {
                    notifier.onWbAutoTypeChanged(current, Collections.<CameraWbAutoType>emptyList());
                } else {
                    LinkedList<WbAutoType> list = action.copyPendingValues();
                    ArrayList<CameraWbAutoType> available = new ArrayList<>();
                    // Values without a camera equivalent are skipped and order is kept, e.g. three
                    // pending values with one unmapped give two entries.
                    for (int i = 0; i < list.size(); i++) {
                        if (WbAutoTypeGetter.wbAutoTypeToCamera.containsKey(list.get(i))) {
                            available.add(WbAutoTypeGetter.wbAutoTypeToCamera.get(list.get(i)));
                        }
                    }
                    notifier.onWbAutoTypeChanged(current, available);
                }
            } else {
                notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.SYSTEM_ERROR);
            }
            return;
        }

        CommandResultUtil.logFailure("SetWbAutoTypeAction", action.getError());
        // A rejected command falls back to reading the current value. Any other failure is treated
        // as FAILED_COMMUNICATION_TO_CAMERA.
        if (CommandResultUtil.isRejected(action.getError())) {
            WbAutoTypeGetter.getWbAutoType(registry, notifier);
        } else {
            notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
    }
}
