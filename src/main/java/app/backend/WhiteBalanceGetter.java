/*
 * Reads the camera's white balance through a registered action and reports it to a
 * WhiteBalanceResponder. getWhiteBalance looks up GET_WHITE_BALANCE in the ActionRegistry, maps
 * failures to a WhiteBalanceRepository.GetterErrorCode, and otherwise translates the action's
 * value through toCameraMap into a CameraWhiteBalance. Each path ends in exactly one responder
 * call, notifyWhiteBalanceChanged or notifyWhiteBalanceError, unless a call throws. The
 * translation tables are static and built when the class loads.
 */
package app.backend;

import camera.actions.GetWhiteBalanceAction;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.data.repositories.camera.remote.WhiteBalanceRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WhiteBalanceGetter extends CommandResultUtil {
    public static final Logger2 LOGGER3;
    /**
     * Ten pairs, some renamed: FINE becomes DIRECT_SUNLIGHT, FLUORESCENT_LAMP becomes FLUORESCENT
     * and LIGHT_BULB becomes INCANDESCENT, while the other seven keep their names. A value outside
     * these keys makes getWhiteBalance report SYSTEM_ERROR.
     */
    public static final HashMap<WhiteBalance, CameraWhiteBalance> toCameraMap;
    public final CameraConnectionManager connectionManager;
    /**
     * Exact inverse of toCameraMap, pair for pair, so DIRECT_SUNLIGHT maps back to FINE;
     * getWhiteBalance does not read it.
     */
    public static final HashMap<CameraWhiteBalance, WhiteBalance> fromCameraMap;

    public WhiteBalanceGetter(CameraConnectionManager cameraConnectionManager) {
        this.connectionManager = cameraConnectionManager;
    }

    static {
        LOGGER3 = new Logger2(WhiteBalanceGetter.class);
        toCameraMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(WhiteBalance.AUTO, CameraWhiteBalance.AUTO), MapUtils.newEntry(WhiteBalance.FINE, CameraWhiteBalance.DIRECT_SUNLIGHT), MapUtils.newEntry(WhiteBalance.FLUORESCENT_LAMP, CameraWhiteBalance.FLUORESCENT), MapUtils.newEntry(WhiteBalance.LIGHT_BULB, CameraWhiteBalance.INCANDESCENT), MapUtils.newEntry(WhiteBalance.FLASH, CameraWhiteBalance.FLASH), MapUtils.newEntry(WhiteBalance.CLOUDY, CameraWhiteBalance.CLOUDY), MapUtils.newEntry(WhiteBalance.SHADE, CameraWhiteBalance.SHADE), MapUtils.newEntry(WhiteBalance.COLOR_TEMPERATURE_SETTING, CameraWhiteBalance.COLOR_TEMPERATURE_SETTING), MapUtils.newEntry(WhiteBalance.PRESET_MANUAL, CameraWhiteBalance.PRESET_MANUAL), MapUtils.newEntry(WhiteBalance.NATURAL_AUTO_FLASH, CameraWhiteBalance.NATURAL_AUTO_FLASH)}));
        fromCameraMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(CameraWhiteBalance.AUTO, WhiteBalance.AUTO), MapUtils.newEntry(CameraWhiteBalance.DIRECT_SUNLIGHT, WhiteBalance.FINE), MapUtils.newEntry(CameraWhiteBalance.FLUORESCENT, WhiteBalance.FLUORESCENT_LAMP), MapUtils.newEntry(CameraWhiteBalance.INCANDESCENT, WhiteBalance.LIGHT_BULB), MapUtils.newEntry(CameraWhiteBalance.FLASH, WhiteBalance.FLASH), MapUtils.newEntry(CameraWhiteBalance.CLOUDY, WhiteBalance.CLOUDY), MapUtils.newEntry(CameraWhiteBalance.SHADE, WhiteBalance.SHADE), MapUtils.newEntry(CameraWhiteBalance.COLOR_TEMPERATURE_SETTING, WhiteBalance.COLOR_TEMPERATURE_SETTING), MapUtils.newEntry(CameraWhiteBalance.PRESET_MANUAL, WhiteBalance.PRESET_MANUAL), MapUtils.newEntry(CameraWhiteBalance.NATURAL_AUTO_FLASH, WhiteBalance.NATURAL_AUTO_FLASH)}));
    }

    /**
     * Static, so the instance's connectionManager plays no part; the result reaches the caller
     * only through the responder.
     */
    public static void getWhiteBalance(ActionRegistry actionRegistry, WhiteBalanceResponder whiteBalanceResponder) {
        WhiteBalanceRepository.GetterErrorCode whiteBalanceRepository$GetterErrorCode;
        Actions actions = Actions.GET_WHITE_BALANCE;
        GetWhiteBalanceAction getWhiteBalanceAction;
        // An action the registry does not support and a null action from it both lead to
        // UNSUPPORTED_ACTION.
        if (actionRegistry.isSupported(actions)) {
            getWhiteBalanceAction = (GetWhiteBalanceAction) actionRegistry.getAction(actions);
        } else {
            getWhiteBalanceAction = null;
        }
        if (getWhiteBalanceAction == null) {
            whiteBalanceResponder.notifyWhiteBalanceError(WhiteBalanceRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        } else if (!getWhiteBalanceAction.isSuccess()) {
            ActionResult error = getWhiteBalanceAction.getError();
            logFailure("GetWhiteBalanceAction", error);
            if (CommandResultUtil.isRejected(error)) {
                whiteBalanceRepository$GetterErrorCode = WhiteBalanceRepository.GetterErrorCode.UNSUPPORTED_ACTION;
            } else {
                whiteBalanceRepository$GetterErrorCode = WhiteBalanceRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            }
            whiteBalanceResponder.notifyWhiteBalanceError(whiteBalanceRepository$GetterErrorCode);
            return;
        } else if (toCameraMap.containsKey(getWhiteBalanceAction.whiteBalance)) {
            whiteBalanceResponder.notifyWhiteBalanceChanged(toCameraMap.get(getWhiteBalanceAction.whiteBalance), Collections.emptyList());
            return;
        } else {
            whiteBalanceResponder.notifyWhiteBalanceError(WhiteBalanceRepository.GetterErrorCode.SYSTEM_ERROR);
            return;
        }
    }
}
