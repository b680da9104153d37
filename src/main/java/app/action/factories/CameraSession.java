package app.action.factories;

/**
 * The camera session as the actions know it (see ActionRegistry).
 */
public abstract class CameraSession extends ActionRegistry {
    /**
     * Rebuilds the action table for the connected model; null keeps the model the session was
     * made for.
     */
    public abstract void setConnectedModelName(String modelName);
}
