/*
 * Translates the camera's quick still-capture mode into the app's CameraStillCaptureModeQuick and
 * delivers it to a listener. Two static maps pair the nine mode names one-to-one, one in each
 * direction. fetch looks up the GET_STILL_CAPTURE_MODE_QUICK action on the given controller, reads
 * its outcome, and makes exactly one listener call. That call is either pushStillCaptureModeQuick
 * with a mapped mode, or reportQuickGetError with UNSUPPORTED_ACTION, SYSTEM_ERROR or
 * FAILED_COMMUNICATION_TO_CAMERA.
 */
package norvabex.backend;

import camera.actions.GetStillCaptureModeQuickAction;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeQuickRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;
import app.action.factories.ActionRegistry;
import app.backend.CameraConnectionManager;
import app.backend.CommandResultUtil;
import app.backend.MapUtils;
import app.backend.StillCaptureModeQuickListener;
import app.backend.TagLogger;
import java.util.Arrays;
import java.util.HashMap;

public final class StillCaptureModeQuickFetcher extends CommandResultUtil {

    public static final TagLogger LOG = new TagLogger(StillCaptureModeQuickFetcher.class);

    /**
     * Keys are the device-side StillCaptureModeQuick values; a mode with no entry here is reported
     * by fetch as SYSTEM_ERROR. It lists the same nine names as toDeviceModes in the opposite
     * direction, so a mode added to only one map translates only one way.
     */
    public static final HashMap<StillCaptureModeQuick, CameraStillCaptureModeQuick>
            toCameraModes = MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(StillCaptureModeQuick.SINGLE_FRAME_SHOOTING,
                            CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING),
                    MapUtils.newEntry(StillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING,
                            CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING),
                    MapUtils.newEntry(StillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING,
                            CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING),
                    MapUtils.newEntry(StillCaptureModeQuick.SELF_TIMER_SHOOTING,
                            CameraStillCaptureModeQuick.SELF_TIMER_SHOOTING),
                    MapUtils.newEntry(StillCaptureModeQuick.MIRROR_UP_SHOOTING,
                            CameraStillCaptureModeQuick.MIRROR_UP_SHOOTING),
                    MapUtils.newEntry(StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15,
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15),
                    MapUtils.newEntry(StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30,
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30),
                    MapUtils.newEntry(StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60,
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60),
                    MapUtils.newEntry(StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120,
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120)));

    /**
     * Inverse of toCameraModes, mapping the app-side entity back to the device model; fetch does
     * not read it.
     */
    public static final HashMap<CameraStillCaptureModeQuick, StillCaptureModeQuick>
            toDeviceModes = MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING,
                            StillCaptureModeQuick.SINGLE_FRAME_SHOOTING),
                    MapUtils.newEntry(
                            CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING,
                            StillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING),
                    MapUtils.newEntry(CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING,
                            StillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING),
                    MapUtils.newEntry(CameraStillCaptureModeQuick.SELF_TIMER_SHOOTING,
                            StillCaptureModeQuick.SELF_TIMER_SHOOTING),
                    MapUtils.newEntry(CameraStillCaptureModeQuick.MIRROR_UP_SHOOTING,
                            StillCaptureModeQuick.MIRROR_UP_SHOOTING),
                    MapUtils.newEntry(
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15,
                            StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15),
                    MapUtils.newEntry(
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30,
                            StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30),
                    MapUtils.newEntry(
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60,
                            StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60),
                    MapUtils.newEntry(
                            CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120,
                            StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120)));

    /**
     * Set once in the constructor; fetch is static and takes its controller as an argument
     * instead.
     */
    public final CameraConnectionManager connectionManager;

    /**
     * cameraController is dereferenced immediately, so it must not be null.
     */
    public static void fetch(final ActionRegistry cameraController, final StillCaptureModeQuickListener listener) {
        // hasAction is checked first, so a controller without the action yields null here and an
        // UNSUPPORTED_ACTION report, with no lookup of a missing action.
        final var quickAction = cameraController.hasAction(Actions.GET_STILL_CAPTURE_MODE_QUICK)
                ? (GetStillCaptureModeQuickAction) cameraController.getAction(Actions.GET_STILL_CAPTURE_MODE_QUICK)
                : null;
        if (quickAction == null) {
            listener.reportQuickGetError(StillCaptureModeQuickRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        // fetch calls no execute; it reads isSuccess and the stillCaptureModeQuick field as the
        // action currently holds them.
        if (quickAction.isSuccess()) {
            final var model = quickAction.stillCaptureModeQuick;
            // containsKey guards the lookup, so a null model or one missing from the map is
            // reported as SYSTEM_ERROR instead of pushing a null mode. For example,
            // HIGH_SPEED_FRAME_CAPTURE_C30 is pushed as
            // CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30.
            if (toCameraModes.containsKey(model)) {
                final var mode = toCameraModes.get(model);
                listener.pushStillCaptureModeQuick(mode);
            } else {
                listener.reportQuickGetError(StillCaptureModeQuickRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        } else {
            final var error = quickAction.getError();
            // The failure is logged through the inherited logFailure before a code is chosen.
            // Errors that isRejected accepts map to UNSUPPORTED_ACTION, the same code as a missing
            // action, and all others map to FAILED_COMMUNICATION_TO_CAMERA.
            logFailure("GetStillCaptureModeQuickAction", error);
            if (isRejected(error)) {
                listener.reportQuickGetError(StillCaptureModeQuickRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                listener.reportQuickGetError(
                        StillCaptureModeQuickRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }

    public StillCaptureModeQuickFetcher(final CameraConnectionManager connectionManager) {
        super();
        this.connectionManager = connectionManager;
    }
}
