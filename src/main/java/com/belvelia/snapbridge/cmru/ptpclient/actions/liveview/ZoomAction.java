package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import command.PtpCommand;
import command.PtpTransport;
import command.ZoomCommand;

import connection.CameraConnection;

import action.CommandAction;

public final class ZoomAction extends CommandAction {
    /**
     * This field is final, so an instance always zooms one way. Create a new action for the other
     * direction.
     */
    public final ZoomType zoomType;

    public enum ZoomType {
        WIDE,
        TELE
    }

    public ZoomAction(CameraConnection connection, ZoomType type) {
        super(connection);
        this.zoomType = type;
    }

    @Override
    public final PtpCommand createCommand(PtpTransport transport) {
        // Sends +1 for TELE and -1 for WIDE. Any value not matched in the switch keeps +1.
        int i = 1;
        switch (this.zoomType) {
            case WIDE:
                i = -1;
                break;
        }
        return new ZoomCommand(transport, i);
    }

    @Override
    public final String getName() {
        return "ZoomAction";
    }

    @Override
    public final boolean needsSession() {
        return true;
    }
}
