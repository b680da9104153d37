/*
 * Autofocus live-view state: after super() sets the shared base defaults, it starts with afMode
 * OTHER and trackingCount 0 until a caller updates them.
 */
package app.liveview;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer10000;

public class AfLiveViewState extends LiveViewState
{
    public LiveViewInfoVer10000.AfMode afMode;

    public int trackingCount;

    public AfLiveViewState()
    {
        super();

        LiveViewInfoVer10000.ImageCompression compression = LiveViewInfoVer10000.ImageCompression.BASIC_SIZE_PRIORITY;

        afMode = LiveViewInfoVer10000.AfMode.OTHER;
        LiveViewInfoVer10000.TrackingStatus trackingStatus = LiveViewInfoVer10000.TrackingStatus.WAITING;
        trackingCount = 0;
    }
}
