/*
 * Carries the drive type and step for a manual-focus drive on a camera session; execute only calls
 * stopThread inherited from ThreadedAction.
 */
package app.liveview.actions;

import app.ptp.action.ThreadedAction;
import app.action.factories.CameraSession;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.MfDriveType;

/**
 * MfDriveRequest class
 * <p>
 * MF ドライブ要求です。</p>
 */

public final class MfDriveRequest extends ThreadedAction {

    /**
     * コンストラクタ
     *
     * @param connection
     */
    public MfDriveRequest(CameraSession connection) {
        super(connection);
    }


    @Override
    public final void execute() {
        stopThread();
    }


    public MfDriveType mfDriveType;

    public int step;
}
