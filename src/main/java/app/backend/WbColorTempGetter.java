/*
 * Reads the camera's white-balance colour temperature through the get action in an ActionRegistry
 * and reports it, or an error code, to a WbColorTempNotifier. The static helper maps a missing or
 * rejected action to UNSUPPORTED_ACTION and any other failure to FAILED_COMMUNICATION_TO_CAMERA,
 * the same split the shutter-speed fallback read uses.
 */
package app.backend;

import app.action.factories.ActionRegistry;
import results.ActionResult;
import camera.actions.GetWbColorTempAction;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.ArrayList;

public final class WbColorTempGetter extends CommandResultUtil {
    public static final TagLogger logger = new TagLogger(WbColorTempGetter.class);
    public final CameraConnectionManager connection;

    public WbColorTempGetter(CameraConnectionManager cameraConnectionManager) {
        this.connection = cameraConnectionManager;
    }

    public static void fetchWbColorTemp(ActionRegistry actionRegistry, WbColorTempNotifier wbColorTempNotifier) {
        // The action is fetched without a hasAction check, and a null result is treated as
        // unsupported.
        GetWbColorTempAction getWbColorTempAction = (GetWbColorTempAction) actionRegistry.getAction(Actions.GET_WB_COLOR_TEMP);
        if (getWbColorTempAction == null) {
            wbColorTempNotifier.reportWbColorTempError(WbColorTempRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (getWbColorTempAction.isSuccess()) {
            // Success reports a new, empty list along with the temperature boxed as a Short.
            wbColorTempNotifier.reportWbColorTemp(new ArrayList(), Short.valueOf(getWbColorTempAction.colorTemp));
            return;
        }
        ActionResult error = getWbColorTempAction.getError();
        logFailure("GetWbColorTempAction", error);
        if (isRejected(error)) {
            wbColorTempNotifier.reportWbColorTempError(WbColorTempRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else {
            wbColorTempNotifier.reportWbColorTempError(WbColorTempRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
    }
}
