package camera.ptpclient;

import app.action.factories.ActionRegistry;
/**
 * Given to each Set* action by the session that made it (attach): a value the camera accepted is
 * passed on to the session's property listeners, such as the live view PropertyPoller.
 */
public class ExposureCompensationListener {
    public ActionRegistry session = null;

    public void set(short property, Object value) {
        ActionRegistry session = this.session;
        if (session == null) {
            return;
        }
        for (ProgressCallback callback : session.getCallbacks()) {
            if (callback instanceof PropertyUpdateListener) {
                ((PropertyUpdateListener) callback).onPropertyUpdate(property, value);
            }
        }
    }

    public void onValueChanged(short property, Object value) {
        set(property, value);
    }

    public void onChanged(short property, Object value) {
        set(property, value);
    }

    public void onWhiteBalanceSet(short property, Object value) {
        set(property, value);
    }

    public void onExposureCompensationChanged(short property, Object value) {
        set(property, value);
    }
}
