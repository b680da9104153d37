package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ModeCommandA;
import camera.ptpclient.TransactionBase;

/**
 * Starts or stops the power zoom (Actions.ZZOOM_DRIVE): one ModeCommandA with the mode, the
 * direction as its view angle and the speed.
 */
public final class ZZoomDriveAction extends PtpCommandAction {

    public enum Direction {
        UNKNOWN,
        WIDE,
        TELE
    }

    public ModeCommandA.StartStopMode mode;
    public Direction direction;
    public int speed;

    public ZZoomDriveAction(CameraSession session) {
        super(session);
    }

    /**
     * True when the camera reported the operation that ModeCommandA sends.
     */
    public static boolean isSupported(CameraSession session) {
        return session.supportsOperations(ModeCommandA.getCallOperationCodes());
    }

    @Override
    public String getTag() {
        return "ZZoomDriveAction";
    }

    @Override
    public boolean isParamValid() {
        return mode != null && direction != null;
    }

    @Override
    public TransactionBase createCommand(Connection connection) {
        return new ModeCommandA(connection, mode, ModeCommandA.ViewAngle.valueOf(direction.name()), speed);
    }
}
