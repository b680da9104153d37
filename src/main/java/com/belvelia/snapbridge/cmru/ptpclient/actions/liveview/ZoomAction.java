/*
 * Sends one zoom step to the camera as an integer-argument command, with the direction fixed when
 * the action is constructed.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import camera.ptpclient.TransactionBase;
import camera.ptpclient.Connection;
import camera.ptpclient.IntArgCommandB;

import app.action.factories.CameraSession;

import app.ptp.action.PtpCommandAction;

public final class ZoomAction extends PtpCommandAction {
    public final ZoomType zoomType;

    public enum ZoomType {
        WIDE,
        TELE
    }

    public ZoomAction(CameraSession connection, ZoomType type) {
        super(connection);
        this.zoomType = type;
    }

    @Override
    public final TransactionBase createCommand(Connection transport) {
        // WIDE sends -1 and TELE keeps the default 1, so only the sign of the argument carries the
        // direction to IntArgCommandB.
        int i = 1;
        switch (this.zoomType) {
            case WIDE:
                i = -1;
                break;
        }
        return new IntArgCommandB(transport, i);
    }

    @Override
    public final String getTag() {
        return "ZoomAction";
    }

    @Override
    public final boolean isParamValid() {
        // Every ZoomType is accepted, since createCommand maps each value to an argument.
        return true;
    }
}
