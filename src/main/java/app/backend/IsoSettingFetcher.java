/*
 * Runs as a prioritised task that reads the camera's ISO value and reports it, with any pending
 * values, through an ExposureIndexExController. It reaches the action registry through the
 * session's IsoReadAction owner, tries the SET_ISO action first and falls back to
 * IsoReadAction.readIso when that action is missing or its failure is a rejection. Other failures,
 * and a missing registry, are reported as a communication error.
 */
package app.backend;

import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import camera.actions.SetIsoAction;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureIndexExRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureIndexExUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public final class IsoSettingFetcher extends PrioritizedCallable {

    public static final TagLogger LOGGER = new TagLogger(IsoSettingFetcher.class);

    /**
     * Translates each of the three use-case getter error codes to the listener error code of the
     * same name.
     */
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(ExposureIndexExUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ExposureIndexExUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                    IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ExposureIndexExUseCase.GetterErrorCode.SYSTEM_ERROR,
                    IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));

    public final ExposureIndexErrorMaps session;

    public final CameraChannel listener;

    public IsoSettingFetcher(ExposureIndexErrorMaps session, CameraChannel listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public int getPriority() {
        return 30;
    }

    /**
     * Always returns true; outcomes reach the caller only through the controller built here from a
     * DependencyHolder wrapping this task.
     */
    @Override
    public Object call() {
        LOGGER.getClass();
        ExposureIndexErrorMaps errorMaps = session;
        DependencyHolder dependencyHolder = new DependencyHolder(this);
        IsoReadAction responder = errorMaps.owner;
        ExposureIndexExController controller = new ExposureIndexExController(dependencyHolder);
        IsoReadAction.log.getClass();
        ActionRegistry actionRegistry = responder.context.controller;
        // With no registry nothing can be queried, so FAILED_COMMUNICATION_TO_CAMERA is reported
        // directly.
        if (actionRegistry == null) {
            controller.notifyExposureIndexExError(ExposureIndexExRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            SetIsoAction setIsoAction = (SetIsoAction) actionRegistry.getAction(Actions.SET_ISO);
            // If SET_ISO is not registered, the value is read through IsoReadAction.readIso
            // instead.
            if (setIsoAction == null) {
                IsoReadAction.readIso(actionRegistry, controller);
            } else if (setIsoAction.execute()) {
                // After a successful execute, the current value is taken as an Integer and unboxed
                // when reported.
                Integer defaultValue = (Integer) setIsoAction.getValueOrDefault();
                boolean pending = setIsoAction.hasPendingValues();
                int i = 0;
                // With no pending values the controller still receives an array, just an empty
                // one.
                if (!pending) {
                    int[] empty = new int[0];
                    controller.notifyExposureIndexExValue(defaultValue.intValue(), empty);
                } else {
                    // Pending values are copied into a plain int array in list order; for example
                    // a list of 100 and 200 becomes the array {100, 200}.
                    LinkedList pendingList = setIsoAction.copyPendingValues();
                    int[] intArray = new int[pendingList.size()];
                    for (; i < pendingList.size(); i++) {
                        intArray[i] = (Integer) pendingList.get(i);
                    }
                    controller.notifyExposureIndexExValue(defaultValue.intValue(), intArray);
                }
            } else {
                // The failure is logged first; a rejected command then falls back to readIso,
                // while any other state counts as a communication failure.
                CommandResultUtil.logFailure("SetIsoAction", setIsoAction.getState());
                if (CommandResultUtil.isRejected(setIsoAction.getState())) {
                    IsoReadAction.readIso(actionRegistry, controller);
                } else {
                    controller.notifyExposureIndexExError(ExposureIndexExRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOGGER.getClass();
        return true;
    }
}
