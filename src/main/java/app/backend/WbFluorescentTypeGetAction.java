/*
 * Reads the white balance fluorescent type through GET_WB_FLUORESCENT_TYPE and reports either the
 * mapped camera type or an error code to a WbFluorescentHandler. TO_CAMERA_TYPES and
 * FROM_CAMERA_TYPES are mirror tables between the device's WbFluorescentType and
 * CameraWbFluorescentType. The static getWbFluorescentType works only from the registry it is
 * given.
 */
package app.backend;

import camera.actions.GetWbFluorescentTypeAction;
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbFluorescentTypeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;
import app.action.factories.ActionRegistry;
import results.ActionResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WbFluorescentTypeGetAction extends CommandResultUtil {
    public static final Logger2 LOG = new Logger2(WbFluorescentTypeGetAction.class);
    public static final HashMap TO_CAMERA_TYPES;
    public static final HashMap FROM_CAMERA_TYPES;
    public final CameraConnectionManager connection;

    public WbFluorescentTypeGetAction(CameraConnectionManager cameraConnectionManager) {
        this.connection = cameraConnectionManager;
    }

    static {
        // Both tables hold the same three pairs, WHITE, NEUTRAL_WHITE and DAYLIGHT, in opposite
        // directions. A value present in only one table maps one way but not back.
        Map.Entry newEntry = MapUtils.newEntry(WbFluorescentType.WHITE, CameraWbFluorescentType.WHITE);
        Map.Entry newEntry2 = MapUtils.newEntry(WbFluorescentType.NEUTRAL_WHITE, CameraWbFluorescentType.NEUTRAL_WHITE);
        Map.Entry newEntry3 = MapUtils.newEntry(WbFluorescentType.DAYLIGHT, CameraWbFluorescentType.DAYLIGHT);
        Map.Entry[] entries = new Map.Entry[]{newEntry, newEntry2, newEntry3};
        TO_CAMERA_TYPES = MapUtils.toHashMap(Arrays.asList(entries));
        FROM_CAMERA_TYPES = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraWbFluorescentType.WHITE, WbFluorescentType.WHITE),
                MapUtils.newEntry(CameraWbFluorescentType.NEUTRAL_WHITE, WbFluorescentType.NEUTRAL_WHITE),
                MapUtils.newEntry(CameraWbFluorescentType.DAYLIGHT, WbFluorescentType.DAYLIGHT)));
    }

    /**
     * The registry must not be null, because hasAction is called on it without a check.
     */
    public static void getWbFluorescentType(ActionRegistry actionRegistry, WbFluorescentHandler handler) {
        GetWbFluorescentTypeAction action = null;
        Actions actions = Actions.GET_WB_FLUORESCENT_TYPE;
        // getAction runs only for a registered action. Otherwise action stays null and the same
        // UNSUPPORTED_ACTION path handles both cases.
        if (actionRegistry.hasAction(actions)) {
            action = (GetWbFluorescentTypeAction) actionRegistry.getAction(actions);
        }
        if (action == null) {
            handler.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (action.execute()) {
            WbFluorescentType data = action.wbFluorescentType;
            // A device value outside the three keys, null included, is reported as SYSTEM_ERROR.
            // For example, WHITE is sent as CameraWbFluorescentType.WHITE.
            if (TO_CAMERA_TYPES.containsKey(data)) {
                // No allowed values are offered, so the handler always receives the immutable
                // Collections.EMPTY_LIST.
                handler.sendWbFluorescentType((CameraWbFluorescentType) TO_CAMERA_TYPES.get(action.wbFluorescentType), Collections.EMPTY_LIST);
                return;
            } else {
                handler.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.SYSTEM_ERROR);
                return;
            }
        }
        // On a failed execute, the result is logged first. A result that
        // CommandResultUtil.isRejected accepts means UNSUPPORTED_ACTION, and any other failure
        // means FAILED_COMMUNICATION_TO_CAMERA.
        ActionResult error = action.getResult();
        CommandResultUtil.logFailure("GetWbFluorescentTypeAction", error);
        if (CommandResultUtil.isRejected(error)) {
            handler.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else {
            handler.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
    }
}
