/*
 * Reads the camera's ISO through the GET_ISO action and reports the outcome to an
 * ExposureIndexExController: the value on success, otherwise an error code. Only the static
 * readIso does the work; an instance just holds a connection manager.
 */
package app.backend;

import camera.actions.GetIsoAction;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureIndexExRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import app.action.factories.ActionRegistry;

/**
 * Attends to image ISO value reader ops.
 */
public final class IsoReadAction extends CommandResultUtil {

    public static final TagLogger log = new TagLogger(IsoReadAction.class);

    public final CameraConnectionManager context;

    public IsoReadAction(CameraConnectionManager context) {
        this.context = context;
    }

    /**
     * The controller must be non-null, because getAction is called on it unguarded. A missing
     * action and a rejected command both report UNSUPPORTED_ACTION; any other failure reports
     * FAILED_COMMUNICATION_TO_CAMERA.
     */
    public static void readIso(ActionRegistry controller, ExposureIndexExController zoomController) {
        GetIsoAction action = (GetIsoAction) controller.getAction(Actions.GET_ISO);
        if (action == null) {
            zoomController.notifyExposureIndexExError(ExposureIndexExRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (action.execute()) {
            // The ISO is sent with an empty int array as the second argument.
            zoomController.notifyExposureIndexExValue(action.iso, new int[0]);
        } else {
            ActionResult result = action.getError();
            // The failure is logged before it is classified, so every failed execution leaves a
            // log entry whichever error is reported.
            logFailure("GetIsoAction", result);
            if (isRejected(result)) {
                zoomController.notifyExposureIndexExError(ExposureIndexExRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                zoomController.notifyExposureIndexExError(ExposureIndexExRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }
}
