package camera.ptpclient;

/**
 * Told the new value of a device property that an action has just set.
 */
public interface PropertyUpdateListener {
    void onPropertyUpdate(short property, Object value);
}
