/*
 * Converts a live view state into a CameraLiveViewDetail0201. It joins the common detail built by
 * the parent converter with the AF mode, tracking count and image data of an ImageLiveViewState.
 * Any other state type raises IllegalArgumentException, and so does any AF mode other than OTHER,
 * FACIAL or AUTO_AREA.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewAfMode;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0201;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer10000.AfMode;

import app.liveview.ImageLiveViewState;
import app.liveview.LiveViewState;

public final class LiveViewInfoVer20001Converter extends LiveViewInfoConverter2 {
    @Override
    public final CameraLiveViewDetail toLiveViewDetail(LiveViewState sourceState) {
        // The type check runs first, so the cast below cannot fail.
        if (!(sourceState instanceof ImageLiveViewState)) {
            throw new IllegalArgumentException("source is not instance of LiveViewInfoVer20001");
        }
        ImageLiveViewState imageLiveViewState = (ImageLiveViewState) sourceState;
        CameraLiveViewDetailCommon liveViewDetailCommon = LiveViewInfoConverter2.toLiveViewDetailCommon(sourceState);
        AfMode afMode = imageLiveViewState.afMode;
        CameraLiveViewAfMode cameraLiveViewAfMode;
        // FACIAL becomes FACE_RECOGNITION and OTHER becomes OTHERS, while AUTO_AREA keeps its
        // name. Any other mode throws with that mode's name as the message.
        switch (afMode) {
            case OTHER:
                cameraLiveViewAfMode = CameraLiveViewAfMode.OTHERS;
                break;
            case FACIAL:
                cameraLiveViewAfMode = CameraLiveViewAfMode.FACE_RECOGNITION;
                break;
            case AUTO_AREA:
                cameraLiveViewAfMode = CameraLiveViewAfMode.AUTO_AREA;
                break;
            default:
                throw new IllegalArgumentException(afMode.name());
        }
        // The tracking count is passed on as the subject count for the AF mode.
        int subjectCountInAfMode = imageLiveViewState.trackingCount;
        return new CameraLiveViewDetail0201(liveViewDetailCommon, cameraLiveViewAfMode, subjectCountInAfMode, imageLiveViewState.imageData);
    }
}
