/*
 * Reads the retractable lens warning from the camera as a prioritized task and reports it. call
 * looks up the action through the context's repository client and runs it. On success it sends the
 * warning to the channel listener as a setting value. Failures go as repository getter error codes
 * to a notifier built around this task. The static table pairs use-case getter codes with the
 * listener's error codes.
 */
package app.backend;

import camera.actions.GetRetractableLensWarningAction;
import app.action.factories.ActionRegistry;
import com.belvelia.sage.backend.data.entities.camera.CameraRetractableLensWarning;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.RetractableLensWarningRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RetractableLensWarningUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;
import java.util.HashMap;

public final class RetractableLensWarningTask extends PrioritizedCallable {
    public static final TagLogger LOGGER = new TagLogger(RetractableLensWarningTask.class);
    /**
     * Three entries, each use-case getter code paired with the listener error code of the same
     * name.
     */
    public static final HashMap<RetractableLensWarningUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(RetractableLensWarningUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(RetractableLensWarningUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(RetractableLensWarningUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    public final RetractableLensWarningErrorMapper context;
    public final CameraPropRequests.CameraChannel listener;

    public RetractableLensWarningTask(RetractableLensWarningErrorMapper context, CameraPropRequests.CameraChannel listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override // app.backend.PrioritizedCallable
    public final int getPriority() {
        // Fixed at 30, where CameraPriorityTask subclasses return 20.
        return 30;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RetractableLensWarningErrorNotifier forwarder = new RetractableLensWarningErrorNotifier(new StateOwner(this));
        // A missing registry is reported as FAILED_COMMUNICATION_TO_CAMERA without any action
        // lookup.
        ActionRegistry actionRegistry = this.context.repository.client.controller;
        if (actionRegistry == null) {
            forwarder.reportRetractableLensWarningError(RetractableLensWarningRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // The action is fetched without an isActionSupported check, so a null result is what
            // signals UNSUPPORTED_ACTION here.
            GetRetractableLensWarningAction action = (GetRetractableLensWarningAction) actionRegistry.getAction(Actions.GET_RETRACTABLE_LENS_WARNING);
            if (action == null) {
                forwarder.reportRetractableLensWarningError(RetractableLensWarningRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (action.execute()) {
                // enabled true maps to LENS_RETRACTING and false to LENS_NOT_RETRACTING.
                CameraRetractableLensWarning warning = action.enabled ? CameraRetractableLensWarning.LENS_RETRACTING
                        : CameraRetractableLensWarning.LENS_NOT_RETRACTING;
                try {
                    CameraPropRequests.SettingValueResult result = new CameraPropRequests.SettingValueResult(CameraSettingItemType.RETRACTABLE_LENS_WARNING, warning);
                    ((CameraPropRequests.CameraChannel) this.listener).onCameraSettingChanged(result);
                } catch (Exception e) {
                    // a failing listener does not fail the task
                }
            } else {
                // A failed execute is reported as SYSTEM_ERROR, not as a communication failure.
                forwarder.reportRetractableLensWarningError(RetractableLensWarningRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        // Every path that returns gives TRUE, errors included, so the outcome is known only from
        // the notifier or the listener.
        return Boolean.TRUE;
    }
}
