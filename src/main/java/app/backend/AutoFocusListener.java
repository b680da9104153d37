/*
 * Turns the end events of a threaded live-view auto-focus action into calls on a
 * LiveViewAutoFocusCallback. A normal finish calls onCompleted. An interruption first reads the
 * action's error, turns it into a repository ErrorCode and passes that to onError. Both end paths
 * make the result call before they enter the action's shared lock, so the result callback never
 * runs while holding that lock.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import results.ActionResult;

import results.ActionErrorWithCode;
import app.camera.callback.LiveViewAutoFocusCallback;
import app.ptp.action.ReceiveCallback;
import app.ptp.action.ThreadedAction;

public final class AutoFocusListener implements ReceiveCallback {
    /**
     * Owning action whose lock object is entered after each result is reported.
     */
    public final LiveViewAutoFocusAction callback;
    /**
     * Receives exactly one onCompleted or onError for each end event delivered here.
     */
    public final LiveViewAutoFocusCallback resultCallback;

    public AutoFocusListener(LiveViewAutoFocusAction liveViewAutoFocusAction, LiveViewAutoFocusCallback liveViewAutoFocusCallback) {
        this.callback = liveViewAutoFocusAction;
        this.resultCallback = liveViewAutoFocusCallback;
    }

    @Override
    public final void onUpdate(ThreadedAction threadedAction, Object obj) {
        // Progress values must be Short: any other object type makes this cast throw
        // ClassCastException.
        Short sh = (Short) obj;
        LiveViewAutoFocusAction.LOG.getClass();
    }

    @Override
    public final void onInterrupted(ThreadedAction threadedAction) {
        LiveViewAutoFocusRepository.ErrorCode liveViewAutoFocusRepository$ErrorCode;
        ActionResult error = threadedAction.getError();
        // Only errors that carry a response code are told apart; any other error type goes to the
        // else branch and becomes UNKNOWN_CAMERA_ERROR.
        if (error instanceof ActionErrorWithCode) {
            short s = ((ActionErrorWithCode) error).responseCode;
            if (s == -24574) {
                liveViewAutoFocusRepository$ErrorCode = LiveViewAutoFocusRepository.ErrorCode.OUT_OF_FOCUS;
            } else if (s == -24565) {
                liveViewAutoFocusRepository$ErrorCode = LiveViewAutoFocusRepository.ErrorCode.NOT_STARTED_LIVE_VIEW;
            } else if (s == -4092 || s == 8217) {
                liveViewAutoFocusRepository$ErrorCode = LiveViewAutoFocusRepository.ErrorCode.DEVICE_BUSY;
            } else {
                LiveViewAutoFocusAction.LOG.getClass();
                // Any code that matches none of the four listed values, for example 0, ends up
                // here.
                liveViewAutoFocusRepository$ErrorCode = LiveViewAutoFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR;
            }
        } else {
            TagLogger log = LiveViewAutoFocusAction.LOG;
            error.getClass();
            log.getClass();
            liveViewAutoFocusRepository$ErrorCode = LiveViewAutoFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR;
        }
        // The error is reported before the lock is taken, so a callback that blocks holds up the
        // lock entry below.
        this.resultCallback.onError(liveViewAutoFocusRepository$ErrorCode);
        synchronized (this.callback.lock) {
            this.callback.getClass();
        }
    }

    @Override
    public final void onComplete(ThreadedAction threadedAction) {
        // Completion carries no value; the callback learns only that the action ended normally.
        this.resultCallback.onCompleted();
        LiveViewAutoFocusAction.LOG.getClass();
        synchronized (this.callback.lock) {
            this.callback.getClass();
        }
    }
}
