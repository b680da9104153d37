/*
 * Reads the camera's exposure metering mode through a registered get-action and reports the result
 * to an ExposureMeteringModeNotifier. Two static maps translate between the app's metering-mode
 * enum and the device library's enum for the four modes CENTER, MULTI, SPOT and HIGHLIGHT. The
 * static query produces one of four outcomes: the mapped mode, UNSUPPORTED_ACTION, SYSTEM_ERROR or
 * FAILED_COMMUNICATION_TO_CAMERA. Failure classification relies on the inherited helpers
 * logFailure and isRejected.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.action.factories.ActionRegistry;
import camera.actions.GetExposureMeteringModeAction;

public final class ExposureMeteringModeQuery extends CommandResultUtil {
    public static final TagLogger LOG = new TagLogger(ExposureMeteringModeQuery.class);
    /**
     * App mode to device mode for the four shared names; toCameraModeMap holds the same four pairs
     * reversed, so the two stay in step only if both are edited together.
     */
    public static final HashMap toDeviceModeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraExposureMeteringMode.CENTER, ExposureMeteringMode.CENTER), MapUtils.newEntry(CameraExposureMeteringMode.MULTI, ExposureMeteringMode.MULTI), MapUtils.newEntry(CameraExposureMeteringMode.SPOT, ExposureMeteringMode.SPOT), MapUtils.newEntry(CameraExposureMeteringMode.HIGHLIGHT, ExposureMeteringMode.HIGHLIGHT)));
    public final CameraConnectionManager session;
    public static final HashMap toCameraModeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ExposureMeteringMode.CENTER, CameraExposureMeteringMode.CENTER), MapUtils.newEntry(ExposureMeteringMode.MULTI, CameraExposureMeteringMode.MULTI), MapUtils.newEntry(ExposureMeteringMode.SPOT, CameraExposureMeteringMode.SPOT), MapUtils.newEntry(ExposureMeteringMode.HIGHLIGHT, CameraExposureMeteringMode.HIGHLIGHT)));

    public ExposureMeteringModeQuery(CameraConnectionManager session) {
        this.session = session;
    }

    /**
     * Each call sends exactly one notification to the notifier, either notifySettingChanged or
     * notifyError.
     */
    public static void queryExposureMeteringMode(ActionRegistry registry, ExposureMeteringModeNotifier notifier) {
        // The action is fetched only when the registry reports it; a missing action yields null
        // and is reported as UNSUPPORTED_ACTION. A registered action of any other class would make
        // the cast throw.
        GetExposureMeteringModeAction getAction = (GetExposureMeteringModeAction) (registry.hasAction(Actions.GET_EXPOSURE_METERING_MODE) ? registry.getAction(Actions.GET_EXPOSURE_METERING_MODE) : null);
        if (getAction == null) {
            notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else if (getAction.isSuccess()) {
            // A device mode outside the four mapped values, for example one the app has no enum
            // entry for, is reported as SYSTEM_ERROR instead of a setting.
            if (toCameraModeMap.containsKey(getAction.meteringMode)) {
                // The shared immutable empty list is passed as the second argument, so no list of
                // selectable values is supplied with the mode.
                notifier.notifySettingChanged((CameraExposureMeteringMode) toCameraModeMap.get(getAction.meteringMode), Collections.EMPTY_LIST);
            } else {
                notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        } else {
            ActionResult error = getAction.getError();
            logFailure("GetExposureMeteringModeAction", error);
            // A rejected action becomes UNSUPPORTED_ACTION; every other failure becomes
            // FAILED_COMMUNICATION_TO_CAMERA.
            if (isRejected(error)) {
                notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                notifier.notifyError(ExposureMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }
}
