/*
 * Holds the camera connection manager for one session, plus a fixed lookup table that converts
 * live-view AF mode values from the protocol client into the app's camera entity AF mode values.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraAfModeAtLiveView;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AfModeAtLiveView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CameraSessionContext extends CommandResultUtil {
    public static final Logger2 LOGGER = new Logger2(CameraSessionContext.class);
    /**
     * Maps each of the five protocol AF modes to the entity constant of the same name. A key
     * outside these five gets null from get.
     */
    public static final HashMap AF_MODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(AfModeAtLiveView.AF_S, CameraAfModeAtLiveView.AF_S), MapUtils.newEntry(AfModeAtLiveView.AF_F, CameraAfModeAtLiveView.AF_F), MapUtils.newEntry(AfModeAtLiveView.MF_FIXED, CameraAfModeAtLiveView.MF_FIXED), MapUtils.newEntry(AfModeAtLiveView.MF_SELECTED, CameraAfModeAtLiveView.MF_SELECTED), MapUtils.newEntry(AfModeAtLiveView.UNKNOWN, CameraAfModeAtLiveView.UNKNOWN)}));
    public final CameraConnectionManager connection;

    public CameraSessionContext(CameraConnectionManager connection) {
        this.connection = connection;
    }
}
