/*
 * Sends a ByteBlockCommand, which takes no parameters, and keeps the camera state it returns in
 * data.
 */
package app.focus.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteBlockCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import ptpdata.CameraState;

/**
 * Reads the auto capture area (GET_CAPTURE_AREA) with ByteBlockCommand; data stays null until a
 * read succeeds.
 */
public final class GetFocusStatusAction extends PtpCommandAction {
    public CameraState data;

    public GetFocusStatusAction(CameraSession session) {
        super(session);
    }

    /**
     * Runs the action on every call, so each call sends a new command. Because && short-circuits,
     * data is checked only after a successful run. A success that left data null still returns
     * false.
     */
    public final boolean hasData() {
        return runAction() && data != null;
    }

    @Override
    public final String getTag() {
        return "GetCaptureAreaAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteBlockCommand(connection);
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // Only a ByteBlockCommand transaction fills data. super.onSuccess runs for every
        // transaction, after data is set.
        if (transaction instanceof ByteBlockCommand) {
            this.data = ((ByteBlockCommand) transaction).getInfo();
        }
        super.onSuccess(transaction);
    }
}
