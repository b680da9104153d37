/*
 * Reads the camera's f-number through the action registered under GET_FNUMBER. On success it
 * returns the value; on any failure it reports an error code through the callback and returns
 * null.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.FNumberRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import camera.actions.GetFnumberAction;
import app.action.factories.ActionRegistry;
import results.ActionResult;
public final class GetFNumberAction extends CommandResultUtil {
    public static final TagLogger logger = new TagLogger(GetFNumberAction.class);

    public final CameraConnectionManager session;

    public GetFNumberAction(CameraConnectionManager session) {
        this.session = session;
    }


    /**
     * The checks run in a fixed order: a disconnected session gives FAILED_COMMUNICATION_TO_CAMERA
     * before the registry is consulted, and a missing action gives UNSUPPORTED_ACTION before
     * anything is sent. The callback is not called on success.
     */
    public final Short getFNumber(ActionRegistry actions, FNumberCameraCallback cb) {
        if (!session.isConnected()) {
            cb.onFNumberError(FNumberRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return null;
        }
        GetFnumberAction action = (GetFnumberAction) actions.getAction(Actions.GET_FNUMBER);
        if (action == null) {
            cb.onFNumberError(FNumberRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return null;
        }

        if (action.runAction()) {
            return action.fNumber;
        }

        ActionResult result = action.getResult();
        logFailure("GetFNumberAction", result);

        FNumberRepository.GetterErrorCode errorCode;
        // A result the camera rejected means the camera does not support the request; any other
        // failure is treated as a communication failure.
        if (isRejected(result)) {
            errorCode = FNumberRepository.GetterErrorCode.UNSUPPORTED_ACTION;
        }
        else {
            errorCode = FNumberRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        }
        cb.onFNumberError(errorCode);
        return null;
    }
}
