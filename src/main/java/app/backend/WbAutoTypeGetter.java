/*
 * Reads the camera's automatic white balance type through a GetWbAutoTypeAction and reports to a
 * WbAutoTypeNotifier either the matching CameraWbAutoType or an error code. Two static maps
 * convert between the protocol WbAutoType and the app's CameraWbAutoType, one for each direction.
 * Both maps cover only ATMOSPHERE, LIGHT_BULB and WHITE.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbAutoTypeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbAutoType;

import camera.actions.GetWbAutoTypeAction;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public final class WbAutoTypeGetter extends CommandResultUtil {
    public final CameraConnectionManager gateway;

    public static final TagLogger logger = new TagLogger(WbAutoTypeGetter.class);
    public static final HashMap<WbAutoType, CameraWbAutoType> wbAutoTypeToCamera = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(WbAutoType.ATMOSPHERE, CameraWbAutoType.ATMOSPHERE),
            MapUtils.newEntry(WbAutoType.LIGHT_BULB, CameraWbAutoType.LIGHT_BULB),
            MapUtils.newEntry(WbAutoType.WHITE, CameraWbAutoType.WHITE)));
    public static final HashMap<CameraWbAutoType, WbAutoType> cameraToWbAutoType = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CameraWbAutoType.ATMOSPHERE, WbAutoType.ATMOSPHERE),
            MapUtils.newEntry(CameraWbAutoType.LIGHT_BULB, WbAutoType.LIGHT_BULB),
            MapUtils.newEntry(CameraWbAutoType.WHITE, WbAutoType.WHITE)));

    public WbAutoTypeGetter(CameraConnectionManager gateway) {
        this.gateway = gateway;
    }


    /**
     * Uses only its arguments. Each return path ends in exactly one notifier call.
     */
    public static void getWbAutoType(ActionRegistry actionRegistry, WbAutoTypeNotifier notifier) {
        GetWbAutoTypeAction downcasted = null;
        // The lookup is guarded by has, so an unregistered action leaves action null and is
        // reported as UNSUPPORTED_ACTION.
        if (actionRegistry.has(Actions.GET_WB_AUTO_TYPE)) {
            downcasted = (GetWbAutoTypeAction) actionRegistry.get(Actions.GET_WB_AUTO_TYPE);
        }
        GetWbAutoTypeAction action = downcasted;
        if (action == null) {
            notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (!action.runAction()) {
            ActionResult actionError = action.getError();
            logFailure("GetWbAutoTypeAction", actionError);
            // Failures that the inherited isRejected accepts are reported as UNSUPPORTED_ACTION.
            // Every other failure counts as FAILED_COMMUNICATION_TO_CAMERA.
            if (isRejected(actionError)) {
                notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        } else if (wbAutoTypeToCamera.containsKey(action.wbAutoType)) {
            // The change callback gets an empty list, because no selectable values are read here.
            notifier.onWbAutoTypeChanged(
                    wbAutoTypeToCamera.get(action.wbAutoType), Collections.emptyList());
        } else {
            // Any value read from the camera other than the three mapped types ends here.
            notifier.onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode.SYSTEM_ERROR);
        }
    }
}
