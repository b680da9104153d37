/*
 * Reads the camera's current exposure metering mode and the modes still pending, and reports them,
 * or an error, through an ExposureMeteringModeNotifier built on this task. call() first needs the
 * action registry of the session behind the mapper's gateway, and reports a communication failure
 * when there is none. When the registry offers SET_EXPOSURE_METERING_MODE, the executed action's
 * value is translated with ExposureMeteringModeQuery.toCameraModeMap. When that action is absent,
 * or the camera rejects it, call() falls back to
 * ExposureMeteringModeQuery.queryExposureMeteringMode. Priority is fixed at 30.
 */
package app.backend;

import camera.actions.SetExposureMeteringModeAction;
import app.action.factories.ActionRegistry;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 露出測光モードの取得
 */
public final class ExposureMeteringModeGetAction extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(ExposureMeteringModeGetAction.class);

    public final ExposureMeteringErrorMapper cameraSession;
    public final CameraPropRequests.CameraChannel callback;
    /**
     * Translates use-case getter errors to the listener's error codes; only these three codes have
     * entries, so get on any other key returns null.
     */
    public static final HashMap<ExposureMeteringModeUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> errorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ExposureMeteringModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ExposureMeteringModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ExposureMeteringModeUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));

    public ExposureMeteringModeGetAction(ExposureMeteringErrorMapper mapper, CameraPropRequests.CameraChannel callback) {
        this.cameraSession = mapper;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        ExposureMeteringModeQuery query = this.cameraSession.gateway;
        // The notifier is bound to this task through ServiceHolder, and every branch below reports
        // through it, errors included.
        ServiceHolder serviceHolder = new ServiceHolder(this);
        ExposureMeteringModeNotifier notifier = new ExposureMeteringModeNotifier(serviceHolder);
        ActionRegistry actionRegistry = query.session.controller;
        // Without a registry no action can run, so the task reports FAILED_COMMUNICATION_TO_CAMERA
        // and still returns true.
        if (actionRegistry == null) {
            notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_EXPOSURE_METERING_MODE;
            // Checking hasAction first means getAction is only asked for an action the registry
            // lists; a missing action becomes null.
            SetExposureMeteringModeAction setExposureMeteringModeAction = (SetExposureMeteringModeAction) (actionRegistry.hasAction(actions) ? actionRegistry.getAction(actions) : null);
            ExposureMeteringMode meterValue;
            // Without the action the mode is read through the query helper, which reports to the
            // same notifier.
            if (setExposureMeteringModeAction == null) {
                ExposureMeteringModeQuery.queryExposureMeteringMode(actionRegistry, notifier);
            } else if (setExposureMeteringModeAction.execute()) {
                meterValue = (ExposureMeteringMode) setExposureMeteringModeAction.getValueOrDefault();
                // A value the map cannot translate is reported as SYSTEM_ERROR instead of being
                // passed on.
                if (ExposureMeteringModeQuery.toCameraModeMap.containsKey(meterValue)) {
                    if (!setExposureMeteringModeAction.hasPendingValues()) {
                        // With no pending values the list sent is empty rather than null.
                        notifier.notifySettingChanged((CameraExposureMeteringMode) ExposureMeteringModeQuery.toCameraModeMap.get(meterValue), Collections.emptyList());
                    } else {
                        CameraExposureMeteringMode currentMode = (CameraExposureMeteringMode) ExposureMeteringModeQuery.toCameraModeMap.get(meterValue);
                        // Pending values are copied and filtered: any value absent from
                        // toCameraModeMap is dropped, so with pending [A, X, B] and X unmapped the
                        // listener receives [mapped A, mapped B].
                        LinkedList<ExposureMeteringMode> copyPendingValues = setExposureMeteringModeAction.copyPendingValues();
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < copyPendingValues.size(); i++) {
                            if (ExposureMeteringModeQuery.toCameraModeMap.containsKey(copyPendingValues.get(i))) {
                                arrayList.add((CameraExposureMeteringMode) ExposureMeteringModeQuery.toCameraModeMap.get(copyPendingValues.get(i)));
                            }
                        }
                        notifier.notifySettingChanged(currentMode, arrayList);
                    }
                } else {
                    notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                CommandResultUtil.logFailure("SetExposureMeteringModeAction", setExposureMeteringModeAction.getResult());
                // A rejected result falls back to the query helper; any other failure is reported
                // as a communication failure.
                if (CommandResultUtil.isRejected(setExposureMeteringModeAction.getResult())) {
                    ExposureMeteringModeQuery.queryExposureMeteringMode(actionRegistry, notifier);
                } else {
                    notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOG.getClass();
        // The return value is true on every path; outcomes reach the caller only through the
        // notifier.
        return true;
    }
}
