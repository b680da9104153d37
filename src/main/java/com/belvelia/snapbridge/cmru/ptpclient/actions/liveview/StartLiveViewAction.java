/*
 * Declares a sequence action for starting live view; the constructor only passes the connection to
 * SequenceAction.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import connection.CameraConnection;

import java.util.HashSet;

import action.SequenceAction;

public final class StartLiveViewAction extends SequenceAction {


    public StartLiveViewAction(CameraConnection connection) {
        super(connection);
        new HashSet<>();
        StartLiveViewType type = StartLiveViewType.START_LIVE_VIEW_NORMAL;
    }
}
