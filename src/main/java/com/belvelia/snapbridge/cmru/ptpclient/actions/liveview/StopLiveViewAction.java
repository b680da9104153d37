/*
 * Declares a connected action for stopping live view, with StopLiveViewType naming two stop
 * variants; the constructor only passes the session on.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import app.action.factories.CameraSession;

import app.ptp.action.ConnectedAction;

public final class StopLiveViewAction extends ConnectedAction {
    public enum StopLiveViewType {
        STOP_LIVE_VIEW_NORMAL,
        WITHOUT_CHANGE_CAMERA_MODE
    }

    public StopLiveViewAction(CameraSession connection) {
        super(connection);
        StopLiveViewType type = StopLiveViewType.STOP_LIVE_VIEW_NORMAL;
    }
}
