package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Calendar;

import app.action.factories.CameraSession;
import camera.actions.UpdateDateTimeAction;

/**
 * Sets the connected camera's clock to the phone's date and time (priority 20). With no session
 * or a camera that does not offer the update it does nothing; a refused update is not reported.
 */
public final class UpdateCameraDateTimeTask extends PrioritizedCallable {
    public final CameraConnectionManager connection;

    public UpdateCameraDateTimeTask(CameraConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final Object call() {
        CameraSession session = connection.controller;
        Object action = session == null ? null : session.getAction(Actions.UPDATE_DATE_TIME);
        if (action instanceof UpdateDateTimeAction) {
            UpdateDateTimeAction update = (UpdateDateTimeAction) action;
            update.dateTime = Calendar.getInstance();
            update.runAction();
        }
        return Boolean.TRUE;
    }
}
