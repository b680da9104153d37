/*
 * Runs an autofocus request during live view. Live view must already be initialized, or the
 * callback gets NOT_STARTED_LIVE_VIEW. Next the camera's current live-view AF mode is read: when
 * it is AF_F the request completes at once, otherwise the autofocus action first checks
 * availability and then drives focus through its connection's action registry. Each path ends in
 * the caller's callback.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraAfModeAtLiveView;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;

import app.camera.callback.LiveViewAutoFocusCallback;
import java.util.Map;

public final class LiveViewAutoFocusController {
    // The error code table is built but its result is not kept.
    static {
        MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(Short.valueOf((short) -24565), LiveViewAutoFocusUseCase.ErrorCode.NOT_STARTED_LIVE_VIEW), MapUtils.newEntry(Short.valueOf((short) 8217), LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY)}));
    }
    public final LiveViewAutoFocusAction autoFocusHandler;
    /**
     * The session's connection is used only to read the AF mode; the autofocus itself runs over
     * autoFocusHandler's own connection.
     */
    public final CameraSessionContext cameraSession;
    public final LiveViewController liveViewState;
    public static final TagLogger logger = new TagLogger(LiveViewAutoFocusController.class);

    public LiveViewAutoFocusController(LiveViewController liveViewController, LiveViewAutoFocusAction liveViewAutoFocusAction, CameraSessionContext sessionContext) {
        this.liveViewState = liveViewController;
        this.autoFocusHandler = liveViewAutoFocusAction;
        this.cameraSession = sessionContext;
    }

    /**
     * Reads the live-view AF mode with GetAfModeAtLiveViewAction from the session's action
     * registry. It returns false only when the mode read equals AF_F. Every failure path (no
     * connection, no registry, no action, failed run) builds its TypedResult with a byte 0 first
     * argument instead of a looked-up mode.
     */
    public final boolean isAfModeAdjustable() {
        CameraSessionContext sessionContext = this.cameraSession;
        Results.TypedResult result;
        if (!sessionContext.connection.isConnected()) {
            CameraSessionContext.LOGGER.getClass();
            result = new Results.TypedResult((byte) 0, 23);
        } else {
            app.action.factories.ActionRegistry actionRegistry = sessionContext.connection.controller;
            if (actionRegistry == null) {
                CameraSessionContext.LOGGER.getClass();
                result = new Results.TypedResult((byte) 0, 23);
            } else {
                camera.actions.GetAfModeAtLiveViewAction action = (camera.actions.GetAfModeAtLiveViewAction) actionRegistry.getAction(Actions.GET_AF_MODE_AT_LIVE_VIEW);
                if (action == null) {
                    CameraSessionContext.LOGGER.getClass();
                    result = new Results.TypedResult((byte) 0, 23);
                } else if (!action.runAction()) {
                    CommandResultUtil.logFailure("GetAfModeAtLiveViewAction", action.getState());
                    // Whether or not the failed state counts as rejected, the result built is the
                    // same, so the answer here does not depend on the kind of failure.
                    result = CommandResultUtil.isRejected(action.getState()) ? new Results.TypedResult((byte) 0, 23) : new Results.TypedResult((byte) 0, 23);
                } else {
                    CameraSessionContext.LOGGER.getClass();
                    // The camera's raw mode goes through CameraSessionContext.AF_MODE_MAP; if that
                    // lookup gives null, the check below treats the mode as adjustable.
                    result = new Results.TypedResult(23, (CameraAfModeAtLiveView) CameraSessionContext.AF_MODE_MAP.get(action.afModeAtLiveView));
                }
            }
        }
        CameraAfModeAtLiveView cameraAfModeAtLiveView = (CameraAfModeAtLiveView) result.value;
        // Null or any mode other than AF_F gives true. For example, reading AF_F gives false, and
        // checkAutoFocus then calls onCompleted without driving focus.
        return cameraAfModeAtLiveView == null || !cameraAfModeAtLiveView.equals(CameraAfModeAtLiveView.AF_F);
    }

    public final void checkAutoFocus(LiveViewAutoFocusCallback liveViewAutoFocusCallback) {
        // Checked before the AF mode query, so no camera command is sent while live view is not
        // initialized.
        if (!this.liveViewState.session.initialized) {
            logger.getClass();
            liveViewAutoFocusCallback.onError(LiveViewAutoFocusRepository.ErrorCode.NOT_STARTED_LIVE_VIEW);
        } else if (isAfModeAdjustable()) {
            LiveViewAutoFocusAction liveViewAutoFocusAction = this.autoFocusHandler;
            // checkAutoFocusAvailable receives the callback. When it returns false, this method calls
            // nothing further.
            if (liveViewAutoFocusAction.checkAutoFocusAvailable(liveViewAutoFocusCallback)) {
                // The registry is fetched only after the availability check passes; if it is null,
                // FAILED_COMMUNICATION_TO_CAMERA is reported and driveAutoFocus is never reached.
                app.action.factories.ActionRegistry actionRegistry = liveViewAutoFocusAction.connection.controller;
                if (actionRegistry == null) {
                    liveViewAutoFocusCallback.onError(LiveViewAutoFocusRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    return;
                }
                liveViewAutoFocusAction.driveAutoFocus(actionRegistry, liveViewAutoFocusCallback);
            }
        } else {
            // AF_F mode counts as success: the callback completes without any focus command being
            // sent.
            liveViewAutoFocusCallback.onCompleted();
        }
    }
}
