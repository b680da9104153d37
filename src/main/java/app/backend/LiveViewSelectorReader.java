/*
 * Reads the camera's live view selector through a registered action and reports it to a
 * LiveViewSelectorNotifier, either as a CameraLiveViewSelector or as a repository getter error
 * code. Two static tables map the two selector values, STILL_IMAGE and MOVIE, between the
 * camera-side and app-side enums, one table for each direction. readLiveViewSelector is static and
 * never uses the connection field.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraLiveViewSelector;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;
import camera.actions.GetLiveViewSelectorAction;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class LiveViewSelectorReader extends CommandResultUtil {
    public static final TagLogger LOG = new TagLogger(LiveViewSelectorReader.class);
    public final CameraConnectionManager connection;

    /**
     * Only STILL_IMAGE and MOVIE are mapped; readLiveViewSelector reports any other selector the
     * action returns as SYSTEM_ERROR.
     */
    public static final HashMap<LiveViewSelector, CameraLiveViewSelector> liveViewSelectorMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(LiveViewSelector.STILL_IMAGE, CameraLiveViewSelector.STILL_IMAGE),
            MapUtils.newEntry(LiveViewSelector.MOVIE, CameraLiveViewSelector.MOVIE)));

    public static final HashMap<CameraLiveViewSelector, LiveViewSelector> cameraLiveViewSelectorMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CameraLiveViewSelector.STILL_IMAGE, LiveViewSelector.STILL_IMAGE),
            MapUtils.newEntry(CameraLiveViewSelector.MOVIE, LiveViewSelector.MOVIE)));

    public LiveViewSelectorReader(final CameraConnectionManager connection) {
        this.connection = connection;
    }

    public static void readLiveViewSelector(final ActionRegistry actionRegistry, final LiveViewSelectorNotifier notifier) {
        // the action is only looked up when the camera supports it
        GetLiveViewSelectorAction result = actionRegistry.hasAction(Actions.GET_LIVE_VIEW_SELECTOR)
                ? (GetLiveViewSelectorAction) actionRegistry.getAction(Actions.GET_LIVE_VIEW_SELECTOR)
                : null;

        // When the action is not supported, the method reports UNSUPPORTED_ACTION and returns
        // without consulting the selector tables.
        if (result == null) {
            notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }

        if (result.isSuccess()) {
            if (liveViewSelectorMap.containsKey(result.liveViewSelector)) {
                CameraLiveViewSelector selector = liveViewSelectorMap.get(result.liveViewSelector);
                List emptyList = Collections.EMPTY_LIST;
                // The selector is sent with the shared immutable empty list as its second
                // argument.
                notifier.sendSelector(selector, emptyList);
            } else {
                notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        } else {
            final ActionResult err = result.getError();
            LiveViewSelectorReader.logFailure("GetLiveViewSelectorAction", err);
            // After the error is logged under the action's name, rejections become
            // UNSUPPORTED_ACTION and all other failures become FAILED_COMMUNICATION_TO_CAMERA.
            if (LiveViewSelectorReader.isRejected(err)) {
                notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                notifier.sendError(LiveViewSelectorRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }
}
