/*
 * Switches the camera between host-controlled and camera-controlled modes by turning the mode
 * field into a ChangeCameraModeCommand. The action needs an open session.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import command.PtpCommand;
import command.PtpTransport;

import connection.CameraConnection;

import norvabex.ptpclient.ChangeCameraModeCommand;

import action.CommandAction;

public final class ChangeCameraModeAction extends CommandAction {
    public Mode mode = Mode.CAMERA;



    public ChangeCameraModeAction(CameraConnection connection) {
        super(connection);
    }

    @Override
    public final PtpCommand createCommand(PtpTransport transport) {
        ChangeCameraModeCommand.Mode cameraMode;
        // Only HOST is mapped explicitly; CAMERA and any other value send CAMERA mode, which is
        // also the field's default.
        switch (this.mode) {
            case HOST:
                cameraMode = ChangeCameraModeCommand.Mode.HOST;
                break;
            default:
                cameraMode = ChangeCameraModeCommand.Mode.CAMERA;
                break;
        }
        return new ChangeCameraModeCommand(transport, cameraMode);
    }

    @Override
    public final String getName() {
        return "ChangeCameraModeAction";
    }

    @Override
    public final boolean needsSession() {
        return true;
    }
}
