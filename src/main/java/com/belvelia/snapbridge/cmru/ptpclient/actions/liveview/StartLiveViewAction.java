package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import connection.CameraConnection;

import java.util.HashSet;

import action.SequenceAction;

public final class StartLiveViewAction extends SequenceAction {
    /**
     * Each WITHOUT_ variant names the step left out of the normal start sequence.
     */
    public enum StartLiveViewType {
        START_LIVE_VIEW_NORMAL,
        WITHOUT_CHANGE_CAMERA_MODE,
        WITHOUT_START_LIVE_VIEW
    }

    public StartLiveViewAction(CameraConnection connection) {
        super(connection);
        new HashSet<>();
        StartLiveViewType type = StartLiveViewType.START_LIVE_VIEW_NORMAL;
    }
}
