package app.action.factories;

/**
 * Makes the camera session that app.backend.CameraConnectionManager and UsbConnector connect
 * through: a new action table for each connection attempt.
 */
public final class ActionMapHolder {
    public static final ActionMapHolder factory = new ActionMapHolder();

    public CameraSession create() {
        return new CameraOperationTable();
    }
}
