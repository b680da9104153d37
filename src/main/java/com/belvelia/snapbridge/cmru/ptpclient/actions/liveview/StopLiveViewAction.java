package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import connection.CameraConnection;

import action.SequenceAction;

public final class StopLiveViewAction extends SequenceAction {
    /**
     * WITHOUT_CHANGE_CAMERA_MODE stops live view without switching the camera mode.
     */
    public enum StopLiveViewType {
        STOP_LIVE_VIEW_NORMAL,
        WITHOUT_CHANGE_CAMERA_MODE
    }

    public StopLiveViewAction(CameraConnection connection) {
        super(connection);
        StopLiveViewType type = StopLiveViewType.STOP_LIVE_VIEW_NORMAL;
    }
}
