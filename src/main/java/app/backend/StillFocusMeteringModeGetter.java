/*
 * Reads the camera's still focus metering mode and reports it to a FocusMeteringModeController.
 * The static method looks up GetStillFocusMeteringModeAction in the given registry, runs it, and
 * converts the device-model mode into the camera entity enum through a fixed table built in the
 * static initializer. Each call ends in exactly one controller call: setFocusMeteringMode on
 * success, or onGetterError with UNSUPPORTED_ACTION, SYSTEM_ERROR or
 * FAILED_COMMUNICATION_TO_CAMERA. Because the class extends CommandResultUtil, failure logging and
 * the rejection test are inherited static helpers.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusMeteringModeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;

import app.action.factories.ActionRegistry;
import camera.actions.GetStillFocusMeteringModeAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StillFocusMeteringModeGetter extends CommandResultUtil {
    /**
     * Device-model mode to camera entity mode; the eleven entries pair constants with the same
     * name, such as PINPOINT to PINPOINT.
     */
    public static final HashMap sdkToCameraModes;
    /**
     * The same eleven pairs in the reverse direction, camera entity mode to device-model mode.
     */
    public static final HashMap cameraToSdkModes;
    /**
     * Kept per instance; the static getter below reads neither this field nor any other instance
     * state.
     */
    public final CameraConnectionManager context;
    public static final TagLogger logger = new TagLogger(StillFocusMeteringModeGetter.class);

    static {
        StillFocusMeteringMode stillFocusMeteringMode = StillFocusMeteringMode.DYNAMIC_S;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode = CameraStillFocusMeteringMode.DYNAMIC_S;
        StillFocusMeteringMode stillFocusMeteringMode2 = StillFocusMeteringMode.DYNAMIC_M;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode2 = CameraStillFocusMeteringMode.DYNAMIC_M;
        StillFocusMeteringMode stillFocusMeteringMode3 = StillFocusMeteringMode.DYNAMIC_L;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode3 = CameraStillFocusMeteringMode.DYNAMIC_L;
        StillFocusMeteringMode stillFocusMeteringMode4 = StillFocusMeteringMode.SINGLE;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode4 = CameraStillFocusMeteringMode.SINGLE;
        StillFocusMeteringMode stillFocusMeteringMode5 = StillFocusMeteringMode.AUTO;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode5 = CameraStillFocusMeteringMode.AUTO;
        StillFocusMeteringMode stillFocusMeteringMode6 = StillFocusMeteringMode.MODE_3D;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode6 = CameraStillFocusMeteringMode.MODE_3D;
        StillFocusMeteringMode stillFocusMeteringMode7 = StillFocusMeteringMode.PINPOINT;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode7 = CameraStillFocusMeteringMode.PINPOINT;
        StillFocusMeteringMode stillFocusMeteringMode8 = StillFocusMeteringMode.WIDE_S;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode8 = CameraStillFocusMeteringMode.WIDE_S;
        StillFocusMeteringMode stillFocusMeteringMode9 = StillFocusMeteringMode.WIDE_L;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode9 = CameraStillFocusMeteringMode.WIDE_L;
        StillFocusMeteringMode stillFocusMeteringMode10 = StillFocusMeteringMode.WIDE_C1;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode10 = CameraStillFocusMeteringMode.WIDE_C1;
        StillFocusMeteringMode stillFocusMeteringMode11 = StillFocusMeteringMode.WIDE_C2;
        CameraStillFocusMeteringMode cameraStillFocusMeteringMode11 = CameraStillFocusMeteringMode.WIDE_C2;
        // Both tables are filled from the same eleven local pairs, so they stay exact inverses;
        // adding a mode means adding it to both entry lists.
        sdkToCameraModes = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(stillFocusMeteringMode, cameraStillFocusMeteringMode), MapUtils.newEntry(stillFocusMeteringMode2, cameraStillFocusMeteringMode2), MapUtils.newEntry(stillFocusMeteringMode3, cameraStillFocusMeteringMode3), MapUtils.newEntry(stillFocusMeteringMode4, cameraStillFocusMeteringMode4), MapUtils.newEntry(stillFocusMeteringMode5, cameraStillFocusMeteringMode5), MapUtils.newEntry(stillFocusMeteringMode6, cameraStillFocusMeteringMode6), MapUtils.newEntry(stillFocusMeteringMode7, cameraStillFocusMeteringMode7), MapUtils.newEntry(stillFocusMeteringMode8, cameraStillFocusMeteringMode8), MapUtils.newEntry(stillFocusMeteringMode9, cameraStillFocusMeteringMode9), MapUtils.newEntry(stillFocusMeteringMode10, cameraStillFocusMeteringMode10), MapUtils.newEntry(stillFocusMeteringMode11, cameraStillFocusMeteringMode11)}));
        cameraToSdkModes = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(cameraStillFocusMeteringMode, stillFocusMeteringMode), MapUtils.newEntry(cameraStillFocusMeteringMode2, stillFocusMeteringMode2), MapUtils.newEntry(cameraStillFocusMeteringMode3, stillFocusMeteringMode3), MapUtils.newEntry(cameraStillFocusMeteringMode4, stillFocusMeteringMode4), MapUtils.newEntry(cameraStillFocusMeteringMode5, stillFocusMeteringMode5), MapUtils.newEntry(cameraStillFocusMeteringMode6, stillFocusMeteringMode6), MapUtils.newEntry(cameraStillFocusMeteringMode7, stillFocusMeteringMode7), MapUtils.newEntry(cameraStillFocusMeteringMode8, stillFocusMeteringMode8), MapUtils.newEntry(cameraStillFocusMeteringMode9, stillFocusMeteringMode9), MapUtils.newEntry(cameraStillFocusMeteringMode10, stillFocusMeteringMode10), MapUtils.newEntry(cameraStillFocusMeteringMode11, stillFocusMeteringMode11)}));
    }

    public StillFocusMeteringModeGetter(CameraConnectionManager cameraOperationManager) {
        this.context = cameraOperationManager;
    }

    /**
     * Static and synchronous: runAction is called on the calling thread, and the controller is
     * notified before this method returns.
     */
    public static void getStillFocusMeteringMode(ActionRegistry actionRegistry, FocusMeteringModeController focusMeteringModeController) {
        // hasAction is checked before getAction, so a registry without this action gives null here
        // instead of a cast of whatever getAction returns.
        GetStillFocusMeteringModeAction getStillFocusMeteringModeAction = actionRegistry.hasAction(Actions.GET_STILL_FOCUS_METERING_MODE) ? (GetStillFocusMeteringModeAction) actionRegistry.getAction(Actions.GET_STILL_FOCUS_METERING_MODE) : null;
        if (getStillFocusMeteringModeAction == null) {
            focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else if (getStillFocusMeteringModeAction.runAction()) {
            StillFocusMeteringMode stillFocusMeteringMode = getStillFocusMeteringModeAction.stillFocusMeteringMode;
            // A successful run can still return a mode outside the eleven mapped ones; containsKey
            // catches that case, and it is reported as SYSTEM_ERROR rather than passing a null
            // mode on.
            if (sdkToCameraModes.containsKey(stillFocusMeteringMode)) {
                // The read mode goes through with an empty list as the second argument, because
                // this action reports only the current mode.
                focusMeteringModeController.setFocusMeteringMode((CameraStillFocusMeteringMode) sdkToCameraModes.get(stillFocusMeteringMode), Collections.emptyList());
            } else {
                focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        } else {
            ActionResult state = getStillFocusMeteringModeAction.getState();
            logFailure("GetStillFocusMeteringModeAction", state);
            // A rejected command means the camera refused it, so it maps to UNSUPPORTED_ACTION;
            // every other failed state is treated as a communication failure.
            if (CommandResultUtil.isRejected(state)) {
                focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                focusMeteringModeController.onGetterError(StillFocusMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }
}
