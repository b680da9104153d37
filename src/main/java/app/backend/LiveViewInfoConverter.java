/*
 * Converts an extended live view state into a CameraLiveViewDetail0000 that pairs the common live
 * view detail with the focus area and the state's index.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0000;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon;

import app.liveview.ExtendedLiveViewState;
import app.liveview.LiveViewState;

public final class LiveViewInfoConverter extends LiveViewInfoConverter2 {
    @Override
    public CameraLiveViewDetail toLiveViewDetail(LiveViewState source) {
        // Only ExtendedLiveViewState carries focusArea and index, so any other LiveViewState is
        // rejected before the cast.
        if (!(source instanceof ExtendedLiveViewState)) {
            throw new IllegalArgumentException("source is not instance of LiveViewInfoVer00000");
        }

        ExtendedLiveViewState info = (ExtendedLiveViewState) source;
        // The shared fields come from the base class helper, applied to the same source.
        CameraLiveViewDetailCommon common = LiveViewInfoConverter2.toLiveViewDetailCommon(source);

        int startX = info.focusArea.primary.x;
        int startY = info.focusArea.primary.y;
        int endX = info.focusArea.secondary.x;
        int endY = info.focusArea.secondary.y;

        // The primary pair is the area's size and the secondary pair its centre, in
        // CameraLiveViewArea's order (width, height, centerX, centerY).
        CameraLiveViewArea area = new CameraLiveViewArea(startX, startY, endX, endY);
        // index is passed through unchanged as the detail's last argument.
        int index = info.index;

        return new CameraLiveViewDetail0000(common, area, index);
    }
}
