/*
 * Receives the outcome of a threaded camera action and routes it. Completion goes to the
 * onCompleted callback reached through the ManualFocusErrorMapper. An interruption becomes a
 * LiveViewManualFocusRepository error code passed to reportError. Both terminal paths end by
 * acquiring and releasing the owner's lock, which makes the callback thread wait until any thread
 * holding that lock lets go.
 */
package app.backend;

import app.ptp.action.ReceiveCallback;
import results.ActionErrorWithCode;
import results.ActionResult;
import app.ptp.action.ThreadedAction;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewManualFocusRepository;

public final class ManualFocusCallback implements ReceiveCallback {

    public final SettingsHolder owner;
    public final ManualFocusErrorMapper callback;

    public ManualFocusCallback(SettingsHolder holder, ManualFocusErrorMapper mapper) {
        this.owner = holder;
        this.callback = mapper;
    }

    @Override
    public final void onComplete(ThreadedAction action) {
        // Reaches the completion callback through a chain of fields, so each link in the chain
        // must be set before the action completes.
        this.callback.listener.task.callback.onCompleted();
        SettingsHolder.log.getClass();
        synchronized (this.owner.lock) {
        }
    }

    @Override
    public final void onUpdate(ThreadedAction action, Object s) {
        // Progress values arrive as Object and are cast to Short, so any other type would throw
        // ClassCastException.
        Short value = (Short) s;
        SettingsHolder.log.getClass();
    }

    @Override
    public final void onInterrupted(ThreadedAction action) {
        // A result carrying a camera error code picks the repository code. -24565, -24564 and
        // -24562 each map to their own code, -4092 and 8217 both map to DEVICE_BUSY, and any other
        // number maps to UNKNOWN_CAMERA_ERROR. A result without a code also maps to
        // UNKNOWN_CAMERA_ERROR.
        ActionResult error = action.getResult();
        if (error instanceof ActionErrorWithCode) {
            switch (((ActionErrorWithCode) error).errorCode) {
                case -24565:
                    this.callback.reportError(LiveViewManualFocusRepository.ErrorCode.NOT_STARTED_LIVE_VIEW);
                    break;
                case -24564:
                    this.callback.reportError(LiveViewManualFocusRepository.ErrorCode.MF_DRIVE_STEP_END);
                    break;
                case -24562:
                    this.callback.reportError(LiveViewManualFocusRepository.ErrorCode.MF_DRIVE_STEP_INSUFFICIENCY);
                    break;
                case -4092:
                case 8217:
                    this.callback.reportError(LiveViewManualFocusRepository.ErrorCode.DEVICE_BUSY);
                    break;
                default:
                    SettingsHolder.log.getClass();
                    this.callback.reportError(LiveViewManualFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR);
                    break;
            }
        } else {
            TagLogger tagLogger = SettingsHolder.log;
            error.getClass();
            tagLogger.getClass();
            this.callback.reportError(LiveViewManualFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR);
        }
        synchronized (this.owner.lock) {
        }
    }
}
