/*
 * Reads the camera's Active D-Lighting value through a registered action and hands the outcome to
 * a presenter. getActiveDLighting looks up the GET_ADL action in the given ActionRegistry, checks
 * whether it succeeded, and translates its value through toCameraMap into the
 * CameraActiveDLighting type the presenter receives. Every failure path becomes an
 * ActiveDLightingRepository.GetterErrorCode instead, so each call ends in either
 * pushActiveDLighting or reportActiveDLightingError unless a call throws. The translation tables
 * are static and built once when the class loads, and the static method does not touch the
 * instance's source field.
 */
package app.backend;

import camera.actions.GetActiveDLightingAction;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.repositories.camera.remote.ActiveDLightingRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ActiveDLightingGetter extends CommandResultUtil {
    public static final Logger2 LOGGER4;
    /**
     * Maps each of the seven ActiveDLighting values to the CameraActiveDLighting constant of the
     * same name; a value read from the camera that is not a key here makes getActiveDLighting
     * report SYSTEM_ERROR.
     */
    public static final HashMap<ActiveDLighting, CameraActiveDLighting> toCameraMap;
    public final CameraConnectionManager source;
    /**
     * Reverse of toCameraMap over the same seven pairs, from CameraActiveDLighting back to
     * ActiveDLighting; getActiveDLighting does not read it.
     */
    public static final HashMap<CameraActiveDLighting, ActiveDLighting> fromCameraMap;

    public ActiveDLightingGetter(CameraConnectionManager cameraConnectionManager) {
        this.source = cameraConnectionManager;
    }

    static {
        LOGGER4 = new Logger2(ActiveDLightingGetter.class);
        toCameraMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(ActiveDLighting.NOT, CameraActiveDLighting.NOT), MapUtils.newEntry(ActiveDLighting.WEAKENING, CameraActiveDLighting.WEAKENING), MapUtils.newEntry(ActiveDLighting.STANDARD, CameraActiveDLighting.STANDARD), MapUtils.newEntry(ActiveDLighting.STRENGTHENING, CameraActiveDLighting.STRENGTHENING), MapUtils.newEntry(ActiveDLighting.STRONGER1, CameraActiveDLighting.STRONGER1), MapUtils.newEntry(ActiveDLighting.STRONGER2, CameraActiveDLighting.STRONGER2), MapUtils.newEntry(ActiveDLighting.AUTO, CameraActiveDLighting.AUTO)}));
        fromCameraMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(CameraActiveDLighting.NOT, ActiveDLighting.NOT), MapUtils.newEntry(CameraActiveDLighting.WEAKENING, ActiveDLighting.WEAKENING), MapUtils.newEntry(CameraActiveDLighting.STANDARD, ActiveDLighting.STANDARD), MapUtils.newEntry(CameraActiveDLighting.STRENGTHENING, ActiveDLighting.STRENGTHENING), MapUtils.newEntry(CameraActiveDLighting.STRONGER1, ActiveDLighting.STRONGER1), MapUtils.newEntry(CameraActiveDLighting.STRONGER2, ActiveDLighting.STRONGER2), MapUtils.newEntry(CameraActiveDLighting.AUTO, ActiveDLighting.AUTO)}));
    }

    /**
     * Reports only through the presenter and returns nothing, so callers must act on the callback.
     */
    public static void getActiveDLighting(ActionRegistry actionRegistry, ActiveDLightingPresenter activeDLightingPresenter) {
        ActiveDLightingRepository.GetterErrorCode activeDLightingRepository$GetterErrorCode;
        CameraActiveDLighting cameraActiveDLighting;
        Actions actions = Actions.GET_ADL;
        GetActiveDLightingAction getActiveDLightingAction;
        // An action the registry does not support and a registry that hands back null both end in
        // UNSUPPORTED_ACTION.
        if (actionRegistry.isSupported(actions)) {
            getActiveDLightingAction = (GetActiveDLightingAction) actionRegistry.getAction(actions);
        } else {
            getActiveDLightingAction = null;
        }
        if (getActiveDLightingAction == null) {
            activeDLightingPresenter.reportActiveDLightingError(ActiveDLightingRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        // A failed action's error is passed to logFailure under the action's name, then split: a
        // result that isRejected is reported as UNSUPPORTED_ACTION, any other failure as
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (!getActiveDLightingAction.isSuccess()) {
            ActionResult error = getActiveDLightingAction.getError();
            logFailure("GetActiveDLightingAction", error);
            if (CommandResultUtil.isRejected(error)) {
                activeDLightingRepository$GetterErrorCode = ActiveDLightingRepository.GetterErrorCode.UNSUPPORTED_ACTION;
            } else {
                activeDLightingRepository$GetterErrorCode = ActiveDLightingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            }
            activeDLightingPresenter.reportActiveDLightingError(activeDLightingRepository$GetterErrorCode);
            return;
        }
        // containsKey is checked before get so a value with no mapping, including null, becomes
        // SYSTEM_ERROR rather than a null pushed to the presenter; ActiveDLighting.AUTO, for
        // example, is pushed as CameraActiveDLighting.AUTO.
        if (toCameraMap.containsKey(getActiveDLightingAction.activeDLighting)) {
            cameraActiveDLighting = toCameraMap.get(getActiveDLightingAction.activeDLighting);
            activeDLightingPresenter.pushActiveDLighting(cameraActiveDLighting);
        } else {
            activeDLightingPresenter.reportActiveDLightingError(ActiveDLightingRepository.GetterErrorCode.SYSTEM_ERROR);
        }
    }
}
