/*
 * Creates an event poller that passes a delay of 0 and an interval of 500 to PeriodicTask.
 */
package camera.ptpclient;

public class DefaultEventPoller extends EventPoller {
    public DefaultEventPoller(app.action.factories.CameraSession connection) {
        super(connection, 0, 500);
    }
}
