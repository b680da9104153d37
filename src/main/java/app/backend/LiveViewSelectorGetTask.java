/*
 * Reads the camera's current live view selector and its selectable values, and delivers them or an
 * error through a LiveViewSelectorNotifier built on a ContextHolder2 that wraps this task. The
 * SET_LIVE_VIEW_SELECTOR action is used when the controller offers it. The task falls back to
 * LiveViewSelectorReader.readLiveViewSelector when the action is missing or the camera rejects it.
 * call returns TRUE on every path, so outcomes reach the caller only through the notifier.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraLiveViewSelector;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewSelectorUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;

import results.ActionResult;
import camera.actions.SetLiveViewSelectorAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class LiveViewSelectorGetTask extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(LiveViewSelectorGetTask.class);

    public final LiveViewSelectorErrorMaps request;
    public final CameraChannel callback;

    /**
     * Maps the three use case getter error codes to the listener's codes of the same names. Any
     * other key gets null from get.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(LiveViewSelectorUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
            , MapUtils.newEntry(LiveViewSelectorUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION)
            , MapUtils.newEntry(LiveViewSelectorUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));

    public LiveViewSelectorGetTask(LiveViewSelectorErrorMaps request, CameraChannel callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        LiveViewSelectorErrorMaps currentRequest = request;
        ContextHolder2 holder = new ContextHolder2(this);
        LiveViewSelectorReader reader = currentRequest.owner;
        LiveViewSelectorNotifier notifier = new LiveViewSelectorNotifier(holder);
        ActionRegistry connection = reader.connection.controller;

        // Without a controller there is no camera link, so the error is reported before any action
        // is looked up.
        if (connection == null) {
            notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions action = Actions.SET_LIVE_VIEW_SELECTOR;
            boolean hasAction = connection.hasAction(action);
            // getAction is called only after hasAction confirms the action exists. A null result
            // means the reader fallback handles the request.
            SetLiveViewSelectorAction result = hasAction ? (SetLiveViewSelectorAction) connection.getAction(action) : null;

            if (result == null) {

                LiveViewSelectorReader.readLiveViewSelector(connection, notifier);

            } else if (result.execute()) {
                LiveViewSelector currentSelector = (LiveViewSelector) result.getValueOrDefault();
                HashMap<LiveViewSelector, CameraLiveViewSelector> selectorMap = LiveViewSelectorReader.liveViewSelectorMap;

                // The current value must have an entry in liveViewSelectorMap; otherwise
                // SYSTEM_ERROR is sent and no selector is delivered.
                if (selectorMap.containsKey(currentSelector)) {
                    // With no pending values the selector is sent with an empty list of choices.
                    if (!result.hasPendingValues()) {
                        CameraLiveViewSelector selector = selectorMap.get(result.getValueOrDefault());
                        List<CameraLiveViewSelector> selectorList = Collections.emptyList();

                        notifier.sendSelector(selector, selectorList);

                    } else {
                        CameraLiveViewSelector selector = selectorMap.get(result.getValueOrDefault());
                        // Pending values with no map entry are dropped. Example: pending [A, X, B]
                        // where X is unmapped sends [map(A), map(B)].
                        LinkedList<LiveViewSelector> list = result.copyPendingValues();
                        List<CameraLiveViewSelector> listOfLiveViewSelector = new ArrayList<>();

                        for (int i = 0; i < list.size(); i++) {
                            if (selectorMap.containsKey(list.get(i))) {
                                listOfLiveViewSelector.add(selectorMap.get(list.get(i)));
                            }

                        }

                        notifier.sendSelector(selector, listOfLiveViewSelector);

                    }
                } else {
                    notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.SYSTEM_ERROR);
                }

            } else {
                CommandResultUtil.logFailure("SetLiveViewSelectorAction", result.getError());
                // A rejected command leads to the reader fallback. Any other failure is reported
                // as FAILED_COMMUNICATION_TO_CAMERA.
                if (CommandResultUtil.isRejected(result.getError())) {
                    LiveViewSelectorReader.readLiveViewSelector(connection, notifier);
                } else {
                    notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }

        return Boolean.TRUE;
    }
}
