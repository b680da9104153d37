/*
 * Reads the camera's ISO auto control setting through the action registry and reports exactly one
 * result per call to the notifier: either the ON/OFF value or a getter error code. The two static
 * maps translate between the setting's ON/OFF constants and booleans, one map for each direction.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import camera.actions.GetIsoAutoControlAction;
import app.action.factories.ActionRegistry;

public final class IsoAutoControlHelper extends CommandResultUtil {
    public static final TagLogger logger;
    public final CameraConnectionManager gateway;
    public static final HashMap<CameraIsoAutoControl, Boolean> controlToBoolMap;
    public static final HashMap<Boolean, CameraIsoAutoControl> boolToControlMap;

    public IsoAutoControlHelper(final CameraConnectionManager connection) {
        this.gateway = connection;
    }

    public static void getIsoAutoControl(final ActionRegistry connection, final IsoAutoControlNotifier callback) {
        // Fetches the action only after the registry reports having it; otherwise action stays
        // null and the next check reports UNSUPPORTED_ACTION.
        final GetIsoAutoControlAction action = connection.hasAction(Actions.GET_ISO_AUTO_CONTROL) ? (GetIsoAutoControlAction) connection.getAction(Actions.GET_ISO_AUTO_CONTROL) : null;
        if (action == null) {
            callback.reportIsoAutoControlError(IsoAutoControlRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (action.execute()) {
            // Converts the boolean the action read into ON for true and OFF for false through the
            // reverse map.
            final CameraIsoAutoControl control = IsoAutoControlHelper.boolToControlMap.get(action.isoAutoControl);
            final List list = Collections.EMPTY_LIST;
            callback.reportIsoAutoControl(control);
            return;
        }
        final ActionResult err = action.getError();
        CommandResultUtil.logFailure("GetIsoAutoControlAction", err);
        // When the error counts as rejected it is reported as UNSUPPORTED_ACTION; every other
        // failure, already logged above, becomes FAILED_COMMUNICATION_TO_CAMERA.
        if (CommandResultUtil.isRejected(err)) {
            callback.reportIsoAutoControlError(IsoAutoControlRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else {
            callback.reportIsoAutoControlError(IsoAutoControlRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
    }

    static {
        logger = new TagLogger(IsoAutoControlHelper.class);
        controlToBoolMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraIsoAutoControl.ON, true), MapUtils.newEntry(CameraIsoAutoControl.OFF, false)));
        boolToControlMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(true, CameraIsoAutoControl.ON), MapUtils.newEntry(false, CameraIsoAutoControl.OFF)));
    }
}
