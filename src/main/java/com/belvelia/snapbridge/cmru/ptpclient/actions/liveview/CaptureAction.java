/*
 * Runs a capture through ResultAction, whose result type is Short; execute only delegates to
 * performAction.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import action.ResultAction;

import connection.CameraConnection;

public final class CaptureAction extends ResultAction<Short> {


    public CaptureAction(CameraConnection connection) {
        super(connection);
        CaptureSort sort = CaptureSort.CAPTURE;
    }

    @Override
    public final void execute() {
        performAction();
    }
}
