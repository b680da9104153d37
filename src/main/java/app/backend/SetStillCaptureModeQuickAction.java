/*
 * Prioritized task that runs the set-still-capture-mode-quick action on the connected camera and
 * reports the resulting mode through StillCaptureModeQuickListener, which wraps a
 * SetStillCaptureModeQuickCallback for this task. With no controller connected, the listener gets
 * a communication error. If the action is unsupported or the camera rejects it, the work falls
 * back to StillCaptureModeQuickFetcher.fetch, and any other failure reports a communication error.
 * call always returns TRUE, so outcomes travel only through the listener.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeQuickRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeQuickUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.backend.CameraPropRequests.CameraChannel;
import results.ActionResult;
import app.action.factories.ActionRegistry;
import norvabex.backend.StillCaptureModeQuickFetcher;

public final class SetStillCaptureModeQuickAction extends PrioritizedCallable {

    public static final TagLogger logger = new TagLogger(SetStillCaptureModeQuickAction.class);
    /**
     * Translates use-case getter error codes to the listener's codes, with one entry each for
     * communication failure, unsupported action and system error.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(StillCaptureModeQuickUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(StillCaptureModeQuickUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(StillCaptureModeQuickUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    public final StillCaptureModeQuickSetter context;
    public final CameraChannel callback;

    @Override
    public final int getPriority() {
        // This task has priority 30; FtpDisconnectTask returns 0.
        return 30;
    }

    public SetStillCaptureModeQuickAction(StillCaptureModeQuickSetter setter, CameraChannel channel) {
        this.context = setter;
        this.callback = channel;
    }

    @Override
    public final Object call() {
        logger.getClass();
        StillCaptureModeQuickSetter setter = this.context;
        SetStillCaptureModeQuickCallback resultCallback = new SetStillCaptureModeQuickCallback(this);
        StillCaptureModeQuickFetcher dataSource = setter.dataSource;
        StillCaptureModeQuickListener listener = new StillCaptureModeQuickListener(resultCallback);
        // A null controller means no camera is connected.
        ActionRegistry camera = dataSource.connectionManager.controller;
        Actions action = Actions.SET_STILL_CAPTURE_MODE_QUICK;
        if (camera == null) {
            listener.reportQuickGetError(StillCaptureModeQuickRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // The action object is fetched only when the registry reports support; otherwise null
            // sends the read to the fallback fetch.
            camera.actions.SetStillCaptureModeQuickAction actionResult = camera.isActionSupported(action) ? (camera.actions.SetStillCaptureModeQuickAction) camera.getAction(action) : null;
            if (actionResult == null) {
                StillCaptureModeQuickFetcher.fetch(camera, listener);
            } else if (actionResult.execute()) {
                // getValueOrDefault gives the camera-side mode, which toCameraModes translates to
                // the app-side enum.
                StillCaptureModeQuick quick = (StillCaptureModeQuick) actionResult.getValueOrDefault();
                HashMap map = StillCaptureModeQuickFetcher.toCameraModes;
                // A value absent from toCameraModes has no app-side equivalent and is reported as a
                // system error.
                if (map.containsKey(quick)) {
                    // With no pending values, only the mode is pushed.
                    if (!actionResult.hasPendingValues()) {
                        CameraStillCaptureModeQuick cameraQuick = (CameraStillCaptureModeQuick) map.get(quick);
                        List list = Collections.EMPTY_LIST;
                        listener.pushStillCaptureModeQuick(cameraQuick);
                    } else {
                        CameraStillCaptureModeQuick cameraQuick = (CameraStillCaptureModeQuick) map.get(quick);
                        // copyPendingValues supplies the camera-side values that are translated
                        // below.
                        LinkedList linkedList = actionResult.copyPendingValues();
                        ArrayList arrayList = new ArrayList();
                        // Available values that toCameraModes does not know are dropped rather than
                        // failing the whole read.
                        for (int i = 0; i < linkedList.size(); i++) {
                            HashMap map2 = StillCaptureModeQuickFetcher.toCameraModes;
                            if (map2.containsKey(linkedList.get(i))) {
                                arrayList.add((CameraStillCaptureModeQuick) map2.get(linkedList.get(i)));
                            }
                        }
                        // In this branch too, only the current mode reaches the listener.
                        listener.pushStillCaptureModeQuick(cameraQuick);
                    }
                } else {
                    listener.reportQuickGetError(StillCaptureModeQuickRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged under this action's name before a fallback is chosen.
                CommandResultUtil.logFailure("SetStillCaptureModeQuickAction", actionResult.getError());
                // A rejected command falls back to reading through fetch; any other error is
                // treated as a communication failure.
                if (CommandResultUtil.isRejected(actionResult.getError())) {
                    StillCaptureModeQuickFetcher.fetch(camera, listener);
                } else {
                    listener.reportQuickGetError(StillCaptureModeQuickRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        logger.getClass();
        // TRUE is returned on the error paths as well.
        return Boolean.TRUE;
    }
}
