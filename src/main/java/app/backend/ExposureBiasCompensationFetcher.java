/*
 * Reads the camera's exposure compensation through the action registry and reports either the
 * value or a repository getter error code to a notifier. The work is done in a static method that
 * takes the registry directly. The instance only holds a connection manager, while failure logging
 * and the rejection check come from CommandResultUtil.
 */
package app.backend;

import camera.actions.GetExposureCompensationAction;
import results.ActionResult;
import app.action.factories.ActionRegistry;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.ArrayList;

public final class ExposureBiasCompensationFetcher extends CommandResultUtil {
    public static final TagLogger LOGGER = new TagLogger(ExposureBiasCompensationFetcher.class);
    public final CameraConnectionManager client;

    public ExposureBiasCompensationFetcher(CameraConnectionManager client) {
        this.client = client;
    }

    /**
     * actionRegistry is dereferenced without a null check, so callers must pass a non-null one.
     */
    public static void getExposureCompensation(ActionRegistry actionRegistry, ExposureBiasCompensationNotifier notifier) {
        Actions actions = Actions.GET_EXPOSURE_COMPENSATION;
        GetExposureCompensationAction getExposureCompensationAction;
        if (actionRegistry.isActionSupported(actions)) {
            getExposureCompensationAction = (GetExposureCompensationAction) actionRegistry.getAction(actions);
        } else {
            getExposureCompensationAction = null;
        }
        if (getExposureCompensationAction == null) {
            notifier.sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (getExposureCompensationAction.isSuccess()) {
            // The value is sent with an empty new list as the first argument.
            notifier.sendExposureBiasCompensation(new ArrayList(), getExposureCompensationAction.exposureCompensation);
            return;
        }
        ActionResult error = getExposureCompensationAction.getError();
        CommandResultUtil.logFailure("GetExposureCompensationAction", error);
        // A failure that isRejected accepts is reported as UNSUPPORTED_ACTION, the same code as a
        // missing action; any other failure becomes FAILED_COMMUNICATION_TO_CAMERA.
        if (CommandResultUtil.isRejected(error)) {
            notifier.sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        notifier.sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
    }
}
