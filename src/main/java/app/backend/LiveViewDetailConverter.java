/*
 * Converts a live view state into a CameraLiveViewDetail0100 and accepts only AfLiveViewState. The
 * shared fields come from the base converter's common conversion. The AF mode is translated by a
 * switch and combined with the state's tracking count.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewAfMode;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0100;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer10000.AfMode;

import app.liveview.AfLiveViewState;
import app.liveview.LiveViewState;

public final class LiveViewDetailConverter extends LiveViewInfoConverter2 {
    @Override
    public final CameraLiveViewDetail toLiveViewDetail(LiveViewState liveViewState) {
        // Any other state type is rejected with IllegalArgumentException, and so is null, since
        // instanceof is false for null.
        if (liveViewState instanceof AfLiveViewState) {
            CameraLiveViewDetailCommon liveViewDetailCommon = LiveViewInfoConverter2.toLiveViewDetailCommon(liveViewState);
            AfMode afMode = ((AfLiveViewState) liveViewState).afMode;
            CameraLiveViewAfMode cameraLiveViewAfMode;
            // OTHER becomes OTHERS and FACIAL becomes FACE_RECOGNITION. Any other constant throws
            // with its own name as the message, and a null AF mode makes the switch throw
            // NullPointerException.
            switch (afMode) {
                case OTHER:
                    cameraLiveViewAfMode = CameraLiveViewAfMode.OTHERS;
                    break;
                case AUTO_AREA:
                    cameraLiveViewAfMode = CameraLiveViewAfMode.AUTO_AREA;
                    break;
                case FACIAL:
                    cameraLiveViewAfMode = CameraLiveViewAfMode.FACE_RECOGNITION;
                    break;
                default:
                    throw new IllegalArgumentException(afMode.name());
            }
            return new CameraLiveViewDetail0100(liveViewDetailCommon, cameraLiveViewAfMode, ((AfLiveViewState) liveViewState).trackingCount);
        }
        throw new IllegalArgumentException("source is not instance of LiveViewInfoVer10000");
    }
}
