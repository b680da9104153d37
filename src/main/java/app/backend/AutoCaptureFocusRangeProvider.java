/*
 * Reads the camera's auto-capture focus range through the connection manager's action registry. It
 * returns the range the action produced, or a new empty array when there is no registry, no action
 * is registered for the range, or the action fails. Callers can treat an empty array as "no range"
 * without checking for null.
 */
package app.backend;

import camera.autocapture.GetAutoCaptureFocusRangeAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;

public final class AutoCaptureFocusRangeProvider implements AutoCaptureErrorCodeMapper {

    public static final TagLogger log = new TagLogger(AutoCaptureFocusRangeProvider.class);

    public final CameraConnectionManager context;

    public AutoCaptureFocusRangeProvider(CameraConnectionManager context) {
        this.context = context;
    }

    public final int[] getAutoCaptureFocusRange() {
        // The controller is read once into a local, so a later change to the manager's controller
        // field does not affect this call.
        ActionRegistry controller = context.controller;
        int[] focusRange = new int[0];
        if (controller == null) {
            return focusRange;
        }
        GetAutoCaptureFocusRangeAction action = (GetAutoCaptureFocusRangeAction) controller.getAction(Actions.GET_AUTO_CAPTURE_FOCUS_RANGE);
        if (action == null) {
            return focusRange;
        }
        // Only an action that ran supplies the range itself. That array is returned directly, not
        // copied.
        if (action.execute()) {
            return action.focusRange;
        }
        // The error result is fetched, but each failure path ends by returning the zero-length
        // array created above.
        results.ActionResult result = action.getError();
        if (result instanceof ActionErrorWithCode) {
            return focusRange;
        }
        return focusRange;
    }

}
