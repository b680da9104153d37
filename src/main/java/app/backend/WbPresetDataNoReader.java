/*
 * Reads the WbPresetDataNo value through GetWbPresetDataNoAction and reports it to a notifier as
 * the matching CameraWbPresetDataNo, or reports one of three getter error codes. Two static maps
 * translate D1 to D6 between the two enums, one map for each direction. fetchWbPresetDataNo is
 * static and uses only the registry and notifier it is given.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbPresetDataNoRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;

import camera.actions.GetWbPresetDataNoAction;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WbPresetDataNoReader extends CommandResultUtil {

    public static final TagLogger logger;
    /**
     * One-to-one map from the device WbPresetDataNo to CameraWbPresetDataNo, covering only D1 to
     * D6; cameraToWbPresetMap holds the reverse pairs.
     */
    public static final HashMap<WbPresetDataNo, CameraWbPresetDataNo> wbToCameraPresetMap;
    public static final HashMap<CameraWbPresetDataNo, WbPresetDataNo> cameraToWbPresetMap;
    public final CameraConnectionManager session;

    public WbPresetDataNoReader(CameraConnectionManager connectionManager) {
        this.session = connectionManager;
    }

    /**
     * Each path that returns normally makes exactly one notifier call: the mapped value on
     * success, otherwise UNSUPPORTED_ACTION, SYSTEM_ERROR or FAILED_COMMUNICATION_TO_CAMERA.
     */
    public static void fetchWbPresetDataNo(ActionRegistry actionRegistry, WbPresetDataNoNotifier notifier) {
        GetWbPresetDataNoAction action = null;
        // If the action is not registered, action stays null and the method reports
        // UNSUPPORTED_ACTION before anything runs.
        if (actionRegistry.contains(Actions.GET_WB_PRESET_DATA_NO)) {
            action = ((GetWbPresetDataNoAction) actionRegistry.get(Actions.GET_WB_PRESET_DATA_NO));
        }

        if (action == null) {
            notifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }

        if (action.execute()) {
            WbPresetDataNo wbPresetDataNo = action.wbPresetDataNo;
            // A returned value outside D1 to D6, including null, has no entry in the map and is
            // reported as SYSTEM_ERROR rather than passed on.
            if (wbToCameraPresetMap.containsKey(wbPresetDataNo)) {
                CameraWbPresetDataNo cameraWbPresetNo = wbToCameraPresetMap.get(wbPresetDataNo);
                List warnings = Collections.EMPTY_LIST;
                notifier.notifyWbPresetDataNo(cameraWbPresetNo);
                return;
            }

            notifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.SYSTEM_ERROR);
            return;
        }

        // On failure the error is logged first; a rejected command counts as unsupported, and any
        // other failure counts as a communication fault.
        ActionResult error = action.getError();
        CommandResultUtil.logFailure("GetWbPresetDataNoAction", error);
        if (CommandResultUtil.isRejected(error)) {
            notifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }

        notifier.notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
    }

    static {
        logger = new TagLogger(WbPresetDataNoReader.class);
        // Built once at class load. Both maps list the same six pairs, so a lookup through one map
        // and back through the other returns the starting value.
        wbToCameraPresetMap = MapUtils.toHashMap(Arrays.asList(
                MapUtils.newEntry(WbPresetDataNo.D1, CameraWbPresetDataNo.D1),
                MapUtils.newEntry(WbPresetDataNo.D2, CameraWbPresetDataNo.D2),
                MapUtils.newEntry(WbPresetDataNo.D3, CameraWbPresetDataNo.D3),
                MapUtils.newEntry(WbPresetDataNo.D4, CameraWbPresetDataNo.D4),
                MapUtils.newEntry(WbPresetDataNo.D5, CameraWbPresetDataNo.D5),
                MapUtils.newEntry(WbPresetDataNo.D6, CameraWbPresetDataNo.D6)));
        cameraToWbPresetMap = MapUtils.toHashMap(Arrays.asList(
                MapUtils.newEntry(CameraWbPresetDataNo.D1, WbPresetDataNo.D1),
                MapUtils.newEntry(CameraWbPresetDataNo.D2, WbPresetDataNo.D2),
                MapUtils.newEntry(CameraWbPresetDataNo.D3, WbPresetDataNo.D3),
                MapUtils.newEntry(CameraWbPresetDataNo.D4, WbPresetDataNo.D4),
                MapUtils.newEntry(CameraWbPresetDataNo.D5, WbPresetDataNo.D5),
                MapUtils.newEntry(CameraWbPresetDataNo.D6, WbPresetDataNo.D6)));
    }
}
